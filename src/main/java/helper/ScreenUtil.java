package helper;

import com.oplus.play.middleware.comp.common.net.PlayApiUrls;

/**
 * Address of the message box query (the messages of the box's modules, the messages to show as a
 * pop-up and the ids of all messages), served beside the push service's on-site message query.
 */
public class ScreenUtil {

    public static String baseUrl() {
        return PlayApiUrls.PushApi.baseUrl() + "instant/push/msg/box/query";
    }
}
