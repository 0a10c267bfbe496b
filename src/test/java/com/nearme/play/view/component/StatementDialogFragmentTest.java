package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatementDialogFragmentTest {

    @Test
    public void showsStatementToListenerAndBackFinishesHost() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StatementDialogFragment fragment = new StatementDialogFragment();
        boolean[] shown = {false};
        fragment.setOnStatementDialogShowActionListener(() -> {
            shown[0] = true;
            fragment.getColorFullPageStatement().setAppStatement("terms");
        });
        fragment.show(activity.getSupportFragmentManager(), "StatementDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown[0]);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("terms", fragment.getColorFullPageStatement().getAppStatement().getText().toString());

        dialog.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
