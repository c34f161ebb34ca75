/*
 * Connects MeFragment to its inflated layout: the constructor looks up every required view by ID,
 * sets the bound fields on the fragment, and attaches debouncing click listeners to the four rows,
 * all forwarding to onViewClicked. The row views are kept here so unbind can detach their
 * listeners and drop every reference, after which the binding cannot be reused.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritarix.intelligentcontrollerRHINO.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  public MeFragment target;

  /**
   * Kept only so unbind can remove this row's click listener; the other three view fields serve
   * the same purpose.
   */
  public View languageView;

  public View permissionInfoView;

  public View aboutInfoView;

  public View versionInfoView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is missing from the layout or has another type, so
    // a layout change shows up here, at bind time.
    target.mLayoutRecordNo = Utils.findRequiredViewAsType(source, R.id.id_me_layout_record_no, "field 'mLayoutRecordNo'", LinearLayout.class);
    target.mImgDevicePng = Utils.findRequiredViewAsType(source, R.id.id_me_img_device_png, "field 'mImgDevicePng'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.id_me_tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceMac = Utils.findRequiredViewAsType(source, R.id.id_me_tv_device_mac, "field 'mTvDeviceMac'", TextView.class);
    target.mLayoutRecordYes = Utils.findRequiredViewAsType(source, R.id.id_me_layout_record_yes, "field 'mLayoutRecordYes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_me_layout_language, "field 'mLayoutLanguage' and method 'onViewClicked'");
    // Only checks that the row is a LinearLayout; the result is discarded because MeFragment has
    // no field for it.
    Utils.castView(view, R.id.id_me_layout_language, "field 'mLayoutLanguage'", LinearLayout.class);
    languageView = view;
    // The debouncing listener passes the clicked view on so onViewClicked can switch on its ID,
    // and it ignores a second click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_me_layout_permission_info, "field 'mLayoutPermissionInfo' and method 'onViewClicked'");
    Utils.castView(view, R.id.id_me_layout_permission_info, "field 'mLayoutPermissionInfo'", LinearLayout.class);
    permissionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_me_layout_about_info, "field 'mLayoutAboutInfo' and method 'onViewClicked'");
    Utils.castView(view, R.id.id_me_layout_about_info, "field 'mLayoutAboutInfo'", LinearLayout.class);
    aboutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_me_layout_version_info, "field 'mLayoutVersionInfo' and method 'onViewClicked'");
    Utils.castView(view, R.id.id_me_layout_version_info, "field 'mLayoutVersionInfo'", LinearLayout.class);
    versionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.id_me_tv_version_name, "field 'mTvVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRecordNo = null;
    target.mImgDevicePng = null;
    target.mTvDeviceName = null;
    target.mTvDeviceMac = null;
    target.mLayoutRecordYes = null;
    target.mTvVersionName = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // fragment.
    languageView.setOnClickListener(null);
    languageView = null;
    permissionInfoView.setOnClickListener(null);
    permissionInfoView = null;
    aboutInfoView.setOnClickListener(null);
    aboutInfoView = null;
    versionInfoView.setOnClickListener(null);
    versionInfoView = null;
  }
}
