/*
 * Static hooks for a VideoCardView's title clicks, actions, binding and exposure. Every method
 * here has an empty body, so each call has no effect, and the class is final so it cannot be
 * subclassed to change that.
 */
package app.videocard;

import android.view.View;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.Map;

import app.card.bind.CardEventListener;

/**
 * 为该卡片提供各种事件的监听，用来定制化卡片
 *
 */

public final class CardEvents {

    public static void onCardTitleClick(VideoCardView vh, View itemView, String pageKey, CardDto cardDto) {
    }

    public static void onCardAction(VideoCardView vh, View itemView, View targetView, ResourceDto resourceDto, CardEventListener.ExposureParams cardParams) {
    }

    public static void onCardBind(VideoCardView thiz, View itemView, Object resourceDto) {
    }

    public static void onCardExpose(VideoCardView vh, int index, ResourceDto resourceDto, Map cardParams) {

    }
}
