package webbridge;

import android.view.View;

/**
 * Shows a page's full-screen view (e.g. a playing video) over the page, and takes it away.
 */
public interface FullScreenBridge {

    void enterFullScreen(View customView);

    void exitFullScreen();
}
