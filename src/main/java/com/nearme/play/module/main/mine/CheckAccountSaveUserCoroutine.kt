/*
 * Copies the checked account's name and avatar into the cached user and rebinds the fragment to
 * that user.
 */
package com.nearme.play.module.main.mine

import com.dalreren.perftest.trace.TraceWeaver
import app.model.UserCache

class CheckAccountSaveUserCoroutine(private val accountInfo: AccountInfo, private val fragment: NewMineFragment) {
    fun invokeSuspend() {
        TraceWeaver.i(108478)
        val user = UserCache.getInstance().user
        // With no cached user, nothing is updated or bound.
        if (user != null) {
            user.nickName = accountInfo.accountName
            user.avatarUrl = accountInfo.avatarUrl
            fragment.bindUser(user)
        }
        TraceWeaver.o(108478)
    }
}
