/*
 * Shows a non-cancellable dialog whose toolbar carries the loading-metadata title and dismisses
 * the dialog from its navigation button.
 */
package org.schabi.newpipe.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ucmate.vushare.R;

import org.schabi.newpipe.databinding.DownloadLoadingDialogBinding;

public class LoadingDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Blocks dismissal by back press and by touches outside, so the user closes it only
		// through the toolbar navigation click.
		setCancelable(false);

	}

	public LoadingDialog() {
		// Stores a string resource ID; it is resolved with getString only in onViewCreated, once a
		// context is attached.
		title = R.string.loading_metadata_title;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.download_loading_dialog,container);

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

		// Binds to the view already inflated in onCreateView rather than inflating a second copy.
		DownloadLoadingDialogBinding binding = DownloadLoadingDialogBinding.bind(view);


		Toolbar toolbar = binding.toolbarLayout.toolbar;
		toolbar.setTitle(getString(title));
		toolbar.setNavigationOnClickListener(v -> dismiss());

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public final int title;
}
