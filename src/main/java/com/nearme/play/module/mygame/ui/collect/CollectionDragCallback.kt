/*
 * Runs the drag-to-delete gesture for the collection list as the callback given to the adapter's
 * DragHelper. A drag start vibrates the row and shows the adapter's delete area, which also
 * registers it as a drop zone; the floating view shows the row's icon. On release with no network
 * the item goes back and nothing is deleted. A drop on the zone with id "delete" fades the item
 * out, removes it from the adapter 300 ms later on the main thread, then passes it to the
 * adapter's delete listener. Every release path hides the delete area.
 */
package com.nearme.play.module.mygame.ui.collect

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.drag.DragCallback
import app.drag.DropZone
import app.image.ColorImageLoader
import com.nearme.play.card.impl.R
import com.nearme.play.app.App
import com.nearme.play.model.data.GameDto
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import logging.Logger2

class CollectionDragCallback(private val adapter: MyCollectionAdapter) :
    DragCallback<GameDto> {
    override fun createFloatingView(data: GameDto, itemView: View): View {
        Logger2.log("MyCollectionAdapter", "onCreateFloatingView: 创建浮动视图")
        // Inflated with no parent, so the root gets no layout params from a container; the icon is
        // chosen as in the list rows, dynamicIcon first and iconUrl as fallback.
        val floatingView =
            LayoutInflater.from(adapter.context)
                .inflate(R.layout.card_my_collection_item_dragging, null, false)
        val iconView = floatingView.findViewById<ImageView>(R.id.game_icon)!!
        val placeholderIconDrawable = ColorDrawable(0x0D000000)
        val iconUrl = data.gameInfo?.dynamicIcon ?: data.gameInfo?.iconUrl
        ColorImageLoader.displayImageWithDrawable(iconView, iconUrl, placeholderIconDrawable)
        return floatingView
    }

    override fun onDragStart(data: GameDto, itemView: View) {
        Logger2.log("MyCollectionAdapter", "onDragStart: ${data.gameInfo?.pkgName}")
        // Showing the delete area also adds it to the helper's drop zones, so hovering can only be
        // detected after this call.
        itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        adapter.showDeleteZone()
    }

    override fun onDragMove(data: GameDto, x: Float, y: Float) {
    }

    override fun onDragEnd(data: GameDto, dropZone: DropZone?, x: Float, y: Float) {
        Logger2.log(
            "MyCollectionAdapter",
            "onDragEnd: ${data.gameInfo?.pkgName}, dropZone=${dropZone?.id}"
        )
        // Checked before the drop zone, so with no network even a drop on the delete area sends
        // the item back. This path hides the delete area itself because it returns before the
        // shared hideDeleteZone call below.
        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
            Logger2.log("MyCollectionAdapter", "onDragEnd[delete]: no net work")
            adapter.dragHelper.triggerReturnToOriginalPosition()
            adapter.hideDeleteZone()

            PreferenceHelper.saveInt(com.nearme.play.card.impl.R.string.new_welfare_game_coin_received_no_net_toast_desc)
            return
        }
        when (dropZone?.id) {
            "delete" -> {
                adapter.dragHelper.animateDropFadeOut()
                Logger2.log(
                    "MyCollectionAdapter",
                    "onDragEnd[delete]: 准备延迟300ms后删除游戏 ${data.gameInfo?.pkgName}"
                )

                // The removal runs after a 300 ms delay on the main looper, which leaves the drop
                // fade-out time to play before the row leaves the list.
                Handler(Looper.getMainLooper()).postDelayed({
                    deleteGameDelayed(data, adapter)
                }, 300L)
            }


            else -> {
                Logger2.log(
                    "MyCollectionAdapter",
                    "onDragEnd: no valid drop zone, 等待回归动画"
                )
            }
        }
        // Reached for both the delete and the no-zone case; hiding also clears the helper's drop
        // zones, so the next drag has none until onDragStart shows the area again.
        adapter.hideDeleteZone()
    }


    /**
     * removeGame runs first, so when this was the last game the adapter's empty listener fires
     * before the delete listener.
     */
    private fun deleteGameDelayed(data: GameDto, adapter: MyCollectionAdapter) {
        Logger2.log(
            "MyCollectionAdapter",
            "onDragEnd[delete]: 300ms延迟结束，开始删除游戏 ${data.gameInfo?.pkgName}"
        )
        adapter.removeGame(data)
        // The listener gets the game itself: the server delete needs its app id, the result sent to
        // the previous page its package name.
        adapter.deleteListener?.invoke(data)
    }
}
