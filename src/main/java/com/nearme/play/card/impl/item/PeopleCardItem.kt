/*
 * Fills one person entry in the card row: avatar, name, a one-line description, a distance or
 * fallback tag, a gender icon with a matching avatar background, online status, and click
 * handlers. createView must run first, because it inflates the layout and assigns every lateinit
 * view that bindView writes; calling bindView earlier throws UninitializedPropertyAccessException.
 * bindView acts only when the dto is a PeopleResourceDto, so a null or any other dto leaves the
 * views as they were. The online animation is loaded and started in createView and handled again
 * on each bind.
 */
package com.nearme.play.card.impl.item

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.view.RalmeVelTagView
import com.nearme.play.model.data.PeopleResourceDto
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.RoundedImageView
import com.nearme.widget.util.UIUtil
import com.dalreren.perftest.trace.TraceWeaver
import cardcallback.CardItemClickCallback
import app.card.util.ViewUtils2
import imageutil.ImageLoader

/**
 * 卡片容器条目
 */
class PeopleCardItem : BaseCardItem() {
    companion object {
        /**
         * 在线状态lottie动画文件
         */
        const val ONLINE_ANIM = "online_status.json"
    }

    //卡片条目最外层布局
    lateinit var mRoot: View

    //用户图标
    lateinit var mIcon: RoundedImageView

    //性别图标
    lateinit var mSexIcon: ImageView

    //用户名称
    lateinit var mName : QgTextView

    //用户描述
    lateinit var mDesc : QgTextView

    //用户位置
    lateinit var mTag: RalmeVelTagView

    //在线状态
    lateinit var mOnlineStatus : LottieAnimationView

    //用户图标背景
    lateinit var mIconBg: View

    init {
        TraceWeaver.i(101883)
        TraceWeaver.o(101883)
    }

    @SuppressLint("StringFormatMatches")
    override fun bindView(
        view: View?,
        position: Int,
        dto: ResourceDto?,
        callback: CardItemClickCallback?
    ) {
        TraceWeaver.i(101938)
        if (dto is PeopleResourceDto) {
            val people = dto
            mName.text = people.nickName
            ImageLoader.loadImage(mIcon, people.avatar, R.drawable.user_default)
            // The waiting text is the default, and only the first entry of descTypes can replace
            // it; the default stays if that entry's field is empty. Example: descTypes [2, 1] with
            // an empty constellation keeps the waiting text even when a city is set. If view is
            // null, desStr stays null and the description is cleared.
            var desStr = view?.context?.getString(R.string.card_text_people_play_des_waiting)
            people.descTypes?.takeIf { it.isNotEmpty() }?.get(0)?.let {
                when(it) {
                    //城市
                    1 -> {
                        if (!TextUtils.isEmpty(people.city)) {
                            desStr = view?.context?.getString(
                                R.string.card_text_people_play_city,
                                people.city
                            )
                        }
                    }
                    // Type 2 formats the constellation and type 3 the name of the first game; any
                    // other type keeps the default text.
                    2 -> {
                        if (!TextUtils.isEmpty(people.constellation)) {
                            desStr = view?.context?.getString(
                                R.string.card_text_people_play_constellation,
                                people.constellation
                            )
                        }
                    }
                    3 -> {
                        // If the first game entry or its name is null, the format receives null as
                        // its argument.
                        people.games?.takeIf { list -> list.isNotEmpty() }?.let {
                            desStr = view?.context?.getString(
                                R.string.card_text_people_play_game,
                                it[0]?.name
                            )
                        }
                    }
                }
            }
            mDesc.text = desStr
            // distance is parsed as a double. A positive value such as "1.5" shows tag type 1 with
            // the raw string, while an empty value, "0" or a negative value shows type 5 with the
            // generic text.
            if (!TextUtils.isEmpty(people.distance) && people.distance!!.toDouble() > 0.0) {
                mTag.setType(1, people.distance)
            } else {
                mTag.setType(5, mTag.context.getString(R.string.card_text_people_play_des))
            }
            //填充用户性别和背景
            val sex = people.sex
            // Sex must match "M" or "F" exactly; any other value, including null or lowercase,
            // hides the gender icon and uses the neutral background.
            when {
                sex == "M" -> {
                    mSexIcon.visibility = View.VISIBLE
                    mSexIcon.setImageResource(R.drawable.icon_people_play_male)
                    mIconBg.setBackgroundResource(R.drawable.shape_people_male_background)
                }
                sex == "F" -> {
                    mSexIcon.visibility = View.VISIBLE
                    mSexIcon.setImageResource(R.drawable.icon_people_play_female)
                    mIconBg.setBackgroundResource(R.drawable.shape_people_female_background)
                }
                else -> {
                    mSexIcon.visibility = View.GONE
                    mIconBg.setBackgroundResource(R.drawable.shape_people_no_sex_background)
                }
            }
            //点击
            mRoot.let { root ->
                root.setOnClickListener {
                    // The clicked view is passed as both of the first two arguments, and the last
                    // argument is null.
                    callback?.onItemClick(
                        it,
                        it,
                        dto,
                        null
                    )
                }
                root.setOnLongClickListener {
                    callback?.onItemLongClick(it, dto)
                    // Returning true consumes the long press after the callback runs.
                    true
                }
            }
            //在线状态用lottie控制，离线：显示离线图标
            if (1 == people.onlineStatus) {
                // Status 1 reloads the animation asset before the call below. Any other status,
                // including null, makes the other call and then sets the offline drawable in place
                // of the animation.
                mOnlineStatus.setAnimation(ONLINE_ANIM)
                mOnlineStatus.o()
            } else {
                mOnlineStatus.g()
                mOnlineStatus.setImageResource(R.drawable.icon_play_offline)
            }
        }
        TraceWeaver.o(101938)
    }

    override fun createView(context: Context?, position: Int): View {
        TraceWeaver.i(101962)
        // Inflated without a parent, kept in mRoot and returned so the container can attach it.
        mRoot = LayoutInflater.from(context).inflate(R.layout.people_play_card_item, null, true)
        //资源
        mIcon = mRoot.findViewById(R.id.iv_people_icon)
        mSexIcon = mRoot.findViewById(R.id.iv_people_sex_icon)
        mName = mRoot.findViewById<QgTextView>(R.id.tv_people_name).apply {
            // Caps the name width at 61.6dp converted to pixels for this context, so long
            // nicknames stay inside the item.
            maxWidth = UIUtil.dip2px(context, 61.6f)
        }
        mDesc = mRoot.findViewById(R.id.tv_people_desc)
        mTag = mRoot.findViewById(R.id.tv_people_location)
        mOnlineStatus = mRoot.findViewById(R.id.iv_people_online_status)
        mIconBg = mRoot.findViewById(R.id.v_people_icon_bg)
        ViewUtils2.setPressFeedback(mRoot, mRoot, true)
        //动画
        mOnlineStatus.setAnimation(ONLINE_ANIM)
        // A repeat count of -1 makes Lottie loop without end, so the online indicator keeps
        // animating until it is replaced.
        mOnlineStatus.setRepeatCount(-1)
        mOnlineStatus.o()
        TraceWeaver.o(101962)
        return mRoot
    }
}
