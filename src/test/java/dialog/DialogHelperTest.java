package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void customViewDialogShowsOnShowAndItsButtonRunsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<String> clicks = new ArrayList<>();

        Dialog dialog = DialogHelper.INSTANCE.createCustomViewDialog(activity, new TextView(activity), "Birthday",
                new DialogHelper.DialogButton("OK", (d, which) -> clicks.add("ok")),
                new DialogHelper.DialogButton("Cancel", (d, which) -> clicks.add("cancel")));
        assertFalse(dialog.isShowing());

        DialogHelper.INSTANCE.show(activity, dialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ok"), clicks);
    }
}
