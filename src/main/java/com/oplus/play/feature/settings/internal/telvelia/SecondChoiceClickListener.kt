/*
 * Routes a dialog button click to TelveLiaManager2.handleSecondChoice, along with the values
 * captured when the listener was built.
 */
package com.oplus.play.feature.settings.internal.telvelia

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * 对话框按钮的点击监听器，转交给 TelveLiaManager2 处理。
 */
class SecondChoiceClickListener(
    val resultRef: Ref.ObjectRef<String?>,
    val title: String,
    val content: String,
    val ownerList: MutableList<String>,
    val otherList: MutableList<String>,
    val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Arguments go in resultRef-first order, unlike the other choice listeners, and must line
        // up with handleSecondChoice's parameters.
        TelveLiaManager2.handleSecondChoice(
            resultRef, title, content, ownerList, otherList, context, dialog, which
        )
    }
}
