package com.nearme.play.card.impl.behavior;

import com.nearme.play.card.base.body.item.base.BaseCardItem;

/**
 * Keeps the picture size a card was last resized to and gives it to the card's items.
 */
public class CardItemResizeTwoImp implements CardItemResizeTwo {
    private int width;
    private int height;

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the kept size (dp) on the item's picture. */
    public void applyNewSize(BaseCardItem cardItem) {
        if (cardItem != null) {
            cardItem.setImageSize(width, height);
        }
    }
}
