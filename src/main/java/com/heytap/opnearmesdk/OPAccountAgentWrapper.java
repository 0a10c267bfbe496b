/*
 * Implements the account SDK interface over an installed account package whose version code is
 * read through PackageManager, with tokens and names read through OPAccountProviderHelper. Being
 * logged in means the provider returns a token. The request methods check the cached version code,
 * then either open the AccountManager add-account flow or fetch an auth token in the background.
 * Results go back as UserEntity objects in Message.obj to the Handler kept in mLocalReqHandlerRef,
 * which is cleared after one delivery. Each return path calls TraceWeaver.o with the same number
 * as the matching TraceWeaver.i, so new exits must keep that pairing.
 */
package com.heytap.opnearmesdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.http.UCDataRepository;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.env.IEnvConstant;

import java.io.IOException;
import java.util.concurrent.Executors;

public class OPAccountAgentWrapper implements AccountAgentInterface {

	/**
	 * Handler of the current request: set by reqToken and reqReSignin, read by
	 * sendSingleReqMessage, and nulled by sendUserMessage after a send, so only the first result
	 * of a request reaches it.
	 */
	private Handler mLocalReqHandlerRef;
	private SignInAccount mSignInAccount;
	/**
	 * Version code of the account package, shared by all instances; -1 means not read yet or the
	 * lookup failed, and then the next check reads it again.
	 */
	private static int mVersionCode;

	static {
		TraceWeaver.i(45002);
		mVersionCode = -1;
		TraceWeaver.o(45002);
	}

	public OPAccountAgentWrapper() {
		TraceWeaver.i(44830);
		TraceWeaver.o(44830);
	}

	/**
	 * The exit trace call runs before the throw so that entry and exit stay paired on this path as
	 * well.
	 */
	private void checkContextNotNull(Context context) {
		TraceWeaver.i(44952);
		if (context == null) {
			NullPointerException e = new NullPointerException(
					"Please check context, it must not be null");
			TraceWeaver.o(44952);
			throw e;
		}

		TraceWeaver.o(44952);
	}

	/**
	 * Fixed answer of false, whatever the context.
	 */
	@Override
	public boolean isVersionUpV320(Context context) {
		TraceWeaver.i(44835);
		TraceWeaver.o(44835);
		return false;
	}

	/**
	 * A null handler is passed to the version check, so no too-low message is sent here; the
	 * provider token is read once by isLogin and again for the return value.
	 */
	@Override
	public String getToken(Context context, String openId) {
		TraceWeaver.i(44841);
		this.checkContextNotNull(context);
		if (!isSupportHeyTap(context, null)) {
			TraceWeaver.o(44841);
			return null;
		}

		if (!isLogin(context, openId)) {
			TraceWeaver.o(44841);
			return null;
		}

		String token = OPAccountProviderHelper.getTokenForProvider(context,
				openId);
		TraceWeaver.o(44841);
		return token;
	}

	@Override
	public boolean hasUserCenterApp(Context context) {
		TraceWeaver.i(44851);
		checkContextNotNull(context);
		boolean opos = OPUtils.isOPOS(context);
		TraceWeaver.o(44851);
		return opos;
	}

	/**
	 * Any non-null token from the provider for openId counts as logged in; its content is not
	 * checked.
	 */
	@Override
	public boolean isLogin(Context context, String openId) {
		TraceWeaver.i(44855);
		checkContextNotNull(context);
		String token = OPAccountProviderHelper.getTokenForProvider(context,
				openId);
		if (token == null) {
			TraceWeaver.o(44855);
			return false;
		}
		TraceWeaver.o(44855);
		return true;
	}

