/*
 * Shows an alert through MaterialDialogUtil in a Robolectric activity. It checks that one
 * DialogInterface listener gets the platform's button constant for each MaterialDialog action, in
 * click order, and that the clicks leave the dialog dismissed.
 */
package com.solvotro.base.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvotro.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialDialogUtilTest {

    @Test
    public void dialogInterfaceListenersGetTheirButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // Both buttons share one listener, so only the which value tells the clicks apart, and the
        // list keeps their order.
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
        MaterialDialog dialog = MaterialDialogUtil.showAlert(activity, "确定?", android.R.string.ok, android.R.string.cancel, listener, listener);

        // Negative is clicked first, so a listener that always reported one button would fail the
        // first assert.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(1));
        assertFalse(dialog.isShowing());
    }
}
