/*
 * Fallback executor that answers every call with failure code 1 and the unsupported message; the
 * manager uses it when no handler for a name is found.
 */
package com.heytap.webpro.tbl.jsapi

import com.heytap.webpro.tbl.jsapi.IJsApiFragment as IJsApiFragmentInterface
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.JsApiObject

class UnsupportedOperationExecutor : IJsApiExecutor {

  override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject,
      callback: IJsApiCallback) {
    callback.fail(1, "unsupported operation!")
  }
}
