/*
 * Stand-in for androidx.viewbinding's ViewBinding, which no registry here serves: the interface
 * that the generated bindings in com.draralia.drwidget.databinding implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of a layout's views, rooted at {@link #getRoot()}. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
