package com.nearme.play.card.base.view.snap;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps a card's horizontal list one item at a time, settling the item in the centre.
 */
public class QgPagerSnapHelper extends PagerSnapHelper {
}
