/*
 * Shows one of two bundled PDF files from the app's assets, chosen by the integer FLAG extra of
 * the launching intent. initOther maps the flag to an asset name, and openPdf sets up the viewer
 * with this activity as its load, draw and page listener. onPageChanged then keeps the page
 * counter current, and the toolbar's home button closes the screen.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.pritarix.intelligentcontrollerRHINO.R;

import core.ui.common.base.BaseActivity;

public class PdfActivity extends BaseActivity implements OnPageChangeListener , OnLoadCompleteListener, OnDrawListener {

    @BindView(R.id.id_main_toolbar)             public Toolbar mToolbar;           /* 应用标题栏 */
    @BindView(R.id.id_main_toolbar_title)       public TextView mTvPagerTitle;     /* 应用标题栏标题 */
    @BindView(R.id.id_pdf_web_view)             public PDFView mWebView;           /* 界面展示 */
    @BindView(R.id.id_pdf_tv_pages)             public TextView mTvPages;    // 显示页码信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initView() {
        setupToolbar(mToolbar, true);
        mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_PDF));
    }

    @Override
    public void initOther() {
        String pdfName = null;
        // A missing FLAG reads as 0 and leaves the viewer empty; an unknown non-zero flag returns
        // before any PDF is opened.
        int pdfFlag = getIntent().getIntExtra("FLAG", 0);

        if (pdfFlag != 0) {
            switch (pdfFlag){
                case 302:
                    pdfName = "Gecko软件操作说明.pdf";
                    break;
                case 301:
                    pdfName = "GECKO_3KW_220V_Solar_SystemV1.0(Without_UPS).pdf";
                    break;
                default:
                    return;
            }
            openPdf(pdfName);
        }
    }

    /**
     * pdfName must name a file in assets; the viewer opens on the first page, swipes horizontally
     * and fits each page by both width and height.
     */
    public final void openPdf(String pdfName){
        mWebView.fromAsset(pdfName)
                .defaultPage(0)     // 一开始加载第1页
                .onDraw(this)
                .onLoad(this)
                .onPageChange(this) // 设置翻页监听器
                .swipeHorizontal(true) // 设置横向翻页
                .enableAnnotationRendering(false)
                .antialiasing(false)
                .pageFitPolicy(FitPolicy.BOTH)  // 完整显示PDF页面
                .load();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadComplete(int pagesCount) {
        LogUtils.v(pagesCount + " pages have been loaded");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageChanged(int page, int pagesCount) {
        // The viewer counts pages from 0, so page 0 of 12 shows as "1/12".
        mTvPages.setText((page+1) + "/" + pagesCount);        // 页码从1开始
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item reaches the superclass; only home does
        // anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
