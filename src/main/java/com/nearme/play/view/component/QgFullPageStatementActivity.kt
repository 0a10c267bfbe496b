/*
 * Shows a full-page statement inside a StatementDialogFragment and turns the user's button choice
 * into this activity's result. onCreate sets an empty FrameLayout as the activity's content, then
 * setStatementContentView shows the dialog fragment and registers a listener. The fragment fires
 * that listener from its onCreateDialog, once its COUIFullPageStatement view exists. The callback
 * wires the bottom and exit buttons to finish with result 1 or 0, and builds the statement text
 * with two tappable links that open PrivacyWebActivity. On API 23+ it also watches the scroll view
 * to set mIfScrollToBottom. mScrollView is filled only inside that callback, so it stays null
 * until the dialog has been created.
 */
package com.nearme.play.view.component

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import logging.Logger
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.garberex.appcompat.statement.COUIMaxHeightScrollView
import com.nearme.play.app_common.R
import com.nearme.play.module.others.privacy.PrivacyWebActivity
import com.dalreren.perftest.trace.TraceWeaver
import text.TextViewUtils
import resources.StringResources

class QgFullPageStatementActivity : AppCompatActivity {

    private var mType: Int = 0
    /**
     * Taken from the statement inside the dialog callback; null until that callback runs, and read
     * again by the scroll listener registered there.
     */
    private var mScrollView: COUIMaxHeightScrollView? = null
    /**
     * Becomes true once the statement scroll view lands exactly on its bottom; nothing in this
     * class sets it back to false or reads it.
     */
    var mIfScrollToBottom: Boolean = false

