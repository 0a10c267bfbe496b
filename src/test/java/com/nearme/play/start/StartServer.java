package com.nearme.play.start;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.heytap.env.TestEnv;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.nearx.track.internal.common.TrackEnv;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DevModeHelper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import server.AppServer;
import server.LobbyServer;
import server.ServerData;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's backend: starts the app's server stand-in (stubs/server) on a free local port, answering from
 * its data file (-Dstart.server.data, default stubs/server/data.txt), points the app at it through the app's
 * own host setting (developer mode's override url, which ConfigUrlProvider hands to every request) and the
 * tracking SDK's test-environment config url and key at its tracking service, and gives
 * the device a connected, validated Wi-Fi network, as a phone with a connection has, and its media player the
 * server's video files.
 */
final class StartServer {

    private static AppServer server;

    private StartServer() {
    }

    static void start(Application app) throws Exception {
        if (server == null) {
            server = AppServer.start(new File(System.getProperty("start.server.data", "stubs/server/data.txt")));
            System.out.println("server: " + server.getUrl());
            // the lobby socket (its address goes out in the platform sign-in's answer)
            System.out.println("lobby: " + LobbyServer.start(server).getHostPort());
        }
        // the device's account service holds the data file's local account, which the app's sign-in signs in
        AccountAgent.setDeviceAccount(deviceAccount(server.data.account));
        DevModeHelper devMode = AppBusinessProxy.getDevModeHelper();
        devMode.setOverrideUrl(server.getUrl());
        devMode.setEnabled(true);
        // the tracking SDK in its test environment, as the app's cloud config is in developer mode: its config
        // checks go to the server stand-in's tracking service, whose config files are signed with its key
        TestEnv.setCloudConfigUrl(server.getUrl() + "/config/check");
        TestEnv.setCloudConfigSignatureKey(server.track.publicKeyHex());
        // and its http dns service (the tracking transport's resolver asks it in the test environment)
        TestEnv.setHttpDnsUrl(server.getUrl());
        GlobalConfigHelper.setEnv(TrackEnv.TEST);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the device's media player plays the server's video files (each the one-second placeholder), as Robolectric's
        // plays only a source it is told of
        for (String[] video : server.data.videos) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getUrl() + "/media/files/" + video[0] + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** True if the data file holds a local account, which the device's account service holds. */
    static boolean hasAccount() {
        return server != null && server.data.account != null;
    }

    /** The requests the server stand-in is reading or answering now (0 before it started). */
    static int exchanges() {
        return server == null ? 0 : server.exchanges();
    }

    private static SignInAccount deviceAccount(ServerData.User user) {
        if (user == null) {
            return null;
        }
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = user.token;
        account.resultCode = "0";
        account.userInfo = new BasicUserInfo();
        account.userInfo.ssoid = String.valueOf(user.id);
        account.userInfo.userName = user.name;
        account.userInfo.avatarUrl = ""; // no picture: the app shows its default icon
        return account;
    }
}
