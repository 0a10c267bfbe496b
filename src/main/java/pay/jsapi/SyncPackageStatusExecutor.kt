/*
 * Marks a BaseJsApiExecutor subclass for syncPackageStatus that declares no members of its own.
 */
package pay.jsapi

import com.oplus.web.container.comunication.jsapi.BaseJsApiExecutor
import app.trace.TraceEvent

@TraceEvent(method = "syncPackageStatus", product = "pay")
class SyncPackageStatusExecutor : BaseJsApiExecutor() {

}
