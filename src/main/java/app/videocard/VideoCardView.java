/*
 * Extends the card event listener with one callback that fills a text view and an image view from
 * a video's info.
 */
package app.videocard;

import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.model.data.entity.QgVideoInfo;

import app.card.bind.CardEventListener;

/**
 * 视频卡片，在卡片事件之外提供视频信息的绑定
 */
public interface VideoCardView extends CardEventListener {

    void  bindVideoInfo(QgVideoInfo videoInfo, TextView tv, ImageView imageView);
}
