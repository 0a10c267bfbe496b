/*
 * Releases a coroutine waiting for sign-in. On success it also marks the fragment as not
 * initialized and clears the session held by the UserSession service.
 */
package com.nearme.play.module.main.mine

import account.SignInCallback
import app.account.UserSession
import app.instance.ServiceHolder
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.dalreren.perftest.trace.TraceWeaver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LoginResultCallback(
    private val continuation: CancellableContinuation<Unit?>,
    private val fragment: NewMineFragment
) : SignInCallback() {
    override fun onSuccess(signInAccount: SignInAccount?) {
        TraceWeaver.i(108604)
        // Resumed first, so the caller continues while the reset below still runs here.
        continuation.resume(null)
        fragment.setInitialized(false)
        ServiceHolder.getInstance(
            UserSession::class.java).clearSession()
        TraceWeaver.o(108604)
    }

    override fun onFailed(errorMsg: String) {
        TraceWeaver.i(108609)
        // Failure only releases the waiter; the fragment and session stay unchanged.
        continuation.resume(null)
        TraceWeaver.o(108609)
    }
}
