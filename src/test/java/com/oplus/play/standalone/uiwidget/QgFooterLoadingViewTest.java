package com.oplus.play.standalone.uiwidget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class QgFooterLoadingViewTest {

    @Test
    public void eachStateShowsOnlyItsOwnRowWithItsText() {
        QgFooterLoadingView footer = new QgFooterLoadingView(RuntimeEnvironment.getApplication());
        View loading = footer.findViewById(ResourceIds.loading_container);
        View more = footer.findViewById(ResourceIds.more_container);
        View error = footer.findViewById(ResourceIds.error_container);

        footer.showErrorState("failed");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("failed", ((TextView) footer.findViewById(ResourceIds.error_text)).getText().toString());

        footer.showLoadMore("more");
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("more", ((TextView) footer.findViewById(ResourceIds.more_text)).getText().toString());
    }
}
