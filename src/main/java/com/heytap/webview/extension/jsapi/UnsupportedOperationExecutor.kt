package com.heytap.webview.extension.jsapi

class UnsupportedOperationExecutor : IJsApiExecutor {

  override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject,
      callback: IJsApiCallback) {
    // Uses the same failure code 1 and message as AnnotationExecutor's errors.
    callback.fail(1, "unsupported operation!")
  }
}
