/*
 * Declares a single hook for handling a bind or click on a resource at a position, with an
 * optional view and listener.
 */
package com.nearme.play.card.impl.callback

import android.view.View
import app.card.bind.CardEventListener
import com.nearme.play.card.base.dto.model.ResourceDto

/**
 * Card回调
 * @FileName: com.nearme.play.card.impl.callback.CardCallback
 */
interface CardCallback {

    fun handleBindOrClick(
        position: Int,
        v: View?,
        resourceDto: ResourceDto,
        mListener: CardEventListener?
    )

}
