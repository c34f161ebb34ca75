package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Stand-in for the unserved BottomNavigationViewEx library: a material BottomNavigationView with
 * the two calls the app makes, enableAnimation and setupWithViewPager.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    public OnItemSelectedListener itemListener;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the items' shifting animation on or off.
     */
    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
        super.setOnItemSelectedListener(listener);
    }

    /**
     * Links the items to the pages of the same index, both ways. The item listener set before
     * still gets every selection, after the page has been changed.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean smoothScroll) {
        OnItemSelectedListener listener = itemListener;
        super.setOnItemSelectedListener(item -> {
            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item) viewPager.setCurrentItem(i, smoothScroll);
            }
            return listener == null || listener.onNavigationItemSelected(item);
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getMenu().getItem(position).setChecked(true);
            }
        });
    }
}
