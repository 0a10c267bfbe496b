package com.nearme.play.module.mygame.ui.drag

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * 我的游戏页面 ItemAnimator 的基类：收集待执行的增删移动，在 runPendingAnimations 中先删除，
 * 再移动，最后添加；子类通过 animateMoveImpl / animateAddImpl 定制移动与添加动画。
 *
 * 每类动画的插值器由 setAnimationInterpolator(interpolator, type) 指定，执行前设置到 itemView 的
 * ViewPropertyAnimator 上，子类的 view.animate() 沿用它。
 */
abstract class BaseItemAnimator : SimpleItemAnimator() {

    companion object {
        const val TYPE_REMOVE = 0
        const val TYPE_ADD = 1
        const val TYPE_CHANGE = 2
        const val TYPE_MOVE = 3
    }

    protected class MoveInfo(
        val holder: RecyclerView.ViewHolder,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int
    )

    private val interpolators = arrayOfNulls<TimeInterpolator>(4)

    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<MoveInfo>()

    /** 已排定、等待前一阶段结束后执行的移动与添加 */
    private val movesList = ArrayList<ArrayList<MoveInfo>>()
    private val additionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()

    protected val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    protected val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    protected val moveAnimations = ArrayList<RecyclerView.ViewHolder>()

    /** 指定某类动画（TYPE_REMOVE / TYPE_ADD / TYPE_CHANGE / TYPE_MOVE）的插值器 */
    fun setAnimationInterpolator(interpolator: TimeInterpolator, type: Int) {
        interpolators[type] = interpolator
    }

    /** 未指定插值器的动画类型使用默认的先加速后减速插值器 */
    protected fun applyDefaults() {
        for (i in interpolators.indices) {
            if (interpolators[i] == null) {
                interpolators[i] = AccelerateDecelerateInterpolator()
            }
        }
    }

    /**
     * 列表项内容刷新（notifyItemChanged / notifyItemRangeChanged）原地重绑，不做淡入淡出的
     * change 动画，位置变化交给移动动画
     */
    protected fun applyConfig() {
        supportsChangeAnimations = false
    }

    private fun prepare(holder: RecyclerView.ViewHolder, type: Int) {
        holder.itemView.animate().interpolator = interpolators[type] ?: AccelerateDecelerateInterpolator()
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        holder.itemView.alpha = 0f
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (holder == null) {
            return false
        }
        val view = holder.itemView
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        endAnimation(holder)
        if (toX == startX && toY == startY) {
            dispatchMoveFinished(holder)
            return false
        }
        pendingMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop)
        }
        // 不做 change 动画：旧视图与新视图直接就位
        dispatchChangeFinished(oldHolder, true)
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false)
        }
        return false
    }

    override fun runPendingAnimations() {
        val removals = pendingRemovals.isNotEmpty()
        val moves = pendingMoves.isNotEmpty()
        val additions = pendingAdditions.isNotEmpty()
        if (!removals && !moves && !additions) {
            return
        }
        for (holder in pendingRemovals) {
            prepare(holder, TYPE_REMOVE)
            animateRemoveImpl(holder)
        }
        pendingRemovals.clear()
        if (moves) {
            val moveList = ArrayList(pendingMoves)
            movesList.add(moveList)
            pendingMoves.clear()
            val runMoves = Runnable {
                for (info in moveList) {
                    prepare(info.holder, TYPE_MOVE)
                    animateMoveImpl(info.holder, info.fromX, info.fromY, info.toX, info.toY)
                }
                moveList.clear()
                movesList.remove(moveList)
            }
            if (removals) {
                ViewCompat.postOnAnimationDelayed(moveList[0].holder.itemView, runMoves, removeDuration)
            } else {
                runMoves.run()
            }
        }
        if (additions) {
            val addList = ArrayList(pendingAdditions)
            additionsList.add(addList)
            pendingAdditions.clear()
            val runAdds = Runnable {
                for (holder in addList) {
                    prepare(holder, TYPE_ADD)
                    animateAddImpl(holder)
                }
                addList.clear()
                additionsList.remove(addList)
            }
            if (removals || moves) {
                val delay = (if (removals) removeDuration else 0L) + (if (moves) moveDuration else 0L)
                ViewCompat.postOnAnimationDelayed(addList[0].itemView, runAdds, delay)
            } else {
                runAdds.run()
            }
        }
    }

    /** 删除动画：淡出 */
    protected open fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        removeAnimations.add(holder)
        animation.setDuration(removeDuration).alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    view.alpha = 1f
                    dispatchRemoveFinished(holder)
                    removeAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    /** 移动动画：从旧位置平移到新位置 */
    protected open fun animateMoveImpl(holder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        if (holder == null) {
            return
        }
        val view = holder.itemView
        view.translationX = (fromX - toX).toFloat()
        view.translationY = (fromY - toY).toFloat()
        val animation = view.animate()
        moveAnimations.add(holder)
        animation.translationX(0f).translationY(0f).setDuration(moveDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchMoveStarting(holder)
                }

                override fun onAnimationCancel(animator: Animator) {
                    view.translationX = 0f
                    view.translationY = 0f
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    dispatchMoveFinished(holder)
                    moveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    /** 添加动画：淡入 */
    protected open fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        addAnimations.add(holder)
        animation.alpha(1f).setDuration(addDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchAddStarting(holder)
                }

                override fun onAnimationCancel(animator: Animator) {
                    view.alpha = 1f
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    dispatchAddFinished(holder)
                    addAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    /** 所有动画结束时通知 RecyclerView */
    protected fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        val moveIterator = pendingMoves.iterator()
        while (moveIterator.hasNext()) {
            val info = moveIterator.next()
            if (info.holder === item) {
                view.translationX = 0f
                view.translationY = 0f
                dispatchMoveFinished(item)
                moveIterator.remove()
            }
        }
        if (pendingRemovals.remove(item)) {
            view.alpha = 1f
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        for (moveList in ArrayList(movesList)) {
            if (moveList.removeAll { it.holder === item }) {
                view.translationX = 0f
                view.translationY = 0f
                dispatchMoveFinished(item)
            }
            if (moveList.isEmpty()) {
                movesList.remove(moveList)
            }
        }
        for (addList in ArrayList(additionsList)) {
            if (addList.remove(item)) {
                view.alpha = 1f
                dispatchAddFinished(item)
            }
            if (addList.isEmpty()) {
                additionsList.remove(addList)
            }
        }
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        for (info in ArrayList(pendingMoves)) {
            endAnimation(info.holder)
        }
        for (holder in ArrayList(pendingRemovals)) {
            endAnimation(holder)
        }
        for (holder in ArrayList(pendingAdditions)) {
            endAnimation(holder)
        }
        for (moveList in ArrayList(movesList)) {
            for (info in ArrayList(moveList)) {
                endAnimation(info.holder)
            }
        }
        for (addList in ArrayList(additionsList)) {
            for (holder in ArrayList(addList)) {
                endAnimation(holder)
            }
        }
        for (holder in ArrayList(removeAnimations) + ArrayList(moveAnimations) + ArrayList(addAnimations)) {
            holder.itemView.animate().cancel()
        }
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
        return pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() || pendingMoves.isNotEmpty() ||
            movesList.isNotEmpty() || additionsList.isNotEmpty() ||
            removeAnimations.isNotEmpty() || addAnimations.isNotEmpty() || moveAnimations.isNotEmpty()
    }
}
