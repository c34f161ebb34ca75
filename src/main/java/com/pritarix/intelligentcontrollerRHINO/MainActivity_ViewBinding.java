/*
 * Wires MainActivity's bound views and click handlers from an inflated layout, and undoes the
 * wiring later. The constructor looks up each required view by id, stores it into the activity's
 * public fields, and attaches debounced click listeners that both call onViewClicked. The two
 * clickable views are also kept here, so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.pritarix.intelligentcontrollerRHINO;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is also what marks the bindings as already cleared.
     */
    public MainActivity target;

    public View viewDisconnected;

    public View viewConnectDesc;

    /**
     * Each lookup fails with an exception naming the field if the layout does not contain that id
     * or holds the wrong view type. Both buttons share the same handler, which tells them apart by
     * view id.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvPagerTitle = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar_title, "field 'mTvPagerTitle'", TextView.class);
        target.mBottomNavView = Utils.findRequiredViewAsType(source, R.id.id_main_bottomNavView, "field 'mBottomNavView'", BottomNavigationViewEx.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_main_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.id_main_top_layout, "field 'mLayoutTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id_main_btn_disconnected, "field 'mBtnDisconnected' and method 'onViewClicked'");
        target.mBtnDisconnected = Utils.castView(view, R.id.id_main_btn_disconnected, "field 'mBtnDisconnected'", Button.class);
        viewDisconnected = view;
        // The debouncing listener drops clicks that come too close together, so a double tap
        // cannot open the disconnect dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvConnectTopTip = Utils.findRequiredViewAsType(source, R.id.id_main_tv_connected_tip, "field 'mTvConnectTopTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_main_btn_connect_desc, "field 'mBtnConnectDesc' and method 'onViewClicked'");
        target.mBtnConnectDesc = Utils.castView(view, R.id.id_main_btn_connect_desc, "field 'mBtnConnectDesc'", Button.class);
        viewConnectDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvPagerTitle = null;
        target.mBottomNavView = null;
        target.mViewPager = null;
        target.mLayoutTop = null;
        target.mBtnDisconnected = null;
        target.mTvConnectTopTip = null;
        target.mBtnConnectDesc = null;

        // Listeners are removed from the kept views rather than from the target's fields, because
        // those fields have just been set to null.
        viewDisconnected.setOnClickListener(null);
        viewDisconnected = null;
        viewConnectDesc.setOnClickListener(null);
        viewConnectDesc = null;
    }
}