    private fun setStatementContentView(normalView: View) {
        TraceWeaver.i(90172)

        val dialogFragment = StatementDialogFragment()

        // 显示自定义 DialogFragment
        val fragmentManager = supportFragmentManager
        // show() commits a fragment transaction rather than building the dialog at once, so the
        // listener registered just below is already in place when the fragment's onCreateDialog
        // invokes it.
        dialogFragment.show(fragmentManager, "StatementDialogFragment")

        // 监听 DialogFragment 回调
        dialogFragment.setOnStatementDialogShowActionListener(object : StatementDialogFragment.OnStatementDialogShowActionListener {
            // Runs inside the fragment's onCreateDialog after its statement view is inflated and
            // before the dialog content is set, so getColorFullPageStatement can be read here.
            override fun onStatementDialogShowAction() {
                TraceWeaver.i(90091)
                var fullPageStatement: COUIFullPageStatement = dialogFragment.getColorFullPageStatement()
                this@QgFullPageStatementActivity.mScrollView = fullPageStatement.getScrollTextView()

                fullPageStatement.setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
                    init {
                        TraceWeaver.i(89997)
                        TraceWeaver.o(89997)
                    }

                    override fun onBottomButtonClick() {
                        TraceWeaver.i(90000)
                        // Result code 1 for the bottom button and 0 for the exit button below;
                        // both paths finish the activity.
                        this@QgFullPageStatementActivity.setResult(1)
                        this@QgFullPageStatementActivity.finish()
                        TraceWeaver.o(90000)
                    }

                    override fun onExitButtonClick() {
                        TraceWeaver.i(89998)
                        this@QgFullPageStatementActivity.setResult(0)
                        this@QgFullPageStatementActivity.finish()
                        TraceWeaver.o(89998)
                    }
                })
                // bottomInfo is the full statement text; each jump string is searched inside it to
                // find where its link goes, and indexOf gives -1 when the string is absent.
                val bottomInfo: String = StringResources.getString(R.string.common_statement_dialog_content_new)
                val jumpUserProtocol: String = StringResources.getJumpText(R.string.common_statement_text_user_protocol)
                val jumpStatement: String = StringResources.getJumpText(R.string.common_statement_text_privacy_statement)
                val index1 = bottomInfo.indexOf(jumpUserProtocol)
                val index2 = bottomInfo.indexOf(jumpStatement)
                Logger.log("StatementDialog", "bootomInfo $bottomInfo")
                Logger.log("StatementDialog", "jumpUserProtocol $jumpUserProtocol, index1 $index1")
                Logger.log("StatementDialog", "jumpStatement $jumpStatement, index2 $index2")
                var statement: SpannableString = SpannableString(bottomInfo)
                // Links are added only when both jump texts start after the first character; -1
                // (absent) or 0 (at the very start) leaves the whole statement as plain text.
                // Example: a jumpUserProtocol found at 12 with length 8 gets spans over 12 until
                // 20, end exclusive.
                if (index1 > 0 && index2 > 0) {
                    statement.setSpan(object : ClickableSpan() {
                        init {
                            TraceWeaver.i(90010)
                            TraceWeaver.o(90010)
                        }

                        override fun onClick(widget: View) {
                            TraceWeaver.i(90014)
                            // The user protocol link passes 0 and the privacy statement link
                            // passes 1, each together with its own jump text.
                            PrivacyWebActivity.startPage(this@QgFullPageStatementActivity, 0, jumpUserProtocol)
                            TraceWeaver.o(90014)
                        }
                    }, index1, index1 + jumpUserProtocol.length, 0)
                    // Covers the same range as the click span and paints it in colour C22 with the
                    // underline turned off, so the link stands out by colour alone.
                    statement.setSpan(object : UnderlineSpan() {
                        init {
                            TraceWeaver.i(90034)
                            TraceWeaver.o(90034)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            TraceWeaver.i(90037)
                            ds.setColor(this@QgFullPageStatementActivity.getResources().getColor(R.color.C22))
                            ds.setUnderlineText(false)
                            TraceWeaver.o(90037)
                        }
                    }, index1, index1 + jumpUserProtocol.length, 0)
                    statement.setSpan(object : ClickableSpan() {
                        init {
                            TraceWeaver.i(90048)
                            TraceWeaver.o(90048)
                        }

                        override fun onClick(widget: View) {
                            TraceWeaver.i(90054)
                            PrivacyWebActivity.startPage(this@QgFullPageStatementActivity, 1, jumpStatement)
                            TraceWeaver.o(90054)
                        }
                    }, index2, index2 + jumpStatement.length, 0)
                    statement.setSpan(object : UnderlineSpan() {
                        init {
                            TraceWeaver.i(90073)
                            TraceWeaver.o(90073)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            TraceWeaver.i(90076)
                            ds.setColor(this@QgFullPageStatementActivity.getResources().getColor(R.color.C22))
                            ds.setUnderlineText(false)
                            TraceWeaver.o(90076)
                        }
                    }, index2, index2 + jumpStatement.length, 0)
                }
                fullPageStatement.setAppStatement(statement)
                // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
                // links would not respond.
                fullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance())
                // View.setOnScrollChangeListener exists only from API 23, so on older versions
                // mIfScrollToBottom is never set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mScrollView?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                        TraceWeaver.i(90123)
                        val contentHeight: Int? = mScrollView?.getChildAt(0)?.getHeight()
                        val height: Int? = mScrollView?.getHeight()
                        // At the bottom, the first child's height equals the viewport height plus
                        // scrollY, e.g. 2400 = 800 + 1600. The test uses exact equality, so only
                        // landing precisely on that offset sets the flag.
                        if (contentHeight == height!! + scrollY) {
                            mIfScrollToBottom = true
                        }
                        TraceWeaver.o(90123)
                    }
                }
                TraceWeaver.o(90091)
            }
        })

        TraceWeaver.o(90172)
    }

    constructor() {
        TraceWeaver.i(90164)
        TraceWeaver.o(90164)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.view.component.QgFullPageStatementActivity")
        TraceWeaver.i(90166)
        super.onCreate(savedInstanceState)
        // This empty FrameLayout is the activity's own content; the statement itself is drawn by
        // the dialog fragment above it.
        val linearLayout: FrameLayout = FrameLayout(this)
        setContentView(linearLayout)
        // normalView is inflated and its summary styled with TextViewUtils style 4, then handed
        // on; setStatementContentView builds the screen from the dialog fragment rather than from
        // this view.
        var normalView: View = View.inflate(this, R.layout.full_page_statement_normal, null)
        val summary = normalView.findViewById<TextView>(R.id.txt_Summary)
        TextViewUtils.setTextStyle(summary, 4)
        setStatementContentView(normalView)
        TraceWeaver.o(90166)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports this activity's focus changes to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus)
    }
}
