// Stand-in for android-pdf-viewer (a PDF renderer, not served): the load-error callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
