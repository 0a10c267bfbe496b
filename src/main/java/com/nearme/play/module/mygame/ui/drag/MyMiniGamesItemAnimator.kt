/*
 * Animates RecyclerView item moves and additions for the my-games list, and logs view state at
 * each stage. A move offsets the item view's translation back to its old spot and then animates
 * the translation to zero. An addition fades the view from alpha 0 to 1. Before starting, each
 * animation puts its holder in moveAnimations or addAnimations. Its end listener reports the
 * finish, removes the holder and calls dispatchFinishedWhenDone, so those shared lists track which
 * animations are still running.
 */
package com.nearme.play.module.mygame.ui.drag

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.animation.f_2
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

/**
 * 我的游戏页面专用的 ItemAnimator
 *
 * - 使用 TranslationX/Y 而不是绝对坐标实现移动动画
 */
class MyMiniGamesItemAnimator : BaseItemAnimator() {

    companion object {}

    init {
        TraceWeaver.i(110638)
        // 设置移动动画的时长
        setMoveDuration(400L)
        setAnimationInterpolator(f_2(), 3)
        
        // 设置添加动画的时长
        setAddDuration(400L)
        setAnimationInterpolator(f_2(), 1)
        
        applyDefaults()
        applyConfig()
        // The log reads moveDuration and addDuration after applyDefaults and applyConfig have run,
        // so it shows the values in effect once both calls are done, not just the 400 ms set
        // above.
        Logger2.log("MyMiniGamesItemAnimator", "初始化: moveDuration=$moveDuration, addDuration=$addDuration")
        TraceWeaver.o(110638)
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        TraceWeaver.i(110639)
        // view is null whenever holder is null, and every read below falls back to 0f, so this
        // logging wrapper tolerates a null holder.
        val view = holder?.itemView
        
        // 打印预设置前的状态
        val currentTranslationX = view?.translationX ?: 0f
        val currentTranslationY = view?.translationY ?: 0f
        Logger2.log("MyMiniGamesItemAnimator", 
            "animateMove[预设置]: position=${holder?.adapterPosition}, " +
            "from=($fromX,$fromY), to=($toX,$toY), " +
            "currentTranslation=($currentTranslationX,$currentTranslationY)"
        )
        
        // Translation is read just before and just after this call, so the two log lines show any
        // change the base class made to the view's translation.
        val result = super.animateMove(holder, fromX, fromY, toX, toY)
        
        // 打印预设置后的状态
        val newTranslationX = view?.translationX ?: 0f
        val newTranslationY = view?.translationY ?: 0f
        Logger2.log("MyMiniGamesItemAnimator", 
            "animateMove[预设置后]: position=${holder?.adapterPosition}, " +
            "newTranslation=($newTranslationX,$newTranslationY), " +
            "result=$result"
        )
        
        TraceWeaver.o(110639)
        return result
    }

