/*
 * Shows a bottom-sheet feedback dialog for the game recorded in FeedbackTimeRecorder, where the
 * user picks option chips and/or types an opinion. The constructor only proceeds with network
 * available; it then creates a FeedbackDialogHelper with this object as its FeedbackCallback and
 * asks it to check login. The callbacks drive the rest: onRefreshRequested(true) runs initData on
 * a worker thread, which may request the dialog strategy, and a non-null popup in onPopupLoaded
 * builds and shows the view on the UI thread. Submit, cancel, back key and outside touch each go
 * through the helper and FeedbackStatReporter.
 */
package com.nearme.play.module.dialog.feedback

import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.garberex.appcompat.edittext.COUICardMultiInputView
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp
import com.heytap.instant.game.web.proto.popup.OptionRsp
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.util.BitmapUtils
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgCOUIChip
import com.oplus.play.standalone.uiwidget.QgTextView
import qi.ImageLoader as ColorImageLoader
import kotlin.jvm.internal.Ref
import logging.Logger2
import text.TextViewHelper
import toast.ToastHelper

/**
 *  反馈弹窗
 */
class FeedbackDialog(private val context: Context): FeedbackCallback {

    /**
     * Popup content from onPopupLoaded; initView and initOptions read its title, tips and option
     * list, so it must be set before the view is built.
     */
    private var feedbackPopup: FeedbackPopupRsp? = null

    /**
     * Whole seconds read once at construction and later passed to requestDialogStrategy2;
     * fractional seconds are dropped by toInt.
     */
    private val timesize: Int

    /**
     * Null until initView runs, so methods that use it with ?. do nothing before then.
     */
    private var dialog: COUIBottomSheetDialog? = null
    private var chipGroup:  ChipGroup? = null
    private var inputView: COUICardMultiInputView? = null
    private var scrollView: ScrollView? = null
    private var optionsLayout:  LinearLayout? = null
    /**
     * Contents of the checked chips; stays null when the popup has no options. Being a set, two
     * options with the same content share one entry.
     */
    private var selectedOptions: HashSet<String>? = null
    /**
     * All option contents joined by "_" in list order, e.g. options A, B, C give "A_B_C"; null
     * when there are no options. Sent with exposure and every non-submit click report.
     */
    private var optionSummary: String? = null
    /**
     * Icon loaded at construction; when null, initView falls back to loading the URL with a
     * default image.
     */
    private var iconDrawable: Drawable? = null
    private var gameInfo: GameInfo? = null
    private var helper: FeedbackDialogHelper? = null
    /**
     * One shared instance, so that removeOnGlobalLayoutListener receives the same object that was
     * added and can detach it.
     */
    private val scrollLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { scrollToBottom() }

