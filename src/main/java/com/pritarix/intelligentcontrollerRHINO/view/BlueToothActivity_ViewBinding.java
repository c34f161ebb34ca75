/*
 * Binds BlueToothActivity's views and wires the refresh button, which toggles Bluetooth discovery.
 * A tap while scanning cancels discovery and hides the ScanView. A tap while idle clears the
 * new-device list, starts discovery and shows the ScanView. Either kind of tap ends with a toast.
 * The click handler reads and writes the activity's scanning flag, adapter and ScanView, which the
 * activity's receiver also updates when a scan ends. unbind clears the fields and the button's
 * listener, and may run only once.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.pritarix.intelligentcontrollerRHINO.R;
import com.pritarix.intelligentcontrollerRHINO.widget.ScanView;

import lib.toast.ToastHelper;

public class BlueToothActivity_ViewBinding implements Unbinder {
  public BlueToothActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  public View viewRefresh;

  public BlueToothActivity_ViewBinding(final BlueToothActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPagerTitle = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar_title, "field 'mTvPagerTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_bt_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mLayoutPaired = Utils.findRequiredViewAsType(source, R.id.id_layout_paired, "field 'mLayoutPaired'", RelativeLayout.class);
    target.mLayoutUnpaired = Utils.findRequiredViewAsType(source, R.id.id_layout_unpaired, "field 'mLayoutUnpaired'", RelativeLayout.class);
    target.mListPaired = Utils.findRequiredViewAsType(source, R.id.id_bt_list_paired, "field 'mListPaired'", ListView.class);
    target.mListNew = Utils.findRequiredViewAsType(source, R.id.id_bt_list_unpaired, "field 'mListNew'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.id_bluetooth_refresh, "field 'mImgRefresh' and method 'onViewClicked'");
    // Only checks that the view is an ImageButton. The cast result is dropped, because the
    // activity keeps no field for it.
    Utils.castView(view, R.id.id_bluetooth_refresh, "field 'mImgRefresh'", ImageButton.class);
    viewRefresh = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not start a
    // scan and stop it again at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // 点击刷新按钮时开始或结束搜索
        int resultText;
        if (target.scanning) {
          target.scanning = false;
          target.stopDiscovery();  // 结束蓝牙搜索
          target.mScanView.setVisibility(View.GONE);  // 隐藏"正在搜索"小控件
          if (!target.mScanView.stopped) {
            target.mScanView.stopped = true;
          }
          resultText = R.string.text_list_stop_search;
        } else {
          target.scanning = true;
          target.stopDiscovery();  // 如果已处于搜索状态，先结束搜索
          // The list is emptied so that the receiver's duplicate check and the row count start
          // fresh for this scan.
          target.unpairedAdapter.clear();
          target.bluetoothAdapter.startDiscovery();
          LogUtils.v("startDiscovery");
          target.mScanView.setVisibility(View.VISIBLE);  // 显示"正在搜索"小控件
          // Clears stopped only if the ScanView was stopped, and calls invalidate so the view
          // draws again.
          if (target.mScanView.stopped) {
            target.mScanView.stopped = false;
            target.mScanView.invalidate();
          }
          resultText = R.string.text_list_start_search;
        }
        ToastHelper.show(target.getString(resultText));
      }
    });
    // The ScanView is bound last. The click handler reads it only on a later tap, by which time
    // the field is set.
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.id_bluetooth_scan_view, "field 'mScanView'", ScanView.class);
  }

  @Override
  public void unbind() {
    BlueToothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPagerTitle = null;
    target.mTabLayout = null;
    target.mLayoutPaired = null;
    target.mLayoutUnpaired = null;
    target.mListPaired = null;
    target.mListNew = null;
    target.mScanView = null;

    // Detaching the listener removes the handler's reference to the activity.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
