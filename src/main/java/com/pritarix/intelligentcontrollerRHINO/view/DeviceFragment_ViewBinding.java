/*
 * Binds DeviceFragment's banner from the inflated layout and sets it back to null on unbind. The
 * RecyclerView lookup only checks that a view of that type exists under id_device_recycle_view,
 * because its result is not stored.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pritarix.intelligentcontrollerRHINO.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  public DeviceFragment target;

  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.mBgaBanner = Utils.findRequiredViewAsType(source, R.id.id_device_banner_img, "field 'mBgaBanner'", BGABanner.class);
    Utils.findRequiredViewAsType(source, R.id.id_device_recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call throws.
    this.target = null;

    // The banner is the only field this binding assigns, so it is the only one cleared.
    target.mBgaBanner = null;
  }
}
