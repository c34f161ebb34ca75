/*
 * Binds the views of a HomeFragment's layout into the fragment's fields and wires three clickable
 * views to its onViewClicked method. The constructor looks up every view by id under the given
 * root, failing if one is absent or of the wrong type. It keeps the three clickable views in its
 * own fields so their listeners can be detached later. unbind reverses this: it nulls the
 * fragment's view fields, removes the listeners, and may be called only once per binding.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritarix.intelligentcontrollerRHINO.R;
import com.suke.widget.SwitchButton;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  public HomeFragment target;

  /**
   * Held here because the fragment gets no field for this view, yet unbind still needs it to
   * remove the click listener.
   */
  public View viewBtnSync;

  public View viewBtnSwitchView;

  public View viewBtnBatHelp;

  /**
   * source is the root view to search. Every lookup here is required, so a layout lacking any of
   * these ids fails during binding rather than later, when the field is first used.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTextClock = Utils.findRequiredViewAsType(source, R.id.id_home_text_clock, "field 'mTextClock'", TextClock.class);
    view = Utils.findRequiredView(source, R.id.id_home_btn_sync, "field 'mBtnSync' and method 'onViewClicked'");
    // Only checks the view type; the cast result is not stored.
    Utils.castView(view, R.id.id_home_btn_sync, "field 'mBtnSync'", Button.class);
    viewBtnSync = view;
    // Each click passes through the debouncing listener and then goes to the fragment's single
    // onViewClicked, which must tell the three buttons apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The battery view is bound as a TextView, so the fragment's field must have a type that
    // accepts a TextView.
    target.mImgBAT = Utils.findRequiredViewAsType(source, R.id.id_home_imgV_battery, "field 'mImgBAT'", TextView.class);
    target.mImgInverter = Utils.findRequiredViewAsType(source, R.id.id_home_imgV_inverter, "field 'mImgInverter'", ImageView.class);
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.id_home_btn_switch_inverter, "field 'mBtnSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.id_home_btn_switch_view, "field 'mBtnSwitchView' and method 'onViewClicked'");
    // As with the sync button, only the type is checked here and the cast result is dropped.
    Utils.castView(view, R.id.id_home_btn_switch_view, "field 'mBtnSwitchView'", ImageView.class);
    viewBtnSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvInverterStatus = Utils.findRequiredViewAsType(source, R.id.id_home_tv_switch_inverter, "field 'mTvInverterStatus'", TextView.class);
    target.mTvInverterOutput = Utils.findRequiredViewAsType(source, R.id.id_home_tv_inverter_output, "field 'mTvInverterOutput'", TextView.class);
    target.mBatNoData = Utils.findRequiredViewAsType(source, R.id.id_home_battery_no_data, "field 'mBatNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_home_btn_bat_help, "field 'mBtnBatHelp' and method 'onViewClicked'");
    // Same pattern again: the type is checked, but the fragment gets no field for this button.
    Utils.castView(view, R.id.id_home_btn_bat_help, "field 'mBtnBatHelp'", ImageButton.class);
    viewBtnBatHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBatInfo = Utils.findRequiredViewAsType(source, R.id.id_home_layout_batteryInfo, "field 'mLayoutBatInfo'", LinearLayout.class);
    target.mTvBATCapLv = Utils.findRequiredViewAsType(source, R.id.id_home_tv_battery_cap_level, "field 'mTvBATCapLv'", TextView.class);
    target.mTvBATCapPercent = Utils.findRequiredViewAsType(source, R.id.id_home_tv_battery_cap_percent, "field 'mTvBATCapPercent'", TextView.class);
    target.mTvBATValue = Utils.findRequiredViewAsType(source, R.id.id_home_tv_battery_value, "field 'mTvBATValue'", TextView.class);
    target.mImgVSolar = Utils.findRequiredViewAsType(source, R.id.id_main_imgV_solar, "field 'mImgVSolar'", ImageView.class);
    target.mSolarNoData = Utils.findRequiredViewAsType(source, R.id.id_home_solar_no_data, "field 'mSolarNoData'", TextView.class);
    target.mLayoutSolarInfo = Utils.findRequiredViewAsType(source, R.id.id_home_layout_solarInfo, "field 'mLayoutSolarInfo'", LinearLayout.class);
    target.mTvSolarStat = Utils.findRequiredViewAsType(source, R.id.id_home_tv_solar_status, "field 'mTvSolarStat'", TextView.class);
    target.mTvPVV = Utils.findRequiredViewAsType(source, R.id.id_home_tv_solar_voltage, "field 'mTvPVV'", TextView.class);
    target.mTvPVC = Utils.findRequiredViewAsType(source, R.id.id_home_tv_solar_current, "field 'mTvPVC'", TextView.class);
    target.mTvPVW = Utils.findRequiredViewAsType(source, R.id.id_home_tv_solar_power, "field 'mTvPVW'", TextView.class);
    target.mDeviceNoData = Utils.findRequiredViewAsType(source, R.id.id_home_device_no_data, "field 'mDeviceNoData'", TextView.class);
    target.mLayoutDeviceInfo = Utils.findRequiredViewAsType(source, R.id.id_home_layout_deviceInfo, "field 'mLayoutDeviceInfo'", LinearLayout.class);
    target.mImgDevicePNG = Utils.findRequiredViewAsType(source, R.id.id_home_img_device_png, "field 'mImgDevicePNG'", ImageView.class);
    target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.id_home_tv_device_type, "field 'mTvDeviceType'", TextView.class);
    target.mTvDeviceMcuSN = Utils.findRequiredViewAsType(source, R.id.id_home_tv_device_mcuSN, "field 'mTvDeviceMcuSN'", TextView.class);
    target.mTvDeviceSoftVer = Utils.findRequiredViewAsType(source, R.id.id_home_tv_device_softVer, "field 'mTvDeviceSoftVer'", TextView.class);
    target.mTvDeviceHardVer = Utils.findRequiredViewAsType(source, R.id.id_home_tv_device_hardVer, "field 'mTvDeviceHardVer'", TextView.class);
    target.mTvTempEx = Utils.findRequiredViewAsType(source, R.id.id_home_tv_temp_ex, "field 'mTvTempEx'", TextView.class);
    target.mTvTempAL = Utils.findRequiredViewAsType(source, R.id.id_home_tv_temp_al, "field 'mTvTempAL'", TextView.class);
  }

  /**
   * Target is read and then nulled before anything else, so a second call throws instead of
   * clearing a fragment that was already released.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextClock = null;
    target.mImgBAT = null;
    target.mImgInverter = null;
    target.mBtnSwitch = null;
    target.mTvInverterStatus = null;
    target.mTvInverterOutput = null;
    target.mBatNoData = null;
    target.mLayoutBatInfo = null;
    target.mTvBATCapLv = null;
    target.mTvBATCapPercent = null;
    target.mTvBATValue = null;
    target.mImgVSolar = null;
    target.mSolarNoData = null;
    target.mLayoutSolarInfo = null;
    target.mTvSolarStat = null;
    target.mTvPVV = null;
    target.mTvPVC = null;
    target.mTvPVW = null;
    target.mDeviceNoData = null;
    target.mLayoutDeviceInfo = null;
    target.mImgDevicePNG = null;
    target.mTvDeviceType = null;
    target.mTvDeviceMcuSN = null;
    target.mTvDeviceSoftVer = null;
    target.mTvDeviceHardVer = null;
    target.mTvTempEx = null;
    target.mTvTempAL = null;

    // The listeners are removed so the held views can no longer call into a fragment whose view
    // fields are now null.
    viewBtnSync.setOnClickListener(null);
    viewBtnSync = null;
    viewBtnSwitchView.setOnClickListener(null);
    viewBtnSwitchView = null;
    viewBtnBatHelp.setOnClickListener(null);
    viewBtnBatHelp = null;
  }
}
