/*
 * Callbacks for a card's item views: create the view for a position, hear that it was created,
 * then bind a resource and event listener to it.
 */
package app.card.base;

import android.view.View;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;

import app.card.bind.CardEventListener;

/**
 * 条目View的创建与绑定回调
 */

public interface ItemViewListener {
    View onCreateItemView(BaseCardItem baseCardItem, int position);

    void onItemViewCreated(BaseCardItem baseCardItem, int position);

    void onBindItemView(BaseCardItem baseCardItem, View view, int position, ResourceDto info, CardEventListener listener);
}
