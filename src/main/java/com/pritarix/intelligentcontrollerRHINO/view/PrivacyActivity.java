/*
 * Shows whether the storage and location permissions are granted and sends the user to the
 * system's app details settings to change them. initOther writes an authorized or unauthorized
 * label into each row. Tapping either row opens the same settings page, since both cases share one
 * branch.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

import core.ui.common.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.id_main_toolbar)             public Toolbar mToolbar;           /* 应用标题栏 */
    @BindView(R.id.id_main_toolbar_title)       public TextView mTvPagerTitle;     /* 应用标题栏标题 */
    @BindView(R.id.id_privacy_tv_to_set_storage)public TextView mTvSetStorage;     /* 前往设置“存储”权限 */
    @BindView(R.id.id_privacy_tv_to_set_location)public TextView mTvSetLocation;   /* 前往设置“位置信息”权限 */

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initView() {
        setupToolbar(mToolbar, true);
        mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_privacy));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新权限获取情况信息
     */
    @Override
    public void initOther(){
        // Each label below is chosen from the grant state read here, at the moment initOther runs.
        boolean hasStoragePermission = PermissionUtils.isGranted("STORAGE");
        boolean hasLocationPermission = PermissionUtils.isGranted("LOCATION");

        // Both rows use the same pair of strings, so only the grant result differs between them.
        mTvSetStorage.setText(hasStoragePermission ? getString(R.string.privacy_per_authorized) : getString(R.string.privacy_per_unauthorized));
        mTvSetLocation.setText(hasLocationPermission ? getString(R.string.privacy_per_authorized) : getString(R.string.privacy_per_unauthorized));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes every menu item; only home closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @OnClick({R.id.id_privacy_tv_to_set_storage, R.id.id_privacy_tv_to_set_location})
    public void onViewClicked(View view) {
        switch (view.getId()){
            // Fallthrough: both rows open the app's details settings page, where the user changes
            // permissions directly.
            case R.id.id_privacy_tv_to_set_storage:      //去设置存储权限
            case R.id.id_privacy_tv_to_set_location:     //去设置位置权限
                PermissionUtils.launchAppDetailsSettings();
                break;
        }
    }
}
