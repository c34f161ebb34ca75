/*
 * Binds the language screen's toolbar, title, save button and list into LanguageActivity's fields
 * and routes debounced save clicks to its onViewClicked. unbind nulls those fields and detaches
 * the listener, and it throws if called a second time.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritarix.intelligentcontrollerRHINO.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  public LanguageActivity target;

  public View viewBtnSave;

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPagerTitle = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar_title, "field 'mTvPagerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_main_toolbar_btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    // Unlike HomeFragment's binding, the type-checked cast is also stored in the activity's field.
    target.mBtnSave = Utils.castView(view, R.id.id_main_toolbar_btn_save, "field 'mBtnSave'", Button.class);
    // Kept separately so unbind can still remove the listener after the activity's field has been
    // nulled.
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.id_language_list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPagerTitle = null;
    target.mBtnSave = null;
    target.mList = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
