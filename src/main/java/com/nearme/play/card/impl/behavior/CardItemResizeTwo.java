package com.nearme.play.card.impl.behavior;

/**
 * A card whose items' pictures can be given another size (width and height in dp).
 */
public interface CardItemResizeTwo {
    void resize(int width, int height);
}
