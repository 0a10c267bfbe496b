package app.card.base;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import java.util.Map;

/**
 * 获取曝光数据
 */

public interface ExposeDataProvider {
    /**
     * 返回数据
     */
    ExposureData onGetExposeData(Map<String, String> extendParams,
            CardDto cardDto);
}
