package com.pritarix.intelligentcontrollerRHINO.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritarix.intelligentcontrollerRHINO.R;

public class ProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductAdapter$ViewHolder target;

  public ProductAdapter$ViewHolder_ViewBinding(ProductAdapter$ViewHolder target, View source) {
    this.target = target;

    // The lookup still runs, so a layout without id_item_img_png, or with a non-ImageView under
    // that id, fails with 'mImgPNG' named in the message.
    Utils.findRequiredViewAsType(source, R.id.id_item_img_png, "field 'mImgPNG'", ImageView.class);
    // The holder keeps no view fields, so binding always fails here.
    throw null;
  }

  @Override
  public void unbind() {
    // Nothing is ever bound, so unbinding always fails.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
