/*
 * Holds three views: a root, a status layer and a WebView. Each receive method stores one
 * reference and returns this, so calls can be chained in any order. Each getter returns whatever
 * was last stored, or null if that view was never received.
 */
package com.heytap.webpro.tbl.core;

import android.view.View;
import android.view.ViewGroup;

import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 一个简单的View接收器
 */
public class ViewReceiver {
   /**
    * All three fields stay null until the matching receive call, and the stored value is neither
    * checked nor copied.
    */
   private View mRoot;
   private ViewGroup mStatusLayer;
   private WebView mWebView;

   public ViewReceiver() {
      TraceWeaver.i(43575);
      TraceWeaver.o(43575);
   }

   public View getRoot() {
      TraceWeaver.i(43587);
      View root = this.mRoot;
      TraceWeaver.o(43587);
      return root;
   }

   public ViewGroup getStatusLayer() {
      TraceWeaver.i(43588);
      ViewGroup statusLayer = this.mStatusLayer;
      TraceWeaver.o(43588);
      return statusLayer;
   }

   public WebView getWebView() {
      TraceWeaver.i(43584);
      WebView webView = this.mWebView;
      TraceWeaver.o(43584);
      return webView;
   }

   public ViewReceiver receiveRoot(View view) {
      TraceWeaver.i(43579);
      this.mRoot = view;
      TraceWeaver.o(43579);
      return this;
   }

   public ViewReceiver receiveStatusLayer(ViewGroup viewGroup) {
      TraceWeaver.i(43582);
      this.mStatusLayer = viewGroup;
      TraceWeaver.o(43582);
      return this;
   }

   public ViewReceiver receiveWebView(WebView webView) {
      TraceWeaver.i(43576);
      this.mWebView = webView;
      TraceWeaver.o(43576);
      return this;
   }
}
