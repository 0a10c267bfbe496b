package com.nearme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorEmptyPageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void noDataViewShowsMessageAndItsButtonRunsTheListener() {
        NoDataView noData = new NoDataView(context);
        noData.setMessage("No games found");
        TextView text = noData.findViewById(R.id.empty_page_text);
        assertEquals("No games found", text.getText().toString());

        ColorEmptyPage page = noData.findViewById(R.id.empty_page);
        final boolean[] clicked = new boolean[1];
        page.setOnBtnClickListener(() -> clicked[0] = true);
        page.setSettingText("Retry");
        page.findViewById(R.id.empty_page_button).performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void marginTopPinsContentToTopElseCentres() {
        ColorEmptyPage page = new ColorEmptyPage(context);
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) page.findViewById(R.id.empty_page_root).getLayoutParams();

        page.setViewMarginTop(40);
        assertEquals(Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(40, lp.topMargin);

        page.setViewMarginTop(0);
        assertEquals(Gravity.CENTER, lp.gravity);
        assertEquals(0, lp.topMargin);
    }
}