    /**
     * Without network the helper stays null, so every later helper?. call is skipped and nothing
     * in this class creates the dialog.
     */
    init {
        TraceWeaver.i(105939)
        timesize = FeedbackTimeRecorder.obtain().elapsedSeconds.toInt()
        Logger2.debug("feedbackdialog", "FeedbackDialog timesize $timesize")
        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
            Logger2.debug("feedbackdialog", "FeedbackDialog no network ")
        } else {
            gameInfo = FeedbackTimeRecorder.obtain().gameInfo

            // Runs before the helper exists, so the icon is ready by the time a popup arrives.
            iconDrawable = BitmapUtils.loadDrawableFromUrl(gameInfo?.iconUrl, "");
            helper = FeedbackDialogHelper(
                context,
                this
            )
            // The helper was assigned on the statement before, so the non-null assertion holds
            // here.
            helper!!.checkLoginAndShowDialog()
        }
        TraceWeaver.o(105939)
    }

    /**
     * 处理编辑框焦点变化的回调方法
     * @param view
     * @param hasFocus
     * 是否获得焦点
     */
    private fun onEditFocusChanged(view: View?, hasFocus: Boolean) {
        TraceWeaver.i(106154)
        Logger2.debug("FeedbackDialog", "setOnFocusChangeListener:hasFocus $hasFocus")
        // A single layout listener is kept while the input has focus, so later layout passes
        // scroll to the bottom; it is removed when focus leaves.
        scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(scrollLayoutListener)
        // Removing before adding means repeated focus gains never register the listener twice.
        if (hasFocus) {
            scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(scrollLayoutListener)
        }
        TraceWeaver.o(106154)
    }

    /**
     * 处理滚动到最底部的方法
     */
    private fun scrollToBottom() {
        TraceWeaver.i(106149)
        // Reached from the layout listener while the input has focus and from runnables posted by
        // the text watcher.
        scrollView?.fullScroll(ScrollView.FOCUS_DOWN)
        TraceWeaver.o(106149)
    }

    /**
     *  初始化弹窗ui方法
     */
    private fun initView() {
        TraceWeaver.i(105974)
        // Must come first: every findViewById below searches the content view that createDialog
        // sets.
        dialog = createDialog()
        chipGroup = dialog?.findViewById(R.id.feedback_chip_group)
        inputView = dialog?.findViewById(R.id.feedback_multi_input_view)
        scrollView = dialog?.findViewById(R.id.feedback_scroll_view)
        optionsLayout = dialog?.findViewById(R.id.feedback_options_layout)
        val button = dialog?.findViewById<QgButton>(R.id.feedback_submit_button)
        val tvCancel = dialog?.findViewById<QgTextView>(R.id.feedback_cancel)
        val iconImage: ImageView? = dialog?.findViewById(R.id.feedback_game_icon)

        TextViewHelper.apply(tvCancel)

        inputView?.apply {
            hint = feedbackPopup?.feedbackTips
            editText.setHintTextColor(App.getSharedApp().getColor(R.color.tv_feedback_hint_text_color))
        }
        // A drawable loaded at construction wins; otherwise the loader shows the default icon
        // until the URL image arrives.
        if (iconDrawable != null) {
            iconImage?.setImageDrawable(iconDrawable)
        } else {
            ColorImageLoader.loadImage(iconImage, gameInfo?.iconUrl, R.drawable.qg_card_default_icon)
        }
        val gameName = dialog?.findViewById<TextView>(R.id.feedback_game_name)
        gameName?.run {
            text = gameInfo?.displayName
        }
        val dialogTitle = dialog?.findViewById<TextView>(R.id.feedback_title)
        dialogTitle?.run {
            text = feedbackPopup?.title
        }

        Logger2.debug("feedbackdialog", "FeedbackDialog initView() " + gameInfo?.pkgName)
        // 添加数据
        val playerCount = gameInfo?.playerCount?.let { QgCardUtils.getPlayerCount(it.toLong()) }
        // Reads "tag | count", or only whichever of the two is present; with neither the text is
        // empty.
        val strPlayerCount = listOfNotNull(gameInfo?.gameTags?.firstOrNull()?.name, playerCount).joinToString(" | ")
        val feedbackGameTypeText = dialog?.findViewById<TextView>(R.id.feedback_game_type)
        feedbackGameTypeText?.run {
            text = strPlayerCount
        }

        // 创建带有不同颜色的SpannableString
        val spannableString =
            SpannableString(App.getSharedApp().getString(R.string.tv_feedback_dialog_title))
        val textColor = Color.RED
        // The span colours only the character at index 19 (end index 20 is exclusive), so the
        // string resource must be at least 20 characters long or setSpan throws.
        spannableString.setSpan(ForegroundColorSpan(textColor), 19, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val feedbackTitleText = dialog?.findViewById<TextView>(R.id.feedback_label3)
        feedbackTitleText?.run {
            text = spannableString
        }
        // Click handlers are attached before show, so no tap can reach a button without one.
        button?.setOnClickListener {
            onSubmitClick(it)
        }

        tvCancel?.setOnClickListener {
            onCancelClick(it)
        }

        // Must run before the exposure report below, which sends the optionSummary built here.
        initOptions()

        // The limit toast fires only when the length equals exactly 55, not for longer text.
        initTextListener(55)

        dialog?.show()
        // A null gameInfo or appid becomes the text "null" through Kotlin's nullable toString, not
        // an empty string.
        FeedbackStatReporter.reportExposure(gameInfo?.appid.toString(), gameInfo?.vid.toString(), gameInfo?.pkgName, optionSummary)
        TraceWeaver.o(105974)
    }

    /**
     * 处理提交点击事件
     * @param view
     */
    private fun onSubmitClick(view: View) {
        TraceWeaver.i(106078)
        // The button is disabled for 2000 ms even when the checks below return early.
        debounceClick(view)
        val isNetworkAvailable = NetworkStateManager.isNetworkAvailable(App.getSharedApp())
        if (!isNetworkAvailable) {
            ToastHelper.getInstance(App.getSharedApp()).show(context.getString(R.string.tv_feedback_dialog_no_network), Toast.LENGTH_SHORT)
            TraceWeaver.o(106078)
            return
        }

        // The text is taken as typed and not trimmed, so input of only spaces counts as non-empty.
        val trim = (inputView?.editText?.text).toString()
        // Blocks submission when no option is chosen (or none exist) and the text is empty.
        if (selectedOptions.isNullOrEmpty() && TextUtils.isEmpty(trim)) {
            ToastHelper.getInstance(App.getSharedApp()).show(App.getSharedApp().getString(R.string.tv_feedback_dialog_opinion_tip), Toast.LENGTH_SHORT)
            TraceWeaver.o(106078)
            return
        }

        // With a null helper nothing is sent, but the click is still reported; the reported
        // options follow HashSet iteration order, not chip order.
        helper?.commitFeedback(selectedOptions, trim)
        FeedbackStatReporter.reportClick(gameInfo?.appid.toString(), gameInfo?.vid.toString(), gameInfo?.pkgName, true, selectedOptions?.joinToString("_"))
        TraceWeaver.o(106078)
    }

    /**
     * 处理取消点击事件
     * @param view
     */
    private fun onCancelClick(view: View) {
        TraceWeaver.i(106109)
        // Cancel records today's showing before dismissing, so the helper can count this dialog as
        // shown today.
        helper?.recordDialogShownToday()
        dialog?.dismiss()
        FeedbackStatReporter.reportClick(gameInfo?.appid.toString(), gameInfo?.vid.toString(), gameInfo?.pkgName, false, optionSummary)
        TraceWeaver.o(106109)
    }

    /**
     * 显示敏感词警告的Toast方法
     */
    private fun showSensitiveWordsToast() {
        TraceWeaver.i(106178)
        ToastHelper.getInstance(App.getSharedApp()).show(App.getSharedApp().getString(R.string.tv_feedback_dialog_notice_sensitive_words_toast), Toast.LENGTH_SHORT)
        TraceWeaver.o(106178)
    }

    /**
     * 处理防抖动点击事件的方法
     * @param view
     * 要禁用点击事件的视图
     */
    private fun debounceClick(view: View?) {
        TraceWeaver.i(106066)
        // Re-enabled by the delayed runnable below, which holds the view until it runs.
        view?.isClickable = false
        view?.postDelayed({ enableClick(view) }, 2000)
        TraceWeaver.o(106066)
    }

    /**
     * 初始化选项列表的方法
     */
    private fun initOptions() {
        TraceWeaver.i(106013)
        val optionRsps = feedbackPopup?.optionRsps
        // Covers both a null list and an empty one.
        if (optionRsps.isNullOrEmpty()) {
            // Assumes the dialog layout was found; selectedOptions stays null here.
            optionsLayout!!.visibility = View.GONE
            TraceWeaver.o(106013)
            return
        }
        // A fresh set per call, matched to the fresh isSelected array below.
        selectedOptions = HashSet()
        optionSummary = String()
        val isSelected = BooleanArray(optionRsps.size)
        val size = optionRsps.size
        // Index is i*3+j with a break once it reaches size. With 4 options: i=0 gives 0, 1, 2; i=1
        // gives 3 then breaks at 4; i=2 and i=3 break at once. Each option is added exactly once,
        // in list order.
        for (i in 0..<size) {
            for (j in 0..<3) {
                val index = i * 3 + j
                if (optionRsps.size <= index) {
                    break
                }
                val chip = LayoutInflater.from(this.context).inflate(R.layout.feedback_chip_item,
                    chipGroup, false) as QgCOUIChip
                chip.text = optionRsps[index].optionContent

                // Only index 0 has no "_" prefix, which keeps the summary free of a leading
                // separator.
                optionSummary += if (index == 0) {
                    optionRsps[index].optionContent
                } else {
                    "_" + optionRsps[index].optionContent
                }

                // One array is shared by every chip's listener, and each listener reads and flips
                // only its own index.
                isSelected[index] = false
                // 设置点击事件
                chip.setOnClickListener { view ->
                    onOptionToggle(isSelected, index, optionRsps, chip, view)
                }
                chipGroup?.addView(chip)
            }
        }
        TraceWeaver.o(106013)
    }

    /**
     * 处理选项切换的回调方法
     * @param isSelected
     * 记录每个选项是否被选中的布尔数组
     * @param index
     * 选项的索引
     * @param optionRsps
     * 选项列表
     * @param chip
     * 代表选项的QgCOUIChip视图
     * @param view
     */
    private fun onOptionToggle(
        isSelected: BooleanArray,
        index: Int,
        optionRsps: List<OptionRsp>,
        chip: QgCOUIChip,
        view: View
    ) {
        TraceWeaver.i(106136)
        // 切换选中状态
        if (!isSelected[index]) {
            // The array, the set and the chip's checked state are changed together so they always
            // agree.
            selectedOptions?.add(optionRsps[index].optionContent)
            chip.isChecked = true
            isSelected[index] = true
        } else {
            // Removal goes by content, so with two options of equal text, deselecting one drops
            // the shared entry while the other chip stays checked.
            selectedOptions?.remove(optionRsps[index].optionContent)
            chip.isChecked = false
            isSelected[index] = false
        }

        TraceWeaver.o(106136)
    }


    /**
     * 处理弹窗键盘事件的方法
     * @param keyCode
     * 按键的键码
     * @param event
     * 键盘事件
     */
    private fun onDialogKey(ref: Ref.IntRef, di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        TraceWeaver.i(106117)
        // repeatCount 0 ignores auto-repeat while the key is held. The showing is recorded on
        // every back press, but the IntRef makes the click report happen only once per dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            helper?.recordDialogShownToday()
            if (ref.element == 0) {
                ref.element++
                FeedbackStatReporter.reportClick(gameInfo?.appid.toString(), gameInfo?.vid.toString(), gameInfo?.pkgName, false, optionSummary)
            }
        }
        TraceWeaver.o(106117)
        // Returning false leaves the key unconsumed, so the dialog still handles back as usual.
        return false
    }

    /**
     * 处理弹窗触摸事件的方法
     * @param event
     * 触摸事件
     */
    private fun onDialogTouch(view: View, event: MotionEvent?): Boolean {
        TraceWeaver.i(106127)
        // Unlike the back key, there is no once-only guard: each outside ACTION_DOWN records and
        // reports again.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            helper?.recordDialogShownToday()
            FeedbackStatReporter.reportClick(gameInfo?.appid.toString(), gameInfo?.vid.toString(), gameInfo?.pkgName, false, optionSummary)
        }
        TraceWeaver.o(106127)
        // False leaves the touch unconsumed for the dialog's own handling.
        return false
    }

    /**
     * 初始化数据的方法
     */
    private fun initDataDelayed() {
        TraceWeaver.i(106173)
        // Runs on the worker thread started by onRefreshRequested.
        initData()
        TraceWeaver.o(106173)
    }

    /**
     * 显示提交成功的方法
     */
    private fun showCommitSuccess() {
        TraceWeaver.i(106169)
        // The toast is shown before the dismiss, and both run on the UI thread through
        // onCommitSuccess.
        ToastHelper.getInstance(App.getSharedApp()).show(App.getSharedApp().getString(R.string.tv_feedback_dialog_commit_success__toast), Toast.LENGTH_SHORT)
        dialog?.dismiss();
        TraceWeaver.o(106169)
    }

    /**
     * 初始化视图的方法
     */
    private fun initViewDelayed() {
        TraceWeaver.i(106164)
        initView()
        TraceWeaver.o(106164)
    }

    /**
     * 创建底部弹窗
     * @return 返回创建的底部弹窗对象
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun createDialog(): COUIBottomSheetDialog {
        TraceWeaver.i(106005)
        // 底部弹窗
        val dialog = COUIBottomSheetDialog(context, R.style.DefaultBottomSheetDialog).apply {
            // Dragging is turned off so the sheet can only close through the handlers set below.
            behavior.isDraggable = false
            setContentView(R.layout.dialog_feedback_view)
            d1().dragView.visibility = View.GONE
            K2(false)
            // The theme colour is resolved from the application context, falling back to 0 when
            // the attribute is missing; the array is recycled once read.
            val ta: TypedArray =
                App.getSharedApp().obtainStyledAttributes(intArrayOf(R.attr.couiColorSurfaceWithCard))
            val cardBackgroundColor: Int = ta.getColor(0, 0)
            ta.recycle()
            S2(cardBackgroundColor)
        }

        // A new counter per dialog, captured by the key listener so its once-only report applies
        // per created dialog.
        val count = Ref.IntRef()
        dialog.setOnKeyListener { dialogInterface, i, keyEvent ->
            this.onDialogKey(
                count,
                dialogInterface, i, keyEvent)
        }

        dialog.setOutSideViewTouchListener { view, motionEvent ->
            this.onDialogTouch(view, motionEvent)
        }
        TraceWeaver.o(106005)
        return dialog
    }


    private fun initData() {
        TraceWeaver.i(105962)
        Logger2.debug("feedbackdialog", "FeedbackDialog initData() " + gameInfo?.pkgName)
        // This is null when appid or helper is null, and the == true check below treats that like
        // false.
        var checkIsRealName = gameInfo?.appid?.let { helper?.isEnableDialogInTime2(gameInfo?.pkgName, it.toLong()) }
        // The strategy request is made only when the dialog is due for this game (not shown today,
        // no feedback this week); a missing appid skips it.
        if (checkIsRealName == true) {
            helper?.requestDialogStrategy2(timesize)
        }
        TraceWeaver.o(105962)
    }

    private fun initTextListener(maxOpinionsTextSize: Int) {
        TraceWeaver.i(106027)
        // The watcher keeps its own line count between edits, starting at 0.
        inputView?.editText?.addTextChangedListener(object : TextWatcher {
            // 上一次输入后的行数
            private var lastLineCount: Int = 0

            init {
                TraceWeaver.i(105947)
                TraceWeaver.o(105947)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                TraceWeaver.i(105954)
                Logger2.debug("FeedbackDialog","initTextChangeListener beforeTextChanged()")
                TraceWeaver.o(105954)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                TraceWeaver.i(105959)
                Logger2.debug("FeedbackDialog","initTextChangeListener onTextChanged()")
                TraceWeaver.o(105959)
            }

            override fun afterTextChanged(s: Editable) {
                TraceWeaver.i(105970)
                val strTextSize = (s.toString()).length
                val lineCount = inputView?.editText?.lineCount;
                Logger2.debug("FeedbackDialog","initTextChangeListener afterTextChanged() count: $lineCount")

                // Exact equality, so the toast shows once on reaching the limit and again only if
                // the length returns to it.
                if (maxOpinionsTextSize == strTextSize) {
                    ToastHelper.getInstance(App.getSharedApp()).show(App.getSharedApp().getString(R.string.tv_feedback_dialog_max_opinions_text_size_toast), Toast.LENGTH_SHORT)
                }

                // When an edit leaves the line count unchanged, the scroll is posted so it runs
                // after pending layout, not during the text change.
                if (lineCount != null && lineCount == lastLineCount) {
                    Logger2.debug("FeedbackDialog","initTextChangeListener afterTextChanged() ScrollView")
                    scrollView?.post {
                        scrollToBottom()
                    }
                }
                // Recorded after the comparison, so the next edit compares with this edit's line
                // count.
                if (lineCount != null) {
                    lastLineCount = lineCount
                }
                TraceWeaver.o(105970)
            }
        })

        inputView?.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            this.onEditFocusChanged(view, hasFocus)
        }
        TraceWeaver.o(106027)
    }

    /**
     * Has no effect when called before initView creates the dialog.
     */
    fun setDialogCancelable() {
        TraceWeaver.i(106061)
        dialog?.O0(false)
        TraceWeaver.o(106061)
    }

    /**
     * 加载数据
     * @param popup 反馈弹出信息
     */
    override fun onPopupLoaded(popup: FeedbackPopupRsp?) {
        TraceWeaver.i(106033)
        // Stored even when null, but only a non-null popup builds the view.
        this.feedbackPopup = popup
        if (popup != null) {
            ThreadUtils.runOnUiThread {
                initViewDelayed()
            }
        }
        TraceWeaver.o(106033)
    }

    /**
     * 假如输入的意见是敏感的话
     */
    override fun onSensitiveWordsDetected() {
        TraceWeaver.i(106052)
        // Switches to the UI thread, because toasts here are only shown from it.
        ThreadUtils.runOnUiThread {
            showSensitiveWordsToast()
        }
        TraceWeaver.o(106052)
    }

    /**
     * 刷新数据
     * @param isSuccess 是否成功
     */
    override fun onRefreshRequested(isSuccess: Boolean) {
        TraceWeaver.i(106045)
        // A false result leaves the dialog unbuilt, since no data request is made.
        if (isSuccess) {
            // initData runs off the UI thread, and any resulting popup is handed back to the UI
            // thread by onPopupLoaded.
            ThreadUtils.executeWork {
                initDataDelayed()
            }
        }
        TraceWeaver.o(106045)
    }

    /**
     * 提交成功
     */
    override fun onCommitSuccess() {
        TraceWeaver.i(106041)
        ThreadUtils.runOnUiThread {
            showCommitSuccess()
        }
        TraceWeaver.o(106041)
    }

    /**
     * 恢复视图的点击
     * @param view
     */
    private fun enableClick(view: View?) {
        TraceWeaver.i(106181)
        // Called only from the delayed runnable that debounceClick posts.
        view?.isClickable = true
        TraceWeaver.o(106181)
    }

    /**
     * Returns null, not false, while no dialog has been created.
     */
    fun isShowing(): Boolean? {
        TraceWeaver.i(106072)
        val isShow = dialog?.isShowing
        TraceWeaver.o(106072)
        return isShow
    }
}