    override fun animateMoveImpl(holder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        TraceWeaver.i(110644)
        val view = holder?.itemView
        // Nothing is animated or tracked for a null holder, so no start or finish is dispatched
        // for it.
        if (holder == null || view == null) {
            TraceWeaver.o(110644)
            return
        }
        // An axis with a zero delta is skipped both when offsetting and when animating, so its
        // existing translation is left as it is.
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        
        // 打印 animateMoveImpl 开始时的状态
        val currentTranslationX = view.translationX
        val currentTranslationY = view.translationY
        Logger2.log("MyMiniGamesItemAnimator", 
            "animateMoveImpl[开始]: position=${holder.adapterPosition}, " +
            "from=($fromX,$fromY), to=($toX,$toY), " +
            "delta=($deltaX,$deltaY), " +
            "currentTranslation=($currentTranslationX,$currentTranslationY)"
        )
        
        // 如果 X 轴有变化，使用 TranslationX 动画
        // 这样可以在 layout 更新位置后，通过 TranslationX 从旧位置平滑过渡到新位置
        if (deltaX != 0) {
            // The view already sits at its new layout position, so the offset is old minus new.
            // For example, fromX=300 and toX=100 give translationX=200, so the item is drawn at
            // its old spot and then slides left to 100.
            view.translationX = (fromX - toX).toFloat()
        }
        // 如果 Y 轴有变化，使用 TranslationY 动画
        if (deltaY != 0) {
            view.translationY = (fromY - toY).toFloat()
        }
        val animation = view.animate()
        // The holder is registered before start(), so a dispatchFinishedWhenDone call from any
        // other animation's end listener still counts this move as running.
        moveAnimations.add(holder)
        // 动画到 (0, 0)，即回到新位置（因为 layout 已经更新）
        if (deltaX != 0) {
            animation.translationX(0f)
        }
        if (deltaY != 0) {
            animation.translationY(0f)
        }
        animation.setDuration(moveDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    TraceWeaver.i(110651)
                    // The move start is reported from the animator's own start callback, so
                    // listeners hear of it only when the animation actually begins.
                    dispatchMoveStarting(holder)
                    val startTranslationX = view.translationX
                    val startTranslationY = view.translationY
                    Logger2.log("MyMiniGamesItemAnimator", 
                        "animateMoveImpl[动画开始]: position=${holder.adapterPosition}, " +
                        "startTranslation=($startTranslationX,$startTranslationY)"
                    )
                    TraceWeaver.o(110651)
                }

                override fun onAnimationCancel(animator: Animator) {
                    TraceWeaver.i(110657)
                    Logger2.log("MyMiniGamesItemAnimator", 
                        "animateMoveImpl[动画取消]: position=${holder.adapterPosition}"
                    )
                    // 确保位移属性被重置
                    if (deltaX != 0) {
                        // A cancelled move snaps the changed axes to zero so the item is not left
                        // offset from its layout position. The end callback still runs after a
                        // cancel and does the bookkeeping.
                        view.translationX = 0f
                    }
                    if (deltaY != 0) {
                        view.translationY = 0f
                    }
                    TraceWeaver.o(110657)
                }

                override fun onAnimationEnd(animator: Animator) {
                    TraceWeaver.i(110663)
                    // 打印动画结束时的状态
                    val endTranslationX = view.translationX
                    val endTranslationY = view.translationY
                    Logger2.log("MyMiniGamesItemAnimator", 
                        "animateMoveImpl[动画结束]: position=${holder.adapterPosition}, " +
                        "endTranslation=($endTranslationX,$endTranslationY)"
                    )
                    // animate() returns the view's reused ViewPropertyAnimator, so the listener is
                    // cleared to keep these callbacks from firing for a later animation on the
                    // same view.
                    animation.setListener(null)
                    dispatchMoveFinished(holder)
                    // The holder is removed before dispatchFinishedWhenDone, so that check no
                    // longer sees this move as running and can report that all animations are
                    // done.
                    moveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                    TraceWeaver.o(110663)
                }
            }).start()
        TraceWeaver.o(110644)
    }

    override fun runPendingAnimations() {
        TraceWeaver.i(110647)
        Logger2.log("MyMiniGamesItemAnimator", "runPendingAnimations: 开始执行待处理的动画")
        // This only adds a log line and leaves pending-animation handling to the base class.
        super.runPendingAnimations()
        TraceWeaver.o(110647)
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        TraceWeaver.i(110646)
        val view = holder.itemView
        if (view == null) {
            TraceWeaver.o(110646)
            return
        }
        Logger2.log("MyMiniGamesItemAnimator", 
            "animateAddImpl[开始]: position=${holder.adapterPosition}"
        )
        // 设置初始状态
        view.alpha = 0f
        // Alpha was just zeroed, so the item starts invisible and fades to fully opaque over
        // addDuration.
        val animation = view.animate()
        // Registered before start for the same reason as moves, so dispatchFinishedWhenDone sees
        // the add as running until its end listener removes it.
        addAnimations.add(holder)
        animation.alpha(1f)
            .setDuration(addDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    TraceWeaver.i(110656)
                    dispatchAddStarting(holder)
                    Logger2.log("MyMiniGamesItemAnimator", 
                        "animateAddImpl[动画开始]: position=${holder.adapterPosition}, " +
                        "view.size=(${view.width}x${view.height}), " +
                        "alpha=${view.alpha}"
                    )
                    TraceWeaver.o(110656)
                }

                override fun onAnimationCancel(animator: Animator) {
                    TraceWeaver.i(110660)
                    Logger2.log("MyMiniGamesItemAnimator", 
                        "animateAddImpl[动画取消]: position=${holder.adapterPosition}"
                    )
                    // A cancelled add forces full opacity, so the item is not left partly
                    // transparent.
                    view.alpha = 1f
                    TraceWeaver.o(110660)
                }

                override fun onAnimationEnd(animator: Animator) {
                    TraceWeaver.i(110665)
                    // 打印动画结束时的状态
                    val viewSize = Pair(view.width, view.height)
                    val alpha = view.alpha
                    Logger2.log("MyMiniGamesItemAnimator", 
                        "animateAddImpl[动画结束]: position=${holder.adapterPosition}, " +
                        "view.size=(${viewSize.first}x${viewSize.second}), " +
                        "alpha=$alpha"
                    )
                    // Same order as the move end: clear the reused listener, report the finish,
                    // untrack the holder, then check whether all animations are done.
                    animation.setListener(null)
                    dispatchAddFinished(holder)
                    addAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                    TraceWeaver.o(110665)
                }
            })
            .start()
        TraceWeaver.o(110646)
    }
}
