/*
 * Renders a member-welfare card: createView inflates the layout and caches its views, and bindView
 * fills them from a TabCardDto, choosing one of four display states by testing the dto's flags in
 * a fixed order. Voucher content lives in two ViewStub layouts that are inflated lazily and at
 * most once. voucherTypeOneLyMaybeNull and voucherTypeTwoLyMaybeNull let a branch hide or clear a
 * layout only if it already exists. The same views are rebound, so the branches reset click
 * listeners and button state before they set new ones. The listener passed to bindView is kept so
 * refreshCardLoginStatus can redraw the login prompt later, and each TabCardDto bind ends by
 * reporting an event through it.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.card.bind.CardEventListener
import app.glide.ImageLoadingListener
import app.image.ColorImageLoader
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameCardInfo
import com.nearme.play.model.data.ItemInfo
import com.nearme.play.model.data.TabCardDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgTextView
import res.StringRes
import logger.Logger2
import util.DensityUtil

class AmberMemberWelfareItem : BaseCardItem() {

    private val TAG = "AmberMemberWelfareItem"
    private var cardTitleTv: QgTextView? = null
    private var userLevelTv: QgTextView? = null
    private var upgradeDescTv: QgTextView? = null
    private var userLevelBg: View? = null
    private var voucherTypeOneViewStub: ViewStub? = null
    private var voucherTypeTwoViewStub: ViewStub? = null
    /**
     * Set only once the matching stub has been inflated, so code that must not force inflation can
     * hide or clear the layout through these without creating it.
     */
    private var voucherTypeOneLyMaybeNull: ConstraintLayout? = null
    private var voucherTypeTwoLyMaybeNull: LinearLayout? = null
    /**
     * Cache of the inflated stub layouts; a ViewStub can be inflated only once, so every later
     * lookup must come from here.
     */
    private var voucherTypeOneLy: ConstraintLayout? = null
    private var voucherTypeTwoLy: LinearLayout? = null

    /**
     * Listener from the most recent bindView, used by refreshCardLoginStatus and the closing
     * reportEvent; it stays null until bindView runs.
     */
    private var mCallback: CardEventListener? = null

    /**
     * Keeps the RGB of the orange theme color and ANDs its alpha with 0xCC, so an opaque base
     * alpha of 0xFF becomes 0xCC; used both as the enabled button fill and as the new-tag color.
     */
    private fun getEnableBtnColor(): Int{
        TraceWeaver.i(92924)
        val baseColor = ContextCompat.getColor(mItemRoot.context, R.color.coui_color_orange_light)
        // 0xCCFFFFFF exceeds Int.MAX_VALUE, so Kotlin types it as Long; the color is widened,
        // masked and truncated back, and the mask clears the sign-extended upper bits.
        val colorAlpha20: Int = (baseColor.toLong() and 0xCCFFFFFF).toInt() // 20% 透明度
        TraceWeaver.o(92924)
        return colorAlpha20
    }

    /**
     * Same orange with its alpha ANDed with 0x4D, for example opaque 0xFF becomes 0x4D; this mask
     * fits in an Int, so no widening is needed.
     */
    private fun getDisableBtnColor(): Int {
        TraceWeaver.i(92928)
        val result: Int = ContextCompat.getColor(mItemRoot.context, R.color.coui_color_orange_light) and 0x4DFFFFFF
        TraceWeaver.o(92928)
        return result
    }

    /**
     * Inflates the first voucher stub on the first call and returns the cached layout afterwards;
     * it returns null while the stub reference is null, for example before createView.
     */
    private fun getVoucherTypeOneLy(): ConstraintLayout? {
        TraceWeaver.i(92932)
        if (voucherTypeOneLy == null) {
            voucherTypeOneLy = voucherTypeOneViewStub?.inflate() as ConstraintLayout?
            voucherTypeOneLyMaybeNull = voucherTypeOneLy
        }
        TraceWeaver.o(92932)
        return voucherTypeOneLy
    }

    /**
     * Same lazy, single inflation as getVoucherTypeOneLy, applied to the two-slot layout.
     */
    private fun getVoucherTypeTwoLy(): LinearLayout? {
        TraceWeaver.i(92940)
        if (voucherTypeTwoLy == null) {
            voucherTypeTwoLy = voucherTypeTwoViewStub?.inflate() as LinearLayout?
            voucherTypeTwoLyMaybeNull = voucherTypeTwoLy
        }
        TraceWeaver.o(92940)
        return voucherTypeTwoLy
    }

    /**
     * Inflates the card layout and keeps references to its views, leaving both voucher stubs
     * uninflated until a bind needs them; bindView and refreshCardLoginStatus depend on mItemRoot
     * and these references being set here first.
     */
    override fun createView(context: Context, position: Int): View {
        TraceWeaver.i(92945)
        mItemRoot = View.inflate(context, R.layout.amber_member_welfare_item, null)
        cardTitleTv = mItemRoot.findViewById(R.id.card_title)
        userLevelTv = mItemRoot.findViewById(R.id.user_level)
        upgradeDescTv = mItemRoot.findViewById(R.id.upgrade_desc)
        userLevelBg = mItemRoot.findViewById(R.id.user_level_bg)
        voucherTypeOneViewStub = mItemRoot.findViewById(R.id.welfare_voucher_type_one)
        voucherTypeTwoViewStub = mItemRoot.findViewById(R.id.welfare_voucher_type_two)
        TraceWeaver.o(92945)
        return mItemRoot
    }

    /**
     * Stores the listener, then picks one state in order: not visible shows the login prompt,
     * loaded shows the basic-mode prompt, info.isEnabled shows the single-voucher layout, and
     * anything else shows the two-slot layout.
     */
    override fun bindView(view: View, position: Int, dto: ResourceDto?, listener: CardEventListener?) {
        TraceWeaver.i(92948)
        mCallback = listener
        // The listener is stored before this check, so even an unsupported dto replaces mCallback,
        // but it returns without reporting the event.
        if (dto !is TabCardDto) {
            TraceWeaver.o(92948)
            return
        }
        val currentCardDto: TabCardDto = dto
        val gameCardInfo: GameCardInfo = currentCardDto.getInfo()
        val itemList: List<ItemInfo>? = currentCardDto.getItems()

        cardTitleTv?.text = (currentCardDto.getTitle())
        userLevelTv?.text = (gameCardInfo.icon)
        upgradeDescTv?.text = (gameCardInfo.url)

        // Expanded is set only around the callback, so the listener sees it as true during this
        // click, and resetting it right after keeps it from carrying into later clicks that pass
        // the same dto.
        userLevelBg?.setOnClickListener { v ->
            TraceWeaver.i(93036)
            currentCardDto.setExpanded(true)
            listener?.onItemClick(v, view, dto, null)
            currentCardDto.setExpanded(false)
            TraceWeaver.o(93036)
        }
        // isVisible is tested before isLoaded, so a dto that is not visible but loaded still gets
        // the login prompt.
        if (!currentCardDto.isVisible()) {
            Logger2.debug(TAG, "AmberMemberWelfareItem bindView logined ${currentCardDto.isVisible()}")
            useLoginOrBasicStatus(view,listener,currentCardDto,view.resources?.getString(StringRes.welfare_login_desc),view.resources?.getString(StringRes.welfare_login_btn))
        }else if (currentCardDto.isLoaded()){
            Logger2.debug(TAG, "AmberMemberWelfareItem bindView isBasicMode ${currentCardDto.isLoaded()}")
            useLoginOrBasicStatus(view,listener,currentCardDto,view.resources?.getString(StringRes.welfare_basic_mode_desc),view.resources?.getString(StringRes.welfare_basic_mode_btn))
        }else if (currentCardDto.getInfo().isEnabled){
            Logger2.debug(TAG, "AmberMemberWelfareItem bindView isHighestLevel ${currentCardDto.getInfo().isEnabled}")
            // Loads the label image as the start icon of the level text; the two prompt states
            // remove that icon again.
            userLevelTv?.let { loadCompoundDrawable(view.context, it, gameCardInfo.label) }
            if (!itemList.isNullOrEmpty()) {
                // Only the first item is shown in this state; any further items are not read.
                val firstItem: ItemInfo? = itemList[0]
                if (firstItem != null) {
                    // Hides the two-slot layout only if an earlier bind inflated it, without
                    // inflating it now.
                    voucherTypeTwoLyMaybeNull?.visibility = (View.GONE)
                    voucherTypeOneLy = getVoucherTypeOneLy()
                    voucherTypeOneLy?.apply {
                        visibility = View.VISIBLE
                        findViewById<QgTextView>(R.id.voucher_value_first)!!
                                .setText(firstItem.type.toString())
                        findViewById<QgTextView>(R.id.voucher_type_first)!!
                                .setText(firstItem.iconUrl)
                        findViewById<QgTextView>(R.id.voucher_introduction_first)!!
                                .setText(firstItem.desc)
                        val firstBtn = findViewById<QgButton>(R.id.voucher_btn_first)!!
                        // Cleared first because the button is reused across binds; only the
                        // claimable case attaches a new listener below.
                        firstBtn.setOnClickListener(null)
                        firstBtn.setDrawableColor(getEnableBtnColor())
                        firstBtn.setDisabledColor(getDisableBtnColor())
                        // Here only endIndex 2 disables the button, and any other value, such as 1
                        // or 3, is treated as claimable, whereas the two-slot branch enables only
                        // 1.
                        if (firstItem.endIndex == 2){
                            firstBtn.text = (view.resources?.getString(StringRes.welfare_voucher_claimed))
                            firstBtn.isEnabled = false
                            findViewById<COUITagView>(R.id.voucher_tag_first)?.visibility = View.GONE
                        }else{
                            firstBtn.text = (view.resources?.getString(StringRes.welfare_voucher_claim))
                            firstBtn.isEnabled = true
                            firstBtn.setOnClickListener { v ->
                                TraceWeaver.i(93040)
                                listener?.onItemClick(v, view, dto, null)
                                TraceWeaver.o(93040)
                            }
                            // The tag is made visible here; the claimed path above hides it.
                            getVoucherTypeOneLy()?.findViewById<COUITagView>(R.id.voucher_tag_first)?.let {
                                it.visibility = (View.VISIBLE)
                                // Falls back to empty tag text when resources is null.
                                it.setTagText(view.resources?.getString(StringRes.welfare_voucher_new_tag) ?: "")
                                it.setColorStateList(ColorStateList.valueOf(getEnableBtnColor()))
                            }
                        }
                    }
                }
            }
        } else {
            Logger2.debug(TAG, "AmberMemberWelfareItem bindView other")
            userLevelTv?.let { loadCompoundDrawable(view.context, it, gameCardInfo.label) }
            if (!itemList.isNullOrEmpty()) {
                val firstItem: ItemInfo? = itemList[0]
                // Hides the single-voucher layout if it exists, so only one voucher layout is
                // shown.
                voucherTypeOneLyMaybeNull?.visibility = View.GONE
                if (firstItem != null) {
                    getVoucherTypeTwoLy()?.apply {
                        visibility = View.VISIBLE
                        findViewById<QgTextView>(R.id.voucher_value_first)!!
                            .setText(firstItem.type.toString())
                        findViewById<QgTextView>(R.id.voucher_type_first)!!
                            .setText(firstItem.iconUrl)
                        findViewById<QgTextView>(R.id.voucher_introduction_first)!!
                            .setText(firstItem.desc)
                        val firstBtn = findViewById<QgButton>(R.id.voucher_btn_first)!!
                        firstBtn.setOnClickListener(null)
                        firstBtn.setDrawableColor(getEnableBtnColor())
                        firstBtn.setDisabledColor(getDisableBtnColor())
                        // jumpUrl stays as the label for endIndex 1 and 2; any other value
                        // replaces it with the not-open text below.
                        firstBtn.text = firstItem.jumpUrl
                        // Hidden by default and shown again only in the claimable case, so a tag
                        // from an earlier bind does not linger.
                        findViewById<COUITagView>(R.id.voucher_tag_first)?.visibility = View.GONE
                        //btn_status 1:可领取，2:已领取，其余：待开放
                        when(firstItem.endIndex){
                            1 ->{
                                firstBtn.isEnabled = true
                                // Resolves to the same cached layout that is the receiver of this
                                // apply block.
                                getVoucherTypeTwoLy()?.findViewById<COUITagView>(R.id.voucher_tag_first)?.let {
                                    it.visibility = (View.VISIBLE)
                                    it.setTagText(view.resources?.getString(StringRes.welfare_voucher_new_tag) ?: "")
                                    it.setColorStateList(ColorStateList.valueOf(getEnableBtnColor()))
                                }
                                firstBtn.setOnClickListener { v ->
                                    TraceWeaver.i(93046)
                                    listener?.onItemClick(v, view, dto, null)
                                    TraceWeaver.o(93046)
                                }
                            }
                            2 ->{
                                firstBtn.isEnabled = false
                            }
                            else ->{
                                firstBtn.text = (view.resources?.getString(StringRes.welfare_voucher_not_open, firstItem.title))
                                firstBtn.isEnabled = false
                                }
                            }
                        }
                }
                // The second slot is filled only when at least two items exist; otherwise its
                // views are cleared.
                if (itemList.size>=2){
                    val secondItem: ItemInfo = itemList[1]
                    // Inflates the layout if needed, even when the first item was null and nothing
                    // above inflated it.
                    getVoucherTypeTwoLy()?.apply {
                        visibility = View.VISIBLE
                        findViewById<QgTextView>(R.id.voucher_value_second)!!
                            .setText(secondItem.type.toString())
                        findViewById<QgTextView>(R.id.voucher_type_second)!!
                            .setText(secondItem.iconUrl)
                        findViewById<QgTextView>(R.id.voucher_introduction_second)!!
                            .setText(secondItem.desc)
                        val btn = findViewById<QgButton>(R.id.voucher_btn_second)!!
                        btn.setOnClickListener(null)
                        btn.setDrawableColor(getEnableBtnColor())
                        btn.setDisabledColor(getDisableBtnColor())
                        //btn_status 1:可领取，2:已领取，其余：待开放
                        when(secondItem.endIndex){
                            1 ->{
                                btn.text = (view.resources?.getString(StringRes.welfare_voucher_claim))
                                btn.isEnabled = true
                                btn.setOnClickListener { v ->
                                    TraceWeaver.i(93053)
                                    listener?.onItemClick(v, view, dto, null)
                                    TraceWeaver.o(93053)
                                }
                            }
                            2 ->{
                                btn.text = (view.resources?.getString(StringRes.welfare_voucher_claimed))
                                btn.isEnabled = false
                            }
                            else ->{
                                btn.text = (view.resources?.getString(StringRes.welfare_voucher_not_open, secondItem.title))
                                btn.isEnabled = false
                            }
                        }
                    }
                } else {
                    // Uses the MaybeNull reference so clearing never inflates the layout; it
                    // removes second-slot content that an earlier bind with two or more items may
                    // have left.
                    voucherTypeTwoLyMaybeNull?.apply {
                        findViewById<QgTextView>(R.id.voucher_value_second)!!.text = null
                        findViewById<QgTextView>(R.id.voucher_type_second)!!.text = null
                        findViewById<QgTextView>(R.id.voucher_introduction_second)!!.text = null
                        findViewById<QgButton>(R.id.voucher_btn_second)!!.also {
                            it.setOnClickListener(null)
                            it.text = null
                            it.isEnabled = false
                        }
                    }
                }
            }
        }
        // Runs after whichever state was drawn, and it goes through the stored listener, so
        // nothing is reported when bindView received a null listener.
        mCallback?.reportEvent(16, dto, LinkedHashMap())
        TraceWeaver.o(92948)
    }

    /**
     * Shared by the login and basic-mode states: userLevel becomes the upgrade description and
     * userMsg labels both buttons. It resets the level text, removes any icon set by
     * loadCompoundDrawable, hides the single-voucher layout, and fills both slots of the two-slot
     * layout with placeholder strings, inflating it if needed.
     */
    private fun useLoginOrBasicStatus(view: View, listener: CardEventListener?, currentCardDto: TabCardDto,userLevel:String?,userMsg:String?){
        TraceWeaver.i(93019)
        userLevelTv?.text = view.resources?.getString(StringRes.welfare_default_level)
        userLevelTv?.setCompoundDrawables(null, null, null, null)
        upgradeDescTv?.text = userLevel
        voucherTypeOneLyMaybeNull?.visibility = (View.GONE)
        getVoucherTypeTwoLy()?.also { lay ->
            lay.visibility = View.VISIBLE
            lay.findViewById<QgTextView>(R.id.voucher_value_first)!!.text =
                view.resources?.getString(StringRes.welfare_voucher_default_value)
            lay.findViewById<QgTextView>(R.id.voucher_value_second)!!.text =
                view.resources?.getString(StringRes.welfare_voucher_default_value)
            lay.findViewById<QgTextView>(R.id.voucher_type_first)!!.text =
                view.resources?.getString(StringRes.welfare_voucher_default_type)
            lay.findViewById<QgTextView>(R.id.voucher_type_second)!!.text =
                view.resources?.getString(StringRes.welfare_voucher_default_type)
            lay.findViewById<QgTextView>(R.id.voucher_introduction_first)!!.text =
                view.resources?.getString(StringRes.welfare_voucher_default_intro)
            lay.findViewById<QgTextView>(R.id.voucher_introduction_second)!!.text =
                view.resources?.getString(StringRes.welfare_voucher_default_intro)
            // No item status is read here, so both buttons are always enabled and both forward
            // clicks with currentCardDto.
            val btn = lay.findViewById<QgButton>(R.id.voucher_btn_first)!!.also {
                it.text = userMsg
                it.isEnabled = true
                it.setDrawableColor(getEnableBtnColor())
            }
            btn?.setOnClickListener { v ->
                TraceWeaver.i(93058)
                listener?.onItemClick(v, view, currentCardDto, null)
                TraceWeaver.o(93058)
            }
            lay.findViewById<QgButton>(R.id.voucher_btn_second)!!.also {
                it.text = (userMsg)
                it.isEnabled = true
                it.setDrawableColor(getEnableBtnColor())
            }.setOnClickListener { v ->
                TraceWeaver.i(93066)
                listener?.onItemClick(v, view, currentCardDto, null)
                TraceWeaver.o(93066)
            }
        }
        TraceWeaver.o(93019)
    }

    /**
     * Acts only when logged out, redrawing the login prompt with the listener kept from the last
     * bindView; when logged in it changes nothing. It needs createView to have run, since it draws
     * into mItemRoot.
     */
    fun refreshCardLoginStatus(currentCardDto: TabCardDto, mIsLogin: Boolean) {
        TraceWeaver.i(93013)
        if (mIsLogin.not()){
            useLoginOrBasicStatus(mItemRoot,mCallback,currentCardDto,
                mItemRoot.resources?.getString(StringRes.welfare_login_desc),
                mItemRoot.resources?.getString(StringRes.welfare_login_btn))
        }
        TraceWeaver.o(93013)
    }

    /**
     * Fetches the image without caching; on success it sets the image as a 14dp square start icon
     * with 2dp padding, and on failure it leaves the text view unchanged.
     */
    private fun loadCompoundDrawable(context: Context, textView: QgTextView, url: String?) {
        TraceWeaver.i(93033)
        ColorImageLoader.preloadImageNoCache(context, url, object : ImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?) {
                TraceWeaver.i(92873)
                TraceWeaver.o(92873)
            }

            override fun onLoadingFailed(imageUri: String?, e: Exception?): Boolean {
                TraceWeaver.i(92878)
                TraceWeaver.o(92878)
                return false
            }

            override fun onLoadingComplete(imageUri: String?, bitmap: Bitmap?): Boolean {
                TraceWeaver.i(92882)
                val drawable = BitmapDrawable(textView.resources, bitmap)
                // setCompoundDrawables uses the drawable's bounds as given, so they are set
                // explicitly; without them the icon would draw at zero size.
                drawable.setBounds(0, 0, DensityUtil.dpToPx(textView.context, 14f),
                        DensityUtil.dpToPx(textView.context, 14f))
                textView.compoundDrawablePadding = DensityUtil.dpToPx(textView.context, 2f)
                textView.setCompoundDrawables(drawable, null, null, null)
                TraceWeaver.o(92882)
                return false
            }

            init {
                TraceWeaver.i(92868)
                TraceWeaver.o(92868)
            }
        })
        TraceWeaver.o(93033)
    }

    init {
        TraceWeaver.i(92920)
        TraceWeaver.o(92920)
    }

}
