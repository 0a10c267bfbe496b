package action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import bridge.BridgeHandler;

/**
 * Opens a link of the "theme" host (JumpRouter hands such links here): the app that owns the link
 * is started with it as a view intent, in a new task.
 */
public class ThemePlayJump extends BridgeHandler {

    @Override
    public Object create(Context context, String link, Map<String, Object> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return Boolean.TRUE;
    }
}
