/*
 * Shows an about screen with a toolbar title and the installed app's version name, and closes when
 * the toolbar's up button is pressed. BaseActivity drives it through getLayoutId and the init
 * hooks. Only initView does any work, using the three views that AboutActivity_ViewBinding
 * assigns.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

import core.ui.common.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.id_main_toolbar_title) public TextView mTvPagerTitle;
    @BindView(R.id.id_main_toolbar) public Toolbar mToolbar;

    @BindView(R.id.id_about_tv_version) public TextView mTvAppVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // toolbar title
        setupToolbar(mToolbar, true);
        mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_about));

        // version
        String appVersionName = AppUtils.getAppVersionName();
        mTvAppVersion.setText(appVersionName);
    }

    @Override
    public void initOther() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // 结束当前页面，返回上一个 activity
            finish();
        }
        // Returns true for every menu item, so each item counts as handled even though only the
        // home item acts.
        return true;
    }
}
