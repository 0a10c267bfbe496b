package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.appcompat.app.AlertDialog;

import com.nearme.play.app.task.TaskFactory;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.route.TransferRoutesTest;
import app.stat2.ExposureReporterTest;

/**
 * WeChat mini games through the WeChat open SDK (the registry's wechat-sdk-android). This host has
 * no WeChat: the SDK refuses to register the app, and a WeChat game link asks the user to install
 * WeChat; a package named like WeChat that isn't signed as WeChat is refused by the SDK too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TransferRoutesTest.RouterApp.class)
public class JumpWxMineGameManagerTest {

    private static final String WECHAT_REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the install dialog reports its showing and its buttons
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        JumpWxMineGameManager.INSTANCE.unregisterWxApi();
        ShadowDialog.reset();
    }

    @Test
    public void withoutWeChatTheStartRegistersNothingAndAGameLinkAsksToInstallWeChat() {
        new TaskFactory(true).createTask("INIT_VX_MINI_PROGRAM_SDK").execute("INIT_VX_MINI_PROGRAM_SDK");
        // the SDK refused the app id, so nothing listens for WeChat's state changes
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(WECHAT_REFRESH)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpRouter.jumpWithTraceId(activity, "oaps://qg/game?miniProgramPlatform=2&miniProgramId=gh_1234", null);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.tencent.mm", market.getDataString());
    }

    @Test
    public void aWeChatTheSdkCannotVerifyGetsNoLaunchRequest() {
        PackageInfo notWeChat = new PackageInfo();
        notWeChat.packageName = "com.tencent.mm";
        notWeChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(notWeChat);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            assertFalse(JumpWxMineGameManager.INSTANCE.registerWxApi2(app));
            assertFalse(JumpWxMineGameManager.INSTANCE.launchMiniProgram(activity, "gh_1234", 0, "pages/game"));
            // neither the install dialog nor the start reminder: the launch stops before any request
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        }
    }
}
