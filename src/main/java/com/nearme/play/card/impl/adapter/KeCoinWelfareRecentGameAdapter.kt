/*
 * A RecyclerView adapter that shows a list of GameRankDto entries as game icons, one of which at a
 * time is drawn enlarged. Binding loads each icon, gives the first and last items a 16dp outer
 * margin, and enlarges position 0 until the user taps an icon. A tap forwards the item to the
 * registered listener and, if that icon is not already enlarged, shrinks the previously enlarged
 * holder and enlarges the tapped one. mAmplifyIndex, the weak holder reference and each holder's
 * mIsEnlarge flag are the state these steps share; setEnlargeAnim is what records the holder that
 * a later tap will shrink.
 */
package com.nearme.play.card.impl.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.image.ColorImageLoader

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.GameRankDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

import java.lang.ref.WeakReference

import logging.Logger

class KeCoinWelfareRecentGameAdapter(val mContext: Context) :
    RecyclerView.Adapter<KeCoinWelfareRecentGameAdapter.ViewHolder>() {
    /**
     * Stays null until setDataList is called, so getItemCount reports 0 and nothing is bound
     * before then.
     */
    private var mKeCoinWelfareGameTaskDto: List<GameRankDto>? = null
    private var mClickIconListener: onClickIconListener? = null
    /**
     * Set only by a tap; while it is -1, binding position 0 enlarges that item.
     */
    private var mAmplifyIndex = -1
    /**
     * The holder enlarged most recently, held weakly so that this reference alone does not keep
     * the holder in memory; a tap shrinks it before enlarging the new one.
     */
    private var viewRelativeLayout: WeakReference<ViewHolder>? = null

    interface onClickIconListener {
        fun onClick(item: GameRankDto, position: Int)
    }

    /**
     * Replaces the whole list and rebinds every item; mAmplifyIndex and the enlarged holder are
     * left as they were.
     */
    fun setDataList(keCoinWelfareGameTaskDto: List<GameRankDto>) {
        this.mKeCoinWelfareGameTaskDto = keCoinWelfareGameTaskDto
        notifyDataSetChanged()
    }

    fun setOnClickIconListener(click: onClickIconListener) {
        this.mClickIconListener = click
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View =
            LayoutInflater.from(mContext)
                .inflate(
                    R.layout.ke_coin_welfare_recent_game_icon_item,
                    viewGroup,
                    false
                )
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val mKeCoinWelfareGameTaskInfo: GameDto? =
            mKeCoinWelfareGameTaskDto?.get(position)?.game
        ColorImageLoader.displayImageWithDrawable(
            holder.mIcon,
            mKeCoinWelfareGameTaskInfo?.gameInfo?.iconUrl,
            ColorDrawable(0x00000000.toInt() or 0xD000000.toInt())
        )
        // mIsEnlarge belongs to the recycled holder, not to the item, so a holder still flagged as
        // enlarged that is now bound to a different position is shrunk here.
        if (mAmplifyIndex == -1 && position == 0) {
            setEnlargeAnim(holder)
        } else if (mAmplifyIndex != position && holder.mIsEnlarge) {
            setOutAnim(holder)
        }
        val params = holder.mLayout.layoutParams as RecyclerView.LayoutParams
        // Position 0 is tested first, so in a one-item list that item gets only the 16dp left
        // margin.
        when (position) {
            0 -> {
                params.leftMargin = ScreenUtils.resourcesDpToPx(
                    mContext.resources,
                    16f
                )
                params.rightMargin = ScreenUtils.resourcesDpToPx(
                    mContext.resources,
                    0f
                )
            }
            // For a list of 5 this matches position 4, which gets a 16dp right margin; a null list
            // gives -1, which no position matches.
            mKeCoinWelfareGameTaskDto?.size?.minus(1) ?: -1 -> {
                params.leftMargin = ScreenUtils.resourcesDpToPx(
                    mContext.resources,
                    0f
                )
                params.rightMargin = ScreenUtils.resourcesDpToPx(
                    mContext.resources,
                    16f
                )
            }
            else -> {
                params.leftMargin = ScreenUtils.resourcesDpToPx(
                    mContext.resources,
                    0f
                )
                params.rightMargin = ScreenUtils.resourcesDpToPx(
                    mContext.resources,
                    0f
                )
            }
        }
        // Assigning the params back is what makes the changed margins take effect.
        holder.mLayout.layoutParams = params
        // The click handler uses the position that was captured when this holder was bound.
        holder.mIcon.setOnClickListener {
            Logger.log(
                "KeCoinWelfareRecentGame",
                "--mAmplifyIndex=" + mAmplifyIndex + "---position=" + position + "---isEnlarge=" + holder.mIsEnlarge
            )
            mKeCoinWelfareGameTaskDto?.get(position)?.let { it1 -> mClickIconListener?.onClick(it1, position) }
            // The listener has already been called, so a tap on the enlarged icon only notifies
            // it.
            if (!holder.mIsEnlarge) {
                this.viewRelativeLayout?.get()?.let { it1 -> setOutAnim(it1) }
                setEnlargeAnim(holder)
                mAmplifyIndex = position
            }
        }
    }

    override fun getItemCount(): Int {
        return mKeCoinWelfareGameTaskDto?.size ?: 0
    }

    /**
     * Sets the enlarged flag and records the holder first, then runs three animations together: a
     * 300ms scale from 0.82758 to 1, a 200ms fade-in of mFrame, and a 300ms corner-radius change
     * from 8dp to 12dp.
     */
    private fun setEnlargeAnim(holder: ViewHolder) {
        val mLayout: ConstraintLayout = holder.mLayout
        // The flag is set before the animation plays, so a second tap arriving during the
        // animation is already treated as a tap on the enlarged icon.
        holder.mIsEnlarge = true
        this.viewRelativeLayout = WeakReference(holder)
        val widthAnimator = ValueAnimator.ofFloat(0.82758f, 1f)
        widthAnimator.duration = 300
        widthAnimator.interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
        widthAnimator.addUpdateListener { animation ->
            val animatedValue =
                animation.animatedValue as Float
            holder.mLayout.scaleX = animatedValue
            holder.mLayout.scaleY = animatedValue
            // Layout is requested on every frame so the view is laid out again at each new scale.
            mLayout.requestLayout()
        }
        widthAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                // Starting the fade from onAnimationStart makes it begin together with the scale
                // animation.
                val animator = ObjectAnimator.ofFloat(holder.mFrame, "alpha", 0f, 1f)
                animator.duration = 200
                animator.start()
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The corner radius is animated in pixels, converted from 8dp and 12dp for the current
        // screen.
        val widthAnimator_ = ValueAnimator.ofFloat(
            ScreenUtils.resourcesDpToPx(
                mContext.resources,
                8f
            ).toFloat(), ScreenUtils.resourcesDpToPx(mContext.resources, 12f).toFloat()
        )
        widthAnimator_.duration = 300
        widthAnimator_.interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
        widthAnimator_.addUpdateListener { animation ->
            val animatedValue =
                animation.animatedValue as Float
            holder.mIcon.setmRadius(animatedValue)
        }
        widthAnimator.start()
        widthAnimator_.start()
    }

    /**
     * The reverse of setEnlargeAnim: scales from 1 down to 0.82758, fades mFrame out and shrinks
     * the radius from 12dp to 8dp; the weak reference is left pointing at this holder.
     */
    private fun setOutAnim(holder: ViewHolder) {
        val mLayout: ConstraintLayout = holder.mLayout
        holder.mIsEnlarge = false
        val widthAnimator = ValueAnimator.ofFloat(1f, 0.82758f)
        widthAnimator.duration = 300
        widthAnimator.interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
        widthAnimator.addUpdateListener { animation ->
            val animatedValue =
                animation.animatedValue as Float
            holder.mLayout.scaleX = animatedValue
            holder.mLayout.scaleY = animatedValue
            mLayout.requestLayout()
        }
        widthAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                val animator = ObjectAnimator.ofFloat(holder.mFrame, "alpha", 1f, 0f)
                animator.duration = 200
                animator.start()
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val widthAnimator_ = ValueAnimator.ofFloat(
            ScreenUtils.resourcesDpToPx(
                mContext.resources,
                12f
            ).toFloat(), ScreenUtils.resourcesDpToPx(mContext.resources, 8f).toFloat()
        )
        widthAnimator_.duration = 300
        widthAnimator_.interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
        widthAnimator_.addUpdateListener { animation ->
            val animatedValue =
                animation.animatedValue as Float
            holder.mIcon.setmRadius(animatedValue)
        }
        widthAnimator.start()
        widthAnimator_.start()
    }

    /**
     * Looks up its views once; each lookup uses !!, so an item layout that lacks icon, frame or
     * constraint_layout throws here. mIsEnlarge records whether this holder is currently drawn at
     * full scale.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var mIcon: QgRoundedImageView = itemView.findViewById<QgRoundedImageView>(R.id.icon)!!
        var mFrame: View = itemView.findViewById<View>(R.id.frame)!!
        var mLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)!!
        var mIsEnlarge:Boolean = false
    }
}
