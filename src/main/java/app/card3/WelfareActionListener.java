/*
 * Callback interface through which the card adapters here report taps on games, images, header
 * actions and welfare coupons.
 */
package app.card3;

import android.view.View;

import java.util.List;

public interface WelfareActionListener {
    void onGameClicked(Integer itemAction, Long gameId, Long gameEndTime, Integer state);

    void onImagesClicked(List<String> imageUrls, String videoUrl, View anchor, int coverLoc);

    void onItemAction(int itemAction, long total);

    void onWelfareClicked(Long welfareId);
}
