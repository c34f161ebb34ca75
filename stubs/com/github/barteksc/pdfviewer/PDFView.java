package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer library, whose native page renderer cannot run on the JVM. It
 * renders no page: load opens the asset, counts the document's page objects and reports them to
 * the listeners as the library does.
 */
public class PDFView extends View {
    /**
     * The page count is the number of matches in the raw bytes, not a native renderer's count; the
     * lookahead keeps /Pages from matching.
     */
    public static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public OnDrawListener onDrawListener;
    public int pageCount = 0;
    public int currentPage = 0;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onDrawListener != null && pageCount > 0) {
            // The library passes each drawn page's size; this stub passes the view's width and
            // height, once.
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
        }
    }

    public class Configurator {
        public final String assetName;
        public int defaultPage = 0;
        public OnDrawListener onDrawListener;
        public OnLoadCompleteListener onLoadCompleteListener;
        public OnPageChangeListener onPageChangeListener;

        public Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDrawListener = onDrawListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        // Swiping, annotations, antialiasing and fitting only matter to a real renderer.
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator antialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public void load() {
            String document;
            // Runs on the calling thread, so the listeners fire before load returns; the library
            // decodes in the background and reports later.
            try (InputStream in = getContext().getAssets().open(assetName)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) bytes.write(buffer, 0, count);
                document = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                Log.e("PDFView", "cannot open " + assetName, e);
                return;
            }
            int pages = 0;
            Matcher matcher = PAGE_OBJECT.matcher(document);
            while (matcher.find()) pages++;
            pageCount = pages;
            currentPage = defaultPage;
            PDFView.this.onDrawListener = onDrawListener;
            if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(pages);
            if (onPageChangeListener != null) onPageChangeListener.onPageChanged(defaultPage, pages);
            invalidate();
        }
    }
}
