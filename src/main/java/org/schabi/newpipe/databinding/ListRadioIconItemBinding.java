/*
 * Wraps the inflated list_radio_icon_item layout, whose root is a RadioButton, and returns that
 * button as the view-binding root.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import com.ucmate.vushare.R;

public final class ListRadioIconItemBinding implements ViewBinding {
    public final RadioButton rootView;

    public ListRadioIconItemBinding(RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ListRadioIconItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned view
        // to its container.
        View root = layoutInflater.inflate(R.layout.list_radio_icon_item, null, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a RadioButton.
        return new ListRadioIconItemBinding((RadioButton) root);
    }
}
