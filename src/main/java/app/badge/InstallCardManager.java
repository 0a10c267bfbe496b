/*
 * Decides whether to show a toast about installing a game card, using a game name and GameDto set
 * beforehand and two public flags. Each entry point clears pendingInstall before its checks. So at
 * most one toast follows each raising of the flag, and skipped cases are not retried.
 * showInstallToast does the display unless a config switch turns it off.
 */
package app.badge;

import android.os.Build;
import android.text.TextUtils;

import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import toast.ToastHelper;

public class InstallCardManager {

	private GameDto gameDto;

	private String gameName;

	/**
	 * Public; whichever of retryInstallToast or showDelayedInstallToast runs first consumes it.
	 */
	public boolean pendingInstall;

	public boolean pendingRetry;

	private static InstallCardManager instance;

	public static synchronized InstallCardManager getInstance() {
		TraceWeaver.i(122541);
		if (instance == null) {
			instance = new InstallCardManager();
		}
		InstallCardManager installCardManager = instance;
		TraceWeaver.o(122541);
		return installCardManager;
	}

	public InstallCardManager() {
		TraceWeaver.i(122536);
		this.pendingInstall = false;
		this.pendingRetry = false;
		TraceWeaver.o(122536);
	}

	public void setGameName(String gameName) {
		TraceWeaver.i(122551);
		this.gameName = gameName;
		TraceWeaver.o(122551);
	}

	public void setGameDto(GameDto dto) {
		TraceWeaver.i(122545);
		this.gameDto = dto;
		TraceWeaver.o(122545);
	}

	public void retryInstallToast() {
		TraceWeaver.i(122560);
		if (this.pendingInstall) {
			this.pendingInstall = false;
			if (TextUtils.isEmpty(this.gameName)) {
				TraceWeaver.o(122560);
				return;
			} else if (this.gameDto.getGameInfo().getResourceType() == 4) {
				TraceWeaver.o(122560);
				return;
			} else {
				showInstallToast(1);
			}
		}
		TraceWeaver.o(122560);
	}

	/**
	 *
	 * @param duration toast duration
	 */
	public void showInstallToast(int duration) {
		TraceWeaver.i(122566);
		// The toast is suppressed whenever this config returns true; otherwise gameName fills the
		// string resource's placeholder.
		if (!CommonConfigUtil.getNotAllowedApkInstallCardToast()) {
			ToastHelper.getInstance(App.getSharedApp()).show(App.getSharedApp().getResources().getString(R.string.game_manager_install_card_toast, gameName), duration);
		}
		TraceWeaver.o(122566);
	}

	public void showDelayedInstallToast() {
		TraceWeaver.i(122552);
		// Only on API 28 (Android 9) and later; on earlier versions pendingInstall stays raised
		// for retryInstallToast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.pendingInstall) {
			this.pendingInstall = false;
			if (TextUtils.isEmpty(this.gameName)) {
				TraceWeaver.o(122552);
				return;
			} else if (this.gameDto.getGameInfo().getResourceType() == 4) {
				TraceWeaver.o(122552);
				return;
			} else if (this.gameDto.getGameInfo().getResourceType() == 3) {
				// Resource type 3 also needs pendingRetry, which is cleared on use, so each raise
				// of that flag yields one toast.
				if (this.pendingRetry) {
					this.pendingRetry = false;
					showInstallToast(0);
				}
			} else {
				showInstallToast(0);
			}
		}
		TraceWeaver.o(122552);
	}

}
