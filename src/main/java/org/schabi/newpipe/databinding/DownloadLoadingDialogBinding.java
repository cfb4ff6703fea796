/*
 * View binding for the loading dialog's layout. bind takes an already-inflated root, finds its
 * included toolbar_layout child and wraps that child in a ToolbarLayoutBinding, so callers reach
 * the toolbar as toolbarLayout.toolbar.
 */
package org.schabi.newpipe.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ucmate.vushare.R;

public final class DownloadLoadingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  private DownloadLoadingDialogBinding(@NonNull final LinearLayout rootView,
      @NonNull final ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadLoadingDialogBinding bind(@NonNull final View rootView) {
    final int id = R.id.toolbar_layout;
    final View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
    // A layout without the child fails here, with the resource name in the message, rather than
    // later with a bare null.
    if (toolbarLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DownloadLoadingDialogBinding((LinearLayout) rootView,
        ToolbarLayoutBinding.bind(toolbarLayout));
  }
}
