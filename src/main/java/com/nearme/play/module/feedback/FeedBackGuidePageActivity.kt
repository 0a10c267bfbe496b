/*
 * Shows a customer-service guide screen. initContent inflates the layout, sets the title, fills a
 * description whose phone link opens the dialer, and loads a light or dark animation asset.
 * buildDescText passes the description to PolicyTextBuilder with two lists built in step: the link
 * strings and the click actions. onResume then pushes the tip layout below the app bar, using the
 * tipLayout reference that initContent stored.
 */
package com.nearme.play.module.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.anim.EffectiveAnimationView
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.uiwidget.QgTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pagestat.PageStatInfo
import com.oplus.play.core.util.DarkModeUtils
import telvelia.PolicyTextBuilder

class FeedBackGuidePageActivity: BaseStatActivity() {

    /**
     * Stays null until initContent runs; the safe call in onResume skips the margin work in that
     * case.
     */
    private var tipLayout: LinearLayout? = null

    init {
        TraceWeaver.i(106509)
        TraceWeaver.o(106509)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(106528)
        setContentView(R.layout.activity_customer_service_guide)
        title = resources.getString(R.string.mine_tab_hot_customer_service)
        initToolbar()

        // The non-null assertions throw if the layout lacks these ids.
        val effectiveAnimationView: EffectiveAnimationView =
            findViewById<EffectiveAnimationView>(R.id.feedback_guide_page_anim_view)!!
        val tvPhone: QgTextView = findViewById<QgTextView>(R.id.feedback_guide_page_desc)!!
        tipLayout = findViewById(R.id.tip_layout)
        tvPhone.text = buildDescText()
        // Without LinkMovementMethod, clickable spans in the text would not receive taps.
        tvPhone.movementMethod = LinkMovementMethod.getInstance()

        val isDarkMode = DarkModeUtils.isDarkMode(this)
        // Picks the asset by theme, e.g. dark mode loads error_tip/no_content_dark.json.
        effectiveAnimationView.setAnimation(
            "error_tip/no_content_${if (isDarkMode) "dark" else "light"}.json")
        // 启动动画效果
        lifecycleScope.launch {
            // The wait runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // within the 300 ms.
            delay(300)
            effectiveAnimationView.v()
        }
        TraceWeaver.o(106528)
    }

    private fun buildDescText(): CharSequence {
        TraceWeaver.i(106541)
        val descText = resources.getString(R.string.feedback_guide_page_desc)
        val phoneList = mutableListOf<String>()
        phoneList.add("4001234567")
        val runnableList = mutableListOf<Runnable>()
        // One entry in each list, so the dial action at index 0 pairs with the number at index 0.
        runnableList.add(Runnable { dialPhone("4001234567", this) })

        val descBuilder = PolicyTextBuilder.buildPolicyText(this, descText, phoneList, runnableList)
        TraceWeaver.o(106541)
        return descBuilder
    }

    private fun dialPhone(phone: String, activity: FeedBackGuidePageActivity) {
        TraceWeaver.i(106557)
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        activity.startActivity(intent)
        TraceWeaver.o(106557)
    }

    override fun onResume() {
        TraceWeaver.i(106538)
        super.onResume()
        tipLayout?.also { layout ->
            //顶部让出标题栏的高度
            val layoutParams = layout.layoutParams as FrameLayout.LayoutParams
            // The cast above throws ClassCastException unless the parent is a FrameLayout; the
            // margin takes the app bar's current height, which is 0 if it has not been laid out
            // yet.
            layoutParams.apply {
                topMargin = getAppBarLayout().height
            }
            // Reassigning layoutParams requests a new layout, so the changed margin takes effect.
            layout.layoutParams = layoutParams
        }
        TraceWeaver.o(106538)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(106551)
        val statInfo = PageStatInfo("", "")
        TraceWeaver.o(106551)
        return statInfo
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
