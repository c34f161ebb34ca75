package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

/**
 * Stand-in for the PDF viewer library's draw listener (see PDFView).
 */
public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
