package app.card.base;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.impl.stat.CardStat;

import java.util.List;

/**
 * Callbacks from a card to its host for lifecycle, stats, exposure and resource updates.
 */
public interface CardCallback2 {
    void onRefresh();

    void onStart2();

    void onStop2();

    CardStat getStat();

    void onRelease();
	/**
	 * 曝光
	 * @param exposureData 卡片曝光的数据
	 */
	void onExposure(List<ExposureData> exposureData);

    default void reportExposure(List<ExposureData> exposureData) {
        onExposure(exposureData);
    }


    /**
     * 资源变化
     */
    void onResourceChanged(ResourceDto resourceDto);
    /**
     * 进度变化
     */
    void onResourceProgress(ResourceDto resourceDto,float progress);

    /**
     * A card changed its own content or size (e.g. a list card expanded); hosts that lay cards
     * out or report exposure look again.
     */
    default void onCardChanged() {
    }

    /**
     * The list came to rest: the host looks at which cards are on screen now and reports their
     * exposure.
     */
    default void checkExposure() {
    }

    /**
     * The list's data changed (cards added, removed or replaced).
     */
    default void onDataChanged() {
    }

    /**
     * The list started moving (dragged or flung).
     */
    default void onScrolling() {
    }

    /**
     * The list moved by some distance.
     */
    default void onScrolled() {
    }

    /**
     * A banner card is between two pages: the page being scrolled to and how far (0..1).
     */
    default void onBannerScrolled(ResourceDto resourceDto, float progress) {
    }

    /**
     * A banner card settled on the page showing this resource.
     */
    default void onBannerSelected(ResourceDto resourceDto) {
    }


}
