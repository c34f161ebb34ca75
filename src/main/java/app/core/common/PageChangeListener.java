/*
 * Mirrors pager page changes onto the bottom navigation: the selected page's index picks a menu
 * item, which is checked and then passed to the activity's own navigation handler.
 */
package app.core.common;

import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.pritarix.intelligentcontrollerRHINO.MainActivity;

/**
 * Keeps the bottom navigation's checked item, the title and the banner in step with the page
 * shown, also when the page is changed by swiping.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the menu index, so the menu must hold one item per
        // page in the same order; a position past the last item makes getItem throw.
        MenuItem item = activity.mBottomNavView.getMenu().getItem(position);
        item.setChecked(true);
        activity.onNavigationItemSelected(item);
    }
}
