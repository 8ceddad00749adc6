/*
 * Stand-in for the listener of the same name in the PDF viewer library
 * (com.github.mhiew:android-pdf-viewer): told the page count once a document has loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
