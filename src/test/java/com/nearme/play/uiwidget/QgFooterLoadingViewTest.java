package com.nearme.play.uiwidget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QgFooterLoadingViewTest {

    @Test
    public void noMoreHidesLoadingAndMoreRows() {
        QgFooterLoadingView footer = new QgFooterLoadingView(RuntimeEnvironment.getApplication());
        footer.showLoading("loading");
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loading_root).getVisibility());

        footer.showNoMoreRoot("the end");
        assertEquals(View.VISIBLE, footer.findViewById(R.id.no_more_root).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.loading_root).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.more_root).getVisibility());
        assertEquals("the end", ((TextView) footer.findViewById(R.id.no_more_text)).getText().toString());
    }
}
