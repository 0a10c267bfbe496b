/*
 * Keeps one lazily created wrapper around the network request engine found under the "netengine"
 * service name, installing a HeaderInitInterceptor on it once when the wrapper is built.
 * execGetRequest turns a URL, response class, optional headers and gzip flag into a GetRequest and
 * passes it to execRequest, which logs the URL when AppConfig.DEBUG is set and hands the request
 * and listener to the engine.
 */
package com.nearme.stat.network;

import android.util.Log;

import com.nearme.network.INetRequestEngine;
import com.nearme.transaction.TransactionEndListener;
import com.dalreren.perftest.trace.TraceWeaver;

import appconfig.AppConfig;

import appcontext.ComponentContext;

import baserequest.BaseRequest;

import getrequest.GetRequest;

import java.util.Map;

import component.ComponentHost;

public class CdoNetworkEngine {
	
	public static int FAILED_NO_CTA;
	private final INetRequestEngine mNetRequestEngine;
	
	private static CdoNetworkEngine mInstance;
	
	static {
		TraceWeaver.i(108138);
		FAILED_NO_CTA = 100;
		TraceWeaver.o(108138);
	}
	
	private CdoNetworkEngine() {
		TraceWeaver.i(108135);
		// The cast throws ClassCastException if the registered component is not an
		// INetRequestEngine.
		mNetRequestEngine = (INetRequestEngine) ComponentHost.forContext(ComponentContext.getContext())
		        .getServiceComponent("netengine");
		mNetRequestEngine.setInterceptor(new HeaderInitInterceptor());
		TraceWeaver.o(108135);
	}
	
	/**
	 * Synchronized so concurrent first calls create a single instance and install the interceptor
	 * once.
	 */
	public synchronized static CdoNetworkEngine getInstance() {
		TraceWeaver.i(108134);
		if (null == mInstance) {
			mInstance = new CdoNetworkEngine();
		}
		CdoNetworkEngine instance = mInstance;
		TraceWeaver.o(108134);
		return instance;
	}
	
	public <T> void execGetRequest(Class<T> responseClz, String url, Map<String, String> headers,
	        boolean enableGzip, TransactionEndListener<T> listener) {
		TraceWeaver.i(108136);
		GetRequest<T> request = new GetRequest<T>(0, url);
		request.setEnableGzip(enableGzip);
		request.setResponseClass(responseClz);
		
		// A null map adds no headers.
		if (null != headers) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
		
		execRequest(request, listener);
		TraceWeaver.o(108136);
	}
	
	public <T> void execRequest(BaseRequest<T> request, TransactionEndListener<T> listener) {
		TraceWeaver.i(108137);
		if (AppConfig.DEBUG){
			Log.d("CdoNetworkEngine", request.getUrl());
		}
		mNetRequestEngine.request(request, listener);
		TraceWeaver.o(108137);
	}
}
