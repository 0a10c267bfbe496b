package com.heytap.webpro.tbl.jsapi;

import androidx.fragment.app.FragmentActivity;

/**
 * The web fragment a JS API runs in: its activity, and its web view in the type the caller asks for.
 */
public interface IJsApiFragment {

    FragmentActivity getActivity();

    <T> T getWebView(Class<T> clazz);
}
