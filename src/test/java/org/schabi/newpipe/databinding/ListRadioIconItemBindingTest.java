/*
 * Inflates ListRadioIconItemBinding with the application's inflater and no parent, then checks
 * that the root view its getRoot returns is a RadioButton.
 */
package org.schabi.newpipe.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListRadioIconItemBindingTest {
    @Test
    public void inflatesRadioButtonRoot() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertTrue(ListRadioIconItemBinding.inflate(inflater).getRoot() instanceof RadioButton);
    }
}
