package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer library's load listener (see PDFView).
 */
public interface OnLoadCompleteListener {
    void loadComplete(int pagesCount);
}
