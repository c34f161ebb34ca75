/*
 * Fragment for the device page. BaseFragment uses fragment_device as its layout and the binding
 * fills mBgaBanner. All three init hooks are empty, so nothing is loaded into the banner.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pritarix.intelligentcontrollerRHINO.R;

import core.ui.common.base.BaseFragment;

public class DeviceFragment extends BaseFragment {


    @BindView(R.id.id_device_banner_img)
    public BGABanner mBgaBanner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initListener(View v) {

    }

}
