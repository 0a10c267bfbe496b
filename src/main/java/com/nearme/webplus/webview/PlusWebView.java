/*
 * Extends the nested-scrolling WebView with a JS bridge, an event view and its own WebView and
 * Chrome clients, all tied to one HybridApp by init. init must run before loadUrl, callJS,
 * brocastEvent or destroy, because those methods dereference the objects it creates, and
 * setFullScreenBridge only takes effect if called before init. The first loadUrl decides once
 * whether the page is safe, caches the answer in isSafeUrl and hands it to the client, the chrome
 * client and the bridge; it also rejects non-http outside jumps. resetUrlSafeFlag, run by init and
 * destroy, clears that decision.
 */
package com.nearme.webplus.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.dalreren.perftest.trace.TraceWeaver;

import org.json.JSONObject;

import aq.HybridConfig;
import bq.FullScreenBridge;
import cq.ReplaceInterceptor;
import cq.RequestInterceptor;
import sp.HybridApp;
import tp.WebViewClientHandler;
import up.WebChromeClientHandler;
import wp.EventView;
import wp.EventViewAdapter;
import xp.JsBridge;

public abstract class PlusWebView extends NestedScrollWebView {

	protected PlusWebViewClient mWebViewClient;

	protected PlusWebChromeClient mWebChromeClient;

	private JsBridge mBridge;

	private EventView mEventView;

	private WebChromeClientHandler mNetEngine;

	private String mMainUrl;

	private FullScreenBridge fsBridge;

	private boolean loadJS = true;

	private boolean isFirstLoadUrl = true;

	/**
	 * Tri-state: null means not yet decided, and checkIsSafeUrl replaces it with true or false.
	 */
	private Boolean isSafeUrl = null;

	/**
	 * is jump from outside,may be a dangerous jump
	 */
	private boolean jumpFromOutside = false;

	/**
	 * default is check white list
	 */
	private boolean isNeedCheckWhiteList = true;

	public abstract boolean getCacheEnable();

	public abstract boolean getNativeWebRequestEnable();

	public abstract RequestInterceptor getRequestIntercepter();

	public abstract ReplaceInterceptor getReplaceIntercepter();

	public PlusWebView(Context context) {
		super(context);
		TraceWeaver.i(122553);
		TraceWeaver.o(122553);
	}