	/**
	 * Replies through handler: 30003044 when the package version is too low, 30001001 or 30001002
	 * from the background token fetch, or 30003043 when starting a screen fails.
	 */
	@Override
	public void reqToken(final Context context, final Handler handler,
			final String openId) {
		TraceWeaver.i(44860);
		checkContextNotNull(context);
		// Stored before the version check, so sendSingleReqMessage can find it once the background
		// fetch finishes.
		mLocalReqHandlerRef = handler;
		if (!(isSupportHeyTap(context, handler))) {
			TraceWeaver.o(44860);
			return;
		}
		// not login, call add account UI
		if (!isLogin(context, openId)) {
			OPAccountHelper.callAddAccount(context,
					new AccountManagerCallback<Bundle>() {
						{
							TraceWeaver.i(44728);
							TraceWeaver.o(44728);
						}

						@Override
						public void run(AccountManagerFuture<Bundle> future) {
							TraceWeaver.i(44735);
							try {
								// A visibility of 1 starts the token fetch; the
								// extra_activity_action value is handled afterwards in any case,
								// so both can happen for one result.
								int flag = future.getResult().getInt("visibility");
								if (flag == 1) {
									getAccountResult(context);
								}
								// 跳转
								String action = future.getResult().getString("extra_activity_action");
								handleActivityAction(action,context,openId);
							} catch (OperationCanceledException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (AuthenticatorException e) {
								e.printStackTrace();
							} catch(ActivityNotFoundException e){
								// handleActivityAction can throw this when no screen matches; it
								// is reported with the handler parameter, and sendUserMessage then
								// clears the stored handler.
								sendUserMessage(handler,  new UserEntity(30003043, "usercenter is not exist!", "",""));
							}
							TraceWeaver.o(44735);
						}
					});
		}
		// has login
		else {
			// Already logged in, so the token is fetched and the result is sent through
			// sendSingleReqMessage.
			getAccountResult(context);
		}
		TraceWeaver.o(44860);
	}

	/**
	 * Sends only while a request handler is stored; once the first send clears the field, later
	 * calls do nothing until a new request stores a handler.
	 */
	@Override
	public void sendSingleReqMessage(UserEntity entity) {
		TraceWeaver.i(44909);
		if (mLocalReqHandlerRef != null) {
			sendUserMessage(mLocalReqHandlerRef, entity);
		}
		TraceWeaver.o(44909);
	}

	/**
	 * A version code of 480 or more opens the HeyTap user-center screen; anything lower, including
	 * -1 after a failed lookup, opens the older screen. A missing activity is only logged.
	 */
	@Override
	public void startAccountSettingActivity(Context context, String openId) {
		TraceWeaver.i(44883);
		checkContextNotNull(context);
		if (getVersionCode(context) >= 480) {
			try {
				OPAccountHelper.startHeyTapUserCenterActivity(context, openId);
			}catch (ActivityNotFoundException e){
				e.printStackTrace();
			}

		} else {
			try {
				OPAccountHelper.startUserCenterActivity(context, openId);
			}catch (ActivityNotFoundException e){
				e.printStackTrace();
			}
		}
		TraceWeaver.o(44883);
	}

	/**
	 * Same flow as reqToken, except that a logged-in user is sent to the auth screen instead of
	 * having a token fetched, so this method posts no message on that path.
	 */
	@Override
	public void reqReSignin(final Context context, final Handler handler,
			final String openId) {
		TraceWeaver.i(44876);
		checkContextNotNull(context);
		mLocalReqHandlerRef = handler;
		if (!(isSupportHeyTap(context, handler))) {
			TraceWeaver.o(44876);
			return;
		}
		// not login, call add account UI
		if (!isLogin(context, openId)) {
			OPAccountHelper.callAddAccount(context,
					new AccountManagerCallback<Bundle>() {
						{
							TraceWeaver.i(44779);
							TraceWeaver.o(44779);
						}

						@Override
						public void run(AccountManagerFuture<Bundle> future) {
							TraceWeaver.i(44782);
							try {
								int flag = future.getResult()
										.getInt("visibility");
								if (flag == 1) {
									getAccountResult(context);
								}
								// 跳转
								String action = future.getResult().getString("extra_activity_action");
								handleActivityAction(action,context,openId);
							} catch (OperationCanceledException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (AuthenticatorException e) {
								e.printStackTrace();
							} catch(ActivityNotFoundException e){
								sendUserMessage(handler,  new UserEntity(30003043, "usercenter is not exist!", "",""));
							}
							TraceWeaver.o(44782);
						}
					});
		}
		// has login
		else {
			OPAccountHelper.startAuthActivity(context, openId);
		}

		TraceWeaver.o(44876);
	}

	/**
	 * Any exception from the package lookup, such as the package not being installed, is swallowed
	 * and leaves -1 in place.
	 */
	private static int getOPAccountVersionCode(Context context) {
		TraceWeaver.i(44987);
		if (mVersionCode < 0) {
			PackageManager pkgMgr = context.getPackageManager();
			try {
				mVersionCode = pkgMgr.getPackageInfo(
						OPConstants.OP_ACCOUNT_PACKAGE_NAME, 0).versionCode;
			} catch (Exception e) {
			}
		}

		TraceWeaver.o(44987);
		return mVersionCode;
	}

	/**
	 * Callers must allow for -1, which falls below every version threshold used here.
	 */
	private static int getVersionCode(Context context) {
		TraceWeaver.i(44983);
		if (mVersionCode < 0) {
			mVersionCode = getOPAccountVersionCode(context);
		}
		TraceWeaver.o(44983);
		return mVersionCode;
	}

	/**
	 * Supported means a version code of 350 or more; for example 349, or -1 after a failed lookup,
	 * returns false and posts a 30003044 message unless handler is null.
	 */
	private static boolean isSupportHeyTap(Context context, Handler handler) {
		TraceWeaver.i(44976);
		if (mVersionCode < 0) {
			mVersionCode = getOPAccountVersionCode(context);
		}

		if (mVersionCode >= 350) {
			TraceWeaver.o(44976);
			return true;
		}

		sendNoSupportVersion(handler, "OP Account version is too low");
		TraceWeaver.o(44976);
		return false;
	}

	/**
	 * obtainMessage targets the message at handler; unlike sendUserMessage, this leaves
	 * mLocalReqHandlerRef set.
	 */
	private static void sendNoSupportVersion(Handler handler, String number) {
		TraceWeaver.i(44897);
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.obj = (Object) new UserEntity(
					30003044, number, "", "");
			handler.sendMessage(message);
		}
		TraceWeaver.o(44897);
	}

	/**
	 * With a null handler nothing is sent and the stored handler stays in place; otherwise the
	 * message is sent and the stored handler cleared, which ends the current request.
	 */
	private void sendUserMessage(Handler handler, UserEntity str) {
		TraceWeaver.i(44902);
		if (handler == null) {
			TraceWeaver.o(44902);
			return;
		}
		Message message = new Message();
		message.obj = str;
		handler.sendMessage(message);
		mLocalReqHandlerRef = null;
		TraceWeaver.o(44902);
	}

	/**
	 * Always reads the HeyTap user name, whatever the version, unlike getUserName.
	 */
	@Override
	public String getAccountName(Context context, String openId) {
		TraceWeaver.i(44922);
		String name = OPAccountProviderHelper.getHeyTapUserNameForProvider(context,
				openId);
		TraceWeaver.o(44922);
		return name;
	}

	/**
	 * A version code of 480 or more reads the HeyTap user name; lower codes, including -1, use the
	 * older name query.
	 */
	@Override
	public String getUserName(Context context, String openId) {
		TraceWeaver.i(44918);
		String name;
		if (getVersionCode(context) >= 480) {
			name = OPAccountProviderHelper.getHeyTapUserNameForProvider(context,
					openId);
		} else {
			name = OPAccountProviderHelper.getNameForProvider(context, openId);
		}
		TraceWeaver.o(44918);
		return name;
	}

	/**
	 * When not logged in, the result is built here with code 30003042 and binding disabled;
	 * otherwise the provider builds it.
	 */
	@Override
	public AccountResult getAccountResult(Context context, String openId) {
		TraceWeaver.i(44915);
		if (!isLogin(context, openId)) {
			AccountResult usercenterResult = new AccountResult();
			usercenterResult.setCanJump2Bind(false);
			usercenterResult.setOldUserName(null);
			usercenterResult
					.setResultCode(30003042);
			usercenterResult.setResultMsg("usercenter has none account");
			AccountResult accountResult = usercenterResult;
			TraceWeaver.o(44915);
			return accountResult;
		}
		AccountResult accountResult = OPAccountProviderHelper
				.getAccountResult(context, openId);
		TraceWeaver.o(44915);
		return accountResult;
	}

	/**
	 * Merges the provider's account name with a second token query; deviceId and ssoid are always
	 * null. Returns null when not logged in or when the provider gives no result.
	 */
	@Override
	public AccountEntity getAccountEntity(Context context, String openId) {
		TraceWeaver.i(44925);
		if (isLogin(context, openId)) {
			AccountResult result = OPAccountProviderHelper.getAccountResult(context,
					openId);
			AccountEntity accountEntity = null;
			if (result != null) {
				accountEntity = new AccountEntity();
				accountEntity.accountName = result.accountName;
				accountEntity.authToken = OPAccountProviderHelper.getTokenForProvider(
						context, openId);
				accountEntity.deviceId = null;
				accountEntity.ssoid = null;
			}
			TraceWeaver.o(44925);
			return accountEntity;
		}
		TraceWeaver.o(44925);
		return null;
	}

	/**
	 * Ignores all its arguments.
	 */
	@Override
	public void init(Context context, IStatistics iStatistics, IEnvConstant iEnvConstant) {
		TraceWeaver.i(44912);
		TraceWeaver.o(44912);
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so the caller's thread needs one. appId
	 * is passed to reqReSignin in the openId position.
	 */
	@Override
	public void reqSignInAccount(final Context context, final String appId,
			final AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
		TraceWeaver.i(44934);
		if (null != callback) {
			callback.onReqStart();
			callback.onReqLoading();
		}
		reqReSignin(context,new Handler(){
			{
				TraceWeaver.i(44798);
				TraceWeaver.o(44798);
			}

			@Override
			public void handleMessage(Message msg) {
				TraceWeaver.i(44805);
				super.handleMessage(msg);
				UserEntity entity = (UserEntity) msg.obj;
				// A 30001001 entity carries the token used to request account info; any other
				// code, or a message without an entity, ends with a not-logged-in result coded
				// 1002.
				if (entity != null && entity.getResult() == 30001001) {
					UCDataRepository.reqAccountInfo(context,entity.getAuthToken(), null, appId, callback);
				} else {
					if (null != callback) {
						mSignInAccount = new SignInAccount();
						mSignInAccount.isLogin = false;
						mSignInAccount.resultCode = "1002";
						mSignInAccount.resultMsg = OPStatusCodeUtil.matchResultMsg("1002");
						callback.onReqFinish(mSignInAccount);
					}
				}
				TraceWeaver.o(44805);
			}
		},appId);
		TraceWeaver.o(44934);
	}

	/**
	 * Runs without a Handler: a non-empty provider token starts the account-info request, and a
	 * null or empty token finishes the callback at once with code 1001.
	 */
	@Override
	public void getSignInAccount(Context context, String appId,
			final AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
		TraceWeaver.i(44890);
		if (null != callback) {
			callback.onReqStart();
			callback.onReqLoading();
		}
		String atoken = OPAccountProviderHelper.getTokenForProvider(context, "");
		if (!TextUtils.isEmpty(atoken)) {
			UCDataRepository.reqAccountInfo(context, atoken, null, appId, callback);
		} else {
			if (null != callback) {
				mSignInAccount = new SignInAccount();
				mSignInAccount.isLogin = false;
				mSignInAccount.resultCode = "1001";
				mSignInAccount.resultMsg = OPStatusCodeUtil.matchResultMsg("1001");
				callback.onReqFinish(mSignInAccount);
			}
		}
		TraceWeaver.o(44890);
	}

	/**
	 * Fixed answer of false; country lookup is not offered.
	 */
	@Override
	public boolean isSupportAccountCountry(Context context) {
		TraceWeaver.i(44941);
		TraceWeaver.o(44941);
		return false;
	}

	/**
	 * Fixed answer of null.
	 */
	@Override
	public String reqAccountCountry(Context context) {
		TraceWeaver.i(44945);
		TraceWeaver.o(44945);
		return null;
	}

	/**
	 * Only opens the account settings screen, and appId is not passed on.
	 */
	@Override
	public void reqLogout(Context context, String appId) {
		TraceWeaver.i(44931);
		startAccountSettingActivity(context, "");
		TraceWeaver.o(44931);
	}

	/**
	 * Private overload, separate from the public getAccountResult: it starts the background token
	 * fetch and maps success to 30001001 with the bundle's username and oplustoken, and failure to
	 * 30001002, both sent through sendSingleReqMessage.
	 */
	private void getAccountResult(Context context) {
		TraceWeaver.i(44871);
		getAccountInfo(context,
				new OPAccountTask.OnTaskFinishedListener() {
					{
						TraceWeaver.i(44757);
						TraceWeaver.o(44757);
					}

					@Override
					public void onTaskSuccessfully(Bundle bundle) {
						TraceWeaver.i(44763);
						UserEntity userEntity = new UserEntity();
						userEntity.setResult(30001001);
						userEntity.setResultMsg("success");
						userEntity.setUsername(bundle.getString("username"));
						userEntity.setAuthToken(bundle.getString("oplustoken"));
						sendSingleReqMessage(userEntity);
						TraceWeaver.o(44763);
					}

					@Override
					public void onTaskFailed() {
						TraceWeaver.i(44769);
						UserEntity userEntity = new UserEntity();
						userEntity.setResult(30001002);
						userEntity.setResultMsg("get account info failed");
						sendSingleReqMessage(userEntity);
						TraceWeaver.o(44769);
					}
				});
		TraceWeaver.o(44871);
	}

	/**
	 * 获取账号 bundle
	 */
	private void getAccountInfo(Context context,
			OPAccountTask.OnTaskFinishedListener finishedListener) {
		TraceWeaver.i(44958);
		OPAccountTask mAccountTask = new OPAccountTask();
		AccountManagerFuture<Bundle> future;

		AccountManager am = AccountManager.get(context);
		String accountType = OPConstants.OP_ACCOUNT_TYPE;
		Account[] accountsb = am.getAccountsByType(accountType);

		// With no account of OP_ACCOUNT_TYPE the method returns before any task is created, so the
		// listener is never called and the request handler gets no reply.
		if (accountsb.length <= 0) {
			TraceWeaver.o(44958);
			return;
		}

		am = AccountManager.get(context);
		// Only the first account is used; getAuthToken gets no options, activity, callback or
		// handler, and the future is handed to OPAccountTask on a newly created single-thread
		// executor.
		future = am.getAuthToken(accountsb[0], accountType, null, null, null,
				null);

		mAccountTask.executeOnExecutor(Executors.newSingleThreadExecutor(),
				future);
		mAccountTask.setOnAccountDataFinishedListener(finishedListener);
		TraceWeaver.o(44958);
	}

	/**
	 * Maps the action from the add-account result to the login, usercenter or opauth screen; null
	 * or any other value opens nothing. ActivityNotFoundException goes back to the caller.
	 */
	private void handleActivityAction(String action, Context context,String appId) {
		TraceWeaver.i(44968);
		if (action == null) {
			TraceWeaver.o(44968);
			return;
		}
		if ("login".equals(action)) {
			OPAccountHelper.startLoginActivity(context, appId);
		} else if ("usercenter".equals(action)) {
			OPAccountHelper.startUserCenterActivity(context,appId);
		} else if ("opauth".equals(action)){
			OPAccountHelper.startAuthActivity(context,appId);
		}
		TraceWeaver.o(44968);
	}
}
