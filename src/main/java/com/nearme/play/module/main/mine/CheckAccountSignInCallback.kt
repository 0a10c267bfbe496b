/*
 * Receives the sign-in result that a suspended account check is waiting for, releases that waiter,
 * then schedules fragment updates on its lifecycle scope on the main dispatcher. Success with both
 * login flags true leads to a user refresh; a false flag schedules a reset, and failure schedules
 * the failure coroutine. The refresh builds an AccountInfo from the account's name and avatar,
 * using empty strings where either is missing. It stores that AccountInfo and saves it to the
 * cache only when it differs from the fragment's current info.
 */
package com.nearme.play.module.main.mine

import account.SignInCallback
import app.account.AccountFacade
import app.account.LoginHelper
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.CoroutineUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume

class CheckAccountSignInCallback(
    private val continuation: CancellableContinuation<Unit?>,
    private val fragment: NewMineFragment
) : SignInCallback() {
    override fun onSuccess(signInAccount: SignInAccount?) {
        TraceWeaver.i(108467)
        val isUCLoggedIn = LoginHelper.isUserLoggedIn()
        val isOppoLogin = AccountFacade.isLoggedIn()
        // Resumed before any UI work, so the waiting caller continues whichever branch follows.
        continuation.resume(null)
        if (isOppoLogin && isUCLoggedIn) {
            // Example: a null userInfo gives AccountInfo("", "").
            val name = signInAccount?.userInfo?.userName ?: ""
            val avatarUrl = signInAccount?.userInfo?.avatarUrl ?: ""
            val accountInfo = AccountInfo(name, avatarUrl)
            // Refresh the cached user only when the name or avatar changed
            if (accountInfo != fragment.getUserInfo()) {
                fragment.setUserInfoHolder(accountInfo)
                CoroutineUtils.runLifeCycleScope(fragment, Dispatchers.Main) {
                    CheckAccountSaveUserCoroutine(accountInfo, fragment).invokeSuspend()
                }
            }
        } else {
            CoroutineUtils.runLifeCycleScope(fragment, Dispatchers.Main) {
                CheckAccountResetCoroutine(fragment).invokeSuspend()
            }
        }
        TraceWeaver.o(108467)
    }

    override fun onFailed(errorMsg: String) {
        TraceWeaver.i(108477)
        continuation.resume(null)
        CoroutineUtils.runLifeCycleScope(fragment, Dispatchers.Main) {
            CheckAccountFailedCoroutine(fragment).invokeSuspend()
        }
        TraceWeaver.o(108477)
    }
}