	public PlusWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TraceWeaver.i(122556);
		TraceWeaver.o(122556);
	}

	public PlusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TraceWeaver.i(122558);
		TraceWeaver.o(122558);
	}

	public String getMainUrl() {
		TraceWeaver.i(122560);
		String mainUrl = mMainUrl;
		TraceWeaver.o(122560);
		return mainUrl;
	}

	public void init(final HybridApp app, WebViewClientHandler clientHandler,
					 WebChromeClientHandler chromeHandler) {
		TraceWeaver.i(122561);
		super.init();
		// Forwards native events to the page through callJS, and reports the other two event
		// callbacks to HybridConfig, passing 1 or 2 and the current safe flag.
		mEventView = new EventViewAdapter() {
			{
				TraceWeaver.i(122540);
				TraceWeaver.o(122540);
			}

			@Override
			public void h(int eventType, JSONObject json) {
				TraceWeaver.i(122542);
				// With no payload the script gets only the type, so type 5 yields
				// window.nativeEventManager(5); otherwise the JSON text follows after a comma.
				if (json == null) {
					PlusWebView.this.callJS("if(window.nativeEventManager){window.nativeEventManager("
							+ eventType + ")}");
				} else {
					PlusWebView.this.callJS("if(window.nativeEventManager){window.nativeEventManager("
							+ eventType + ", " + json + ")}");
				}
				TraceWeaver.o(122542);
			}

			@Override
			public void i(int eventType) {
				TraceWeaver.i(122545);
				super.i(eventType);
				HybridConfig.b(app, "manage_native_event", eventType, null, null, 1, null,
						PlusWebView.this.isSafeUrl);
				TraceWeaver.o(122545);
			}

			@Override
			public void j(int eventType) {
				TraceWeaver.i(122547);
				super.j(eventType);
				HybridConfig.b(app, "manage_native_event", eventType, null, null, 2, null,
						PlusWebView.this.isSafeUrl);
				TraceWeaver.o(122547);
			}
		};

		// Clears any earlier decision so that a re-initialised view checks its next first URL
		// again.
		resetUrlSafeFlag();

		mNetEngine = chromeHandler;
		mWebViewClient = new PlusWebViewClient(app, clientHandler, chromeHandler);
		mBridge = new JsBridge(app, this, mEventView);

		if (fsBridge != null) {
			mWebChromeClient = new PlusWebChromeClient(app, mBridge, fsBridge);
		} else {
			mWebChromeClient = new PlusWebChromeClient(app, mBridge);
		}

		setWebViewClient(mWebViewClient);
		setWebChromeClient(mWebChromeClient);

		TraceWeaver.o(122561);
	}

	public void setNeedCheckWhiteList(boolean isNeedCheckWhiteList) {
		TraceWeaver.i(122565);
		this.isNeedCheckWhiteList = isNeedCheckWhiteList;
		TraceWeaver.o(122565);
	}

	@Override
	public void loadUrl(String url) {
		TraceWeaver.i(122566);
		if (!isAlive()) {
			TraceWeaver.o(122566);
			return;
		}

		if (TextUtils.isEmpty(url)) {
			TraceWeaver.o(122566);
			return;
		}

		// Keeps the first non-empty URL ever loaded as the main URL; later loads do not change it.
		if (TextUtils.isEmpty(mMainUrl)) {
			mMainUrl = url;
		}

		// Only the first load after init or destroy runs the check; later calls go straight to
		// super.loadUrl.
		if (isFirstLoadUrl) {
			isFirstLoadUrl = false;
			if (isNeedCheckWhiteList) {
				checkIsSafeUrl(url);
			} else {
				isSafeUrl = true;
			}
			mWebViewClient.setIsSafeUrl(isSafeUrl);
			mBridge.l(isSafeUrl);
			mWebChromeClient.d(isSafeUrl);

			// an outside jump may only load http(s) urls or files from the app's own files dir
			StringBuilder filesPathStringBuilder = new StringBuilder("file://")
					.append(getContext().getFilesDir().getAbsolutePath());
			if (!url.startsWith("http") && jumpFromOutside
					&& !url.startsWith(filesPathStringBuilder.toString())) {
				Toast.makeText(getContext(), "lllegal call,please contact market supporter",
						Toast.LENGTH_SHORT).show();
				TraceWeaver.o(122566);
				return;
			}
		}
		super.loadUrl(url);
		TraceWeaver.o(122566);
	}

	@Override
	public void destroy() {
		TraceWeaver.i(122568);
		mWebViewClient = null;
		mWebChromeClient = null;
		// The clients are dropped before the bridge is released; mBridge must be non-null, so
		// destroy needs a prior init.
		mBridge.e();
		resetUrlSafeFlag();
		if (fsBridge != null) {
			fsBridge = null;
		}
		super.destroy();
		TraceWeaver.o(122568);
	}

	private void resetUrlSafeFlag() {
		TraceWeaver.i(122570);
		isFirstLoadUrl = true;
		isSafeUrl = null;
		TraceWeaver.o(122570);
	}

	public void setFullScreenBridge(FullScreenBridge fsBridge) {
		TraceWeaver.i(122563);
		this.fsBridge = fsBridge;
		TraceWeaver.o(122563);
	}

	public void brocastEvent(int eventType, JSONObject json) {
		TraceWeaver.i(122572);
		mEventView.c(eventType, 3, json);
		TraceWeaver.o(122572);
	}

	public void setJumpFromOutside(boolean jumpFromOutside) {
		TraceWeaver.i(122574);
		this.jumpFromOutside = jumpFromOutside;
		TraceWeaver.o(122574);
	}

	public void callJS(String js) {
		TraceWeaver.i(122575);
		mBridge.d(js);
		TraceWeaver.o(122575);
	}

	public boolean isLoadJS() {
		TraceWeaver.i(122578);
		boolean loadJsEnabled = loadJS;
		TraceWeaver.o(122578);
		return loadJsEnabled;
	}

	public void setLoadJS(boolean loadJS) {
		TraceWeaver.i(122580);
		this.loadJS = loadJS;
		TraceWeaver.o(122580);
	}

	public boolean checkIsSafeUrl(String url) {
		TraceWeaver.i(122582);
		// The cached answer is reused, so only the first URL checked since the last reset is
		// looked up in the handler's white list.
		if (isSafeUrl == null && mNetEngine != null) {
			isSafeUrl = mNetEngine.isInSafeHostWhiteList(url);
		}
		// If no handler was set, the URL cannot be checked and is treated as not safe.
		if (isSafeUrl == null) {
			isSafeUrl = false;
		}
		boolean booleanValue = isSafeUrl.booleanValue();
		TraceWeaver.o(122582);
		return booleanValue;
	}
}
