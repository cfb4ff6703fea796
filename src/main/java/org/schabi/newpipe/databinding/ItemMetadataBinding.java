/*
 * Binds the item_metadata layout to typed fields: inflate builds the view tree without attaching
 * it to the parent, looks up the two text views by ID and wraps them with the root, which getRoot
 * returns.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ucmate.vushare.R;

import org.schabi.newpipe.views.NewPipeTextView;

public final class ItemMetadataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NewPipeTextView metadataContentView;

  @NonNull
  public final NewPipeTextView metadataTypeView;

  public ItemMetadataBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final NewPipeTextView metadataContentView,
      @NonNull final NewPipeTextView metadataTypeView) {
    this.rootView = rootView;
    this.metadataContentView = metadataContentView;
    this.metadataTypeView = metadataTypeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetadataBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent) {
    final View rootView = inflater.inflate(R.layout.item_metadata, parent, false);
    // Keeps the ID currently being looked up, so after a failed lookup it still names the missing
    // view.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the exception
    // below; reaching the return means both views were found.
    missingId: {
      id = R.id.metadata_content_view;
      final NewPipeTextView metadataContentView = ViewBindings.findChildViewById(rootView, id);
      if (metadataContentView == null) {
        break missingId;
      }

      id = R.id.metadata_type_view;
      final NewPipeTextView metadataTypeView = ViewBindings.findChildViewById(rootView, id);
      if (metadataTypeView == null) {
        break missingId;
      }

      return new ItemMetadataBinding((ConstraintLayout) rootView, metadataContentView, metadataTypeView);
    }
    // Turns the numeric ID into its resource name, e.g. the name of metadata_type_view if only the
    // second lookup failed, for a readable message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
