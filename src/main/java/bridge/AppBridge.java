package bridge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the app lends the shared and card code (App.initAppBuildConfig hands its MiniProgramBridge
 * to AppBusinessProxy and CardBusinessProcessingUtil): mini-program platforms and their icons,
 * pages it opens, session, policy and widget state.
 */
public interface AppBridge {

    void openMiniProgramPage(Context context, String pkName, String iconUrl, String name);

    void reportAddRecentPlayWidget();

    void registerPolicyListener(Function0<Unit> callback);

    String getPlatformName(int platform, String deeplink);

    boolean hasUserSession();

    void openAdFreeTicket(Context context, boolean isFromMiniGame);

    String getPlatformIcon(int platform, String deeplink);

    void loadPlatformIcon(ImageView view, int platform, String deeplink, boolean isHighContrastTheme);

    void setRecentPlaySelectMode(boolean isSelectMode);

    void openH5Page(Context context, String url, String title);

    void setGameStartTag(String pkgName);

    void loadPlatformCardIcon(ImageView view, int platform, String deeplink, boolean isHighContrastTheme);

    boolean isUserLoggedIn();

    BridgeHandler createBridgeHandler();

    boolean isPolicyUpdated();

    boolean isPolicyValid();

    boolean isRecentWidgetAvailable();

    boolean isTopicGameListShown();

    boolean isWhitelistedUrl(String deeplink);

    boolean startThirdPartyMiniGame(Context context, String url);

    boolean isLocateEnabled();

    void trackAdFreeView(View v, boolean show);

    void preloadGame(String url, String pkgName);

    boolean isEnginePackage(String pkgName);
}
