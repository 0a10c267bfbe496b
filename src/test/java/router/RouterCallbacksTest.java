package router;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import router.callback.CursorCallback;

@RunWith(RobolectricTestRunner.class)
public class RouterCallbacksTest {

    private static MatrixCursor row(Object code, String msg) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"code", "msg", "pkg"});
        cursor.addRow(new Object[]{code, msg, "com.game.a"});
        return cursor;
    }

    @Test
    public void theRouterAnswerBecomesCodeMessageAndDataOrAFailure() {
        List<CursorCallback.Response2> results = new ArrayList<>();
        CursorCallback callback = new CursorCallback() {
            @Override
            public void onResult(Response2 response) {
                results.add(response);
            }
        };

        callback.dispatchCursor(null, row(1, "ok"));
        callback.dispatchCursor(null, new MatrixCursor(new String[]{"code"}));
        callback.dispatchCursor(null, null);

        assertEquals("1#ok", results.get(0).toString());
        assertEquals("com.game.a", results.get(0).getData().get("pkg"));
        assertEquals("-1#fail to get response", results.get(1).toString());
        assertEquals("-1#fail to get response", results.get(2).toString());
    }

    @Test
    public void theOldEnginesAnswerIs401WithoutACode() {
        List<AuthCallback.AuthResult> results = new ArrayList<>();
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onResult(AuthResult authResult) {
                results.add(authResult);
            }
        };

        callback.handleResponse(null, row(-30, "no network"));
        callback.handleResponse(null, row(null, null));

        assertEquals("-30#no network", results.get(0).toString());
        assertEquals("401#fail to get response", results.get(1).toString());
    }
}
