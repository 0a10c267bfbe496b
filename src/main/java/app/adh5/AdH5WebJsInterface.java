/*
 * Exposes native actions to JavaScript running in an ad web page: closing the hosting screen,
 * routing links, starting games, playing video, copying text, and reading channel, brand, region
 * and signed-in user details. closeWindow, oapsJump, openActivity and a successful startGame hand
 * off the work and then call AdH5Activity.finishCurrent, so the ad screen closes after the
 * hand-off. openWebView and openVideoPlayer leave it open. Game start failures arrive later
 * through a listener and are turned into a bus event by onGameLoadFail.
 */
package app.adh5;

import app.view.GameStartListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nearme.play.module.others.VideoActivity;
import com.nearme.play.module.others.ad.AdH5Activity;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.web.internal.jsinterface.IH5WebViewJsInterface;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUser;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import appcontext.AppContextHolder;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.flags.MatchErrorCode;
import app.game.GameStartUtil;
import app.account.LoginHelper;
import app.account.UserSession;
import app.instance.ServiceHolder;
import app.navigation.PlaceholderUtil;
import app.navigation.TransferUtil;
import game.launch2.GameLaunchParams;
import clipboard.ClipboardUtil;
import logging.Logger2;

public class AdH5WebJsInterface extends com.oplus.play.feature.web.internal.jsinterface.BaseJsInterface implements IH5WebViewJsInterface {

	public AdH5WebJsInterface(Context context) {
		super(context);
	}

	@JavascriptInterface
	public void closeWindow() {
		Logger2.error("game_ad_h5", "finish: H5Test finish");
		AdH5Activity.finishCurrent();
	}

	@JavascriptInterface
	public void oapsJump(String url) {
		Logger2.error("game_ad_h5", "finish: H5Test jumpToActivity   : " + url);

		// The jump is sent with an empty trace id, and the ad screen is closed only after the jump
		// has been dispatched.
		JumpRouter.jumpWithTraceId(mContext,url,"");
		AdH5Activity.finishCurrent();
	}



	@JavascriptInterface
	@Override
	public boolean closePage() {
		// This assumes mContext is an Activity. A different context throws, the exception is
		// caught, and the page gets false instead of a crash.
		try {
			((Activity) mContext).finish();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@JavascriptInterface
	@Override
	public void openActivity(String url) {
		JumpRouter.jumpWithTraceId(mContext,url,"");
		AdH5Activity.finishCurrent();
	}

	@JavascriptInterface
	@Override
	public void openWebView(String title, String url, String topbar) {
		TransferUtil.openH5PageSimple(mContext,url, title);
	}

	@Override
	@JavascriptInterface
	public void openVideoPlayer(String videoId, String videoPlayUrl) {

			VideoActivity.launch(mContext, videoPlayUrl);

	}

	@SuppressLint("CheckResult")
	@JavascriptInterface
	@Override
	public void startGame(String gameParamStr) {

		GameLaunchParams params = JsonHelper.fromJsonDefault(gameParamStr, GameLaunchParams.class);
		//设置打点用的包名和页面名
		RalneLiaStatData.setKeyActivityPkgInfo(gameParamStr);
		// When the parsed params are null, no game starts and the ad screen stays open.
		if (null != params) {
			GameStartUtil.startGame(mContext, params, new GameStartListener() {
				@Override
				public void onGameStartFail(GameStartFailure failure) {
					// The failure may arrive after the ad screen has closed, so it is only
					// forwarded to onGameLoadFail, which posts a bus event.
					onGameLoadFail();
				}
			});
			// The screen closes right after the start request, without waiting for the listener's
			// outcome.
			AdH5Activity.finishCurrent();
		}
	}

	@JavascriptInterface
	@Override
	public String getBattleResult(String gameId) {
		return "";
	}

	@JavascriptInterface
	@Override
	public String getChannelId() {
		try {
			return String.valueOf(AppContextHolder.getChannel(mContext));
		} catch (Exception e) {
			// Any exception while reading the channel returns "0" instead.
			return String.valueOf(0);
		}
	}


	@JavascriptInterface
	@Override
	public void clipboardText(String clipboardText) {
		ClipboardUtil.copyText(clipboardText);
	}

	@JavascriptInterface
	@Override
	public String getClipboardText() {
		// This returns PlaceholderUtil's text, not a read of the system clipboard.
		return PlaceholderUtil.getPlaceholderText();
	}

	@JavascriptInterface
	@Override
	public String getPhoneBrand() {
		try {
			return BrandRegionUtils.getRomBrand(mContext);
		} catch (Exception e) {
			e.printStackTrace();
			// A fixed fallback name is returned when the brand lookup throws.
			return "ExampleBrand";
		}
	}

	@JavascriptInterface
	@Override
	public String getUserInfo() {
		// Null comes back when no user is logged in and also when the session service or its user
		// is missing, so callers in the page must handle null.
		if (LoginHelper.isUserLoggedIn()) {
			UserSession session = ServiceHolder.getInstance(UserSession.class);
			User user = session != null ? session.getUser() : null;
			if (user == null) {
				return null;
			}
			// Only age, nickname, gender, location and avatar are copied. The nickname comes from
			// the non-empty variant.
			JsonUser jsonUser = new JsonUser();
			jsonUser.setAge(user.getAge());
			jsonUser.setNickName(user.getNonEmptyNickName());
			jsonUser.setGender(user.getSex());
			jsonUser.setAddress(user.getLocation());
			jsonUser.setAvatar(user.getAvatarUrl());
			return JsonHelper.toJsonDefault(jsonUser);
		} else {
			return null;
		}

	}

	@JavascriptInterface
	@Override
	public String getUserRegion() {
		return AppBusinessProxy.INSTANCE.getDevModeHelper().getRegion();
	}


	private void onGameLoadFail() {
		Logger2.warn("INTERACTIVE_WEBVIEW", "start Game: failed");
		// Posts MatchErrorCode 11 on the event bus for other components to react to. Nothing is
		// retried here.
		EventBus2.post(new MatchErrorCode(11));
	}
}
