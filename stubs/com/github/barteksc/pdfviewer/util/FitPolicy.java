package com.github.barteksc.pdfviewer.util;

/**
 * Stand-in for the PDF viewer library's page fit policy (see PDFView).
 */
public enum FitPolicy {
    /**
     * Only BOTH here; the library also has WIDTH and HEIGHT.
     */
    BOTH
}
