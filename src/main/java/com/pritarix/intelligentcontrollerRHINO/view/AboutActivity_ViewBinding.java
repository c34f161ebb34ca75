/*
 * Links AboutActivity's three view fields to views in the inflated layout and sets them back to
 * null on unbind. Each lookup throws if the id is missing or the view has a different type. unbind
 * may run only once, because the second call finds target null and throws.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarix.intelligentcontrollerRHINO.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPagerTitle = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar_title, "field 'mTvPagerTitle'", TextView.class);
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.id_about_tv_version, "field 'mTvAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check instead of
    // clearing fields twice.
    this.target = null;

    target.mToolbar = null;
    target.mTvPagerTitle = null;
    target.mTvAppVersion = null;
  }
}
