/*
 * Produces a BaseCard2 for a given Android context and integer card type.
 */
package app.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;

public interface CardFactory<T> {
    BaseCard2 getCard(Context context, int cardType);
}
