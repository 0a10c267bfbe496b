/*
 * Builds endpoint URLs by appending fixed path segments to the network module's base URL,
 * rebuilding the string on every call.
 */
package apiurls;

import com.dalreren.perftest.trace.TraceWeaver;

public class ApiUrls {

	public static String getBaseUrl() {
		TraceWeaver.i(84045);
		// The trailing slash lets the getters below append a bare endpoint name.
		String result = com.oplus.play.middleware.comp.common.net.ApiUrls.getBaseUrl()
				+ "/activity/apkHall/";
		TraceWeaver.o(84045);
		return result;
	}

	public static String getConfigUrl() {
		TraceWeaver.i(84048);
		String result = getBaseUrl() + "getConfig";
		TraceWeaver.o(84048);
		return result;
	}

	public static String getUploadUrl() {
		TraceWeaver.i(84052);
		String result = getBaseUrl() + "upload";
		TraceWeaver.o(84052);
		return result;
	}
}
