/*
 * Sets PdfActivity's four bound views by ID when constructed and nulls them again in unbind, which
 * may run only once.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.pritarix.intelligentcontrollerRHINO.R;

public class PdfActivity_ViewBinding implements Unbinder {
  public PdfActivity activity;

  public PdfActivity_ViewBinding(PdfActivity activity, View source) {
    this.activity = activity;

    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mTvPagerTitle = Utils.findRequiredViewAsType(source, R.id.id_main_toolbar_title, "field 'mTvPagerTitle'", TextView.class);
    // The layout must hold a PDFView under this ID, or the lookup fails at bind time.
    activity.mWebView = Utils.findRequiredViewAsType(source, R.id.id_pdf_web_view, "field 'mWebView'", PDFView.class);
    activity.mTvPages = Utils.findRequiredViewAsType(source, R.id.id_pdf_tv_pages, "field 'mTvPages'", TextView.class);
  }

  @Override
  public void unbind() {
    PdfActivity target = this.activity;
    // A cleared activity reference means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mToolbar = null;
    target.mTvPagerTitle = null;
    target.mWebView = null;
    target.mTvPages = null;
  }
}
