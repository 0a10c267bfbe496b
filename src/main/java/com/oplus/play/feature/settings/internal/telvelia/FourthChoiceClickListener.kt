/*
 * Routes a dialog button click to TelveLiaManager2.handleFourthChoice, along with the values
 * captured when the listener was built.
 */
package com.oplus.play.feature.settings.internal.telvelia

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * 对话框按钮的点击监听器，转交给 TelveLiaManager2 处理。
 */
class FourthChoiceClickListener(
    val title: String,
    val content: String,
    val ownerList: MutableList<String>,
    val otherList: MutableList<String>,
    val context: Context,
    val resultRef: Ref.ObjectRef<String?>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The same list and Ref objects are passed on, so anything the handler writes into them
        // reaches whoever created this listener.
        TelveLiaManager2.handleFourthChoice(
            title, content, ownerList, otherList, context, resultRef, dialog, which
        )
    }
}
