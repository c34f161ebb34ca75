/*
 * Connects PrivacyActivity's toolbar, title and two settings text views to the views in its
 * layout, using ButterKnife. The constructor looks up each view by id, stores it in the activity's
 * fields and gives the storage and location views debounced click listeners, which both call
 * onViewClicked. unbind reverses this by clearing the fields and detaching the listeners, and it
 * may run only once per binding.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritarix.intelligentcontrollerRHINO.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity target;

  public View viewSetStorage;

  public View viewSetLocation;

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPagerTitle = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar_title, "field 'mTvPagerTitle'", TextView.class);
    // findRequiredView throws if the id is missing from source. The quoted description names the
    // field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.id_privacy_tv_to_set_storage, "field 'mTvSetStorage' and method 'onViewClicked'");
    target.mTvSetStorage = Utils.castView(view, R.id.id_privacy_tv_to_set_storage, "field 'mTvSetStorage'", TextView.class);
    // Keeps its own reference to the view so that unbind can still remove the listener after the
    // activity's field has been cleared.
    viewSetStorage = view;
    // Both listeners call the same onViewClicked, so that method has to tell the storage and
    // location views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_privacy_tv_to_set_location, "field 'mTvSetLocation' and method 'onViewClicked'");
    target.mTvSetLocation = Utils.castView(view, R.id.id_privacy_tv_to_set_location, "field 'mTvSetLocation'", TextView.class);
    viewSetLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A null target means this binding was already cleared, so a second unbind fails here instead
    // of dereferencing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPagerTitle = null;
    target.mTvSetStorage = null;
    target.mTvSetLocation = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewSetStorage.setOnClickListener(null);
    viewSetStorage = null;
    viewSetLocation.setOnClickListener(null);
    viewSetLocation = null;
  }
}
