/*
 * Binds the leaf_preview layout, a RelativeLayout root holding a TextView, a PDFView from the
 * pdfviewer library and a ProgressBar. inflate builds the tree and passes its root to bind. bind
 * finds the three views by id in a fixed order and throws a NullPointerException naming the first
 * missing one. Otherwise it returns a holder whose fields are never null.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.draralia.drwidget.R;

public final class LeafPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noLeafletText;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBarLoader;

  /**
   * Private, so every instance comes from bind after all three lookups have succeeded.
   */
  private LeafPreviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView noLeafletText,
      @NonNull PDFView pdfView, @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.noLeafletText = noLeafletText;
    this.pdfView = pdfView;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeafPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching; addView below attaches only when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.leaf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeafPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noLeafletText;
      TextView noLeafletText = ViewBindings.findChildViewById(rootView, id);
      if (noLeafletText == null) {
        break missingId;
      }

      // The lookup is generic, so the target type comes from this local's declaration. A view with
      // this id of some other class would fail with a ClassCastException at the assignment rather
      // than yield null.
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBarLoader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new LeafPreviewBinding((RelativeLayout) rootView, noLeafletText, pdfView,
          progressBarLoader);
    }
    // getResourceName expands the id last tried into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
