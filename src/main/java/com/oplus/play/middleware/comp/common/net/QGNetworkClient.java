/*
 * Posts a request and screens the reply for risk-control codes before the caller's callback sees
 * it. request sends no ticket, while requestWithRiskTicket adds a "risk-ticket" header when given
 * a non-empty one. Code "5404" can open a captcha dialog whose success resends the same request
 * with the captcha token, "5405" shows a blocked notice and reports an error, and all other
 * replies and failures go straight to the caller's wrapper methods.
 */
package com.oplus.play.middleware.comp.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.instant.game.web.proto.BaseReq;
import com.heytap.instant.game.web.proto.captcha.CaptchaReq;
import com.heytap.instant.game.web.proto.common.Response;
import com.dalreren.perftest.trace.TraceWeaver;

import app.captcha.CaptchaDialog;
import app.captcha.CaptchaSwitch;
import app.instance.ServiceHolder;
import app.net.response.ResponseError;
import strings.StringRes;
import logging.Logger2;
import net.ralrero.UrlParams;
import toast.ToastHelper;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class QGNetworkClient {

	public static <T> void request(final Context context, final String url, final BaseReq req
			, final LatestNewsCallback<T> callback, final boolean isLandscape) {
		TraceWeaver.i(111541);
		requestWithRiskTicket("", context, url, req, callback, isLandscape);
		TraceWeaver.o(111541);
	}

	public static <T> void requestWithRiskTicket(String riskTicket, final Context context, final String url, final BaseReq req
			, final LatestNewsCallback<T> callback, final boolean isLandscape) {
		TraceWeaver.i(111545);
		UrlParams.Builder builder = new UrlParams.Builder();
		builder.setTag(req);
		// An empty ticket, as passed by request, sends no extra headers at all.
		if (!TextUtils.isEmpty(riskTicket)) {
			Map<String, String> headers = new HashMap<>();
			headers.put("risk-ticket", riskTicket);
			builder.setExtras(headers);
		}
		UrlParams urlParams = builder.build();
		ResponseCallback<Response> callback2 = new ResponseCallback<Response>() {
			@Override
			public void onSuccess(Response o) {
				TraceWeaver.i(111452);
				// Code "5404" asks for a captcha; if captcha is disabled the response goes to the
				// caller's success path unchanged, which reports it as a server error.
				if ("5404".equals(o.getCode())) {
					if (ServiceHolder.getInstance(CaptchaSwitch.class).isRiskCaptchaEnabled()) {
						// Set just before the code dismisses the dialog after a good token, so the
						// dismiss listener can tell that case from the user closing the dialog.
						AtomicBoolean tokenSuccess = new AtomicBoolean(false);
						CaptchaDialog captchaDialog = new CaptchaDialog(context, isLandscape);
						captchaDialog.setCaptchaListener((v, dxCaptchaEvent, data) -> {
							String token = null;
							switch (dxCaptchaEvent) {
								case DXCAPTCHA_FAIL:
									// Both a failed captcha and an empty token report code "5402"
									// with a message.
									callback.onNetworkError(new ResponseStatus("5402", "验证失败"));
									break;
								case DXCAPTCHA_SUCCESS:
									token = (String) data.get("token");
									if (!TextUtils.isEmpty(token)) {
										CaptchaReq captchaReq = new CaptchaReq();
										captchaReq.setTicket(token);
										captchaReq.setCaptcha("");
										Logger2.log("QGNetworkClientUtil","risk token : " + token);
										// The captcha ticket is set on the original req, so the
										// resent request carries it as well as the header; a
										// second "5404" reply opens a new dialog.
										req.setCaptchaReq(captchaReq);
										ToastHelper.getInstance(context).show(context.getResources().getString(StringRes.captchaVerifiedTip));
										// Set before dismiss() so the dismiss listener does not
										// report a user close.
										tokenSuccess.set(true);
										requestWithRiskTicket(token, context, url, req, callback, isLandscape);
										captchaDialog.dismiss();
									} else {
										callback.onNetworkError(new ResponseStatus("5402", "Token为空"));
									}
									break;
								default:
									break;
							}
						});
						captchaDialog.show();
						captchaDialog.setOnDismissListener(dialog -> {
							//用户主动关闭风控验证弹窗
							if (callback != null && !tokenSuccess.get()) {
								callback.onNetworkError(new ResponseStatus("5402", "用户关闭风控验证弹窗"));
							}
						});
					} else {
						callback.onSuccessWrapper((Response<T>) o);
					}
				} else if ("5405".equals(o.getCode())) {
					ToastHelper.getInstance(context).show(context.getResources().getString(StringRes.riskBlockedTip));
					if (callback != null) {
						callback.onNetworkError(new ResponseStatus("5402", context.getResources().getString(StringRes.riskBlockedTip)));
					}
				} else {
					callback.onSuccessWrapper((Response<T>) o);
				}
				TraceWeaver.o(111452);
			}

			@Override
			public void onFailure(ResponseError error) {
				TraceWeaver.i(111458);
				callback.onFailureWrapper(error);
				TraceWeaver.o(111458);
			}
		};
		// Parses into the raw Response class, so the casts to Response<T> above are unchecked.
		NetworkClientUtil.sendPostRequest(url, urlParams, Response.class, callback2, -1);
		TraceWeaver.o(111545);
	}

}
