/*
 * A click listener that captures a topic row's holder, message, exposure item, position, source
 * type and extra string when it is built. On each click it forwards them, with the clicked view,
 * to TopicItemViewHolder.dispatchItemClick.
 */
package app.topic;

import android.view.View;

import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.oplus.play.feature.im.internel.message.ui.viewholder.TopicItemViewHolder;

import message.model.ExposureItem;

/**
 * Click Listener
 */
public final class TopicItemClickListener implements View.OnClickListener {
    /**
     * ViewHolder
     */
    public final TopicItemViewHolder viewHolder;
    /**
     * OperationMessage
     */
    public final OperationMessage message;
    /**
     * ExposureItem
     */
    public final ExposureItem item;
    /**
     * Fixed at construction, so a click reports the position from binding time even if the row
     * moves later.
     */
    public final int position;
    public final int sourceType;
    public final String extra;

    /**
     * Constructor
     *
     * @param holder      ViewHolder
     * @param message     OperationMessage
     * @param item        ExposureItem
     * @param position    position
     * @param sourceType  sourceType
     * @param extra       extra
     */
    public TopicItemClickListener(TopicItemViewHolder holder, OperationMessage message, ExposureItem item,
                                  int position, int sourceType, String extra) {
        this.viewHolder = holder;
        this.message = message;
        this.item = item;
        this.position = position;
        this.sourceType = sourceType;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // The values are passed through unchanged; any click logic lives in the static dispatcher.
        TopicItemViewHolder.dispatchItemClick(viewHolder, message, item, position, sourceType, extra, v);
    }
}
