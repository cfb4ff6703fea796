/*
 * View binding for the toolbar layout: bind looks up the toolbar child of a FrameLayout root and
 * keeps both, and DownloadLoadingDialogBinding uses it for its included toolbar.
 */
package org.schabi.newpipe.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ucmate.vushare.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarLayoutBinding(@NonNull final FrameLayout rootView, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull final View rootView) {
    final int id = R.id.toolbar;
    final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    // Fails at bind time with the missing id's resource name; the root must also be a FrameLayout,
    // or the cast below throws.
    if (toolbar == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ToolbarLayoutBinding((FrameLayout) rootView, toolbar);
  }
}
