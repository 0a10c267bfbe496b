/*
 * Routes bridge messages from web content to native handlers by their "type" string: jump types go
 * to JumpHandler, tool types to ToolHandler and page types to PageHandler. All three are built
 * once from the same activity, and only PageHandler also gets the host and the shared
 * WebContentParams. dispatch returns null for every type except support_statusbar_translucent,
 * whose string it passes back.
 */
package app.jsbridge;

import android.app.Activity;
import android.text.TextUtils;

import webview.WebContentParams;
import webview.WebViewHost;

import org.json.JSONObject;

public class BridgeDispatcher {

    private final JumpHandler jumpHandler;

    private final PageHandler pageHandler;

    private final ToolHandler toolHandler;
    public BridgeDispatcher(Activity activity, WebViewHost bridgeHost,
                            WebContentParams state) {
        jumpHandler = new JumpHandler(activity);
        pageHandler = new PageHandler(activity, bridgeHost, state);
        toolHandler = new ToolHandler(activity);
    }

    public String dispatch(JSONObject data) {
        String type = JsonArgs.getType(data);
        // A null message and a missing key both give an empty type, so nothing runs; an
        // unrecognised type falls through the whole chain and also returns null without calling
        // any handler.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if("jump_web".equals(type)){
            jumpHandler.openWeb(data);
        }else if("jump_by_url".equals(type)){
            jumpHandler.openByUrl(data);
        }else if("tool_play_video".equals(type)){
            toolHandler.playVideo(data);
        }else if("tool_statistic".equals(type)){
            toolHandler.statistic(data);
        }else if("tool_stat_h5_exception".equals(type)){
            toolHandler.reportH5Exception();
        }else if("support_statusbar_translucent".equals(type)){
            return toolHandler.supportStatusBarTranslucent();
        }else if("close_page".equals(type)){
            pageHandler.closePage();
        }else if("dismiss_progerss".equals(type)){
            pageHandler.dismissProgress();
        }else if("progress_changed".equals(type)){
            pageHandler.setProgress(data);
        }else if("receive_title".equals(type)){
            pageHandler.setTitle(data);
        }else if("show_loading".equals(type)){
            pageHandler.showLoading();
        }else if("hide_loading".equals(type)){
            pageHandler.hideLoading();
        }else if("page_error".equals(type)){
            pageHandler.showPageError(data);
        }else if("start_shake".equals(type)){
            pageHandler.startShake();
        }else if("stop_shake".equals(type)){
            pageHandler.stopShake();
        }else if("open_filechooser".equals(type)){
            pageHandler.openFileChooser(data);
        }
        return null;
    }

    /**
     * The page handler's onActivityResult and onRequestPermissionsResult are not reached through
     * dispatch, so outside code can reach them only through this getter.
     */
    public PageHandler getPageHandler() {
        return pageHandler;
    }
}
