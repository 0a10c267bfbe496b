/*
 * Static helpers that send click and refresh statistics events and build the source key and ods id
 * pair for a game. The widget-click event takes its module from the StatCache singleton and its
 * page, card and position from the arguments, converted to strings. The refresh event uses fixed
 * module and page values.
 */
package app.exposure;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

/**
 * 卡片统计上报
 */
public class CardStatReporter {

    public static void reportWidgetClick(long pageId, long cardId, int pos, String experimentId) {
        TraceWeaver.i(115132);
        StatContext.getInstance().createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true))
                .add("mod_id", StatCache.getInstance().getModule())
                .add("page_id", String.valueOf(pageId))
                .add("card_id", String.valueOf(cardId))
                .add("card_pos", String.valueOf(pos))
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "icon")
                .add("rela_cont_desc", "refresh")
                .add("experiment_id", experimentId)
                .send();
        TraceWeaver.o(115132);
    }

    /**
     * 构件上报source_key和ods_id
     *
     * @param gameInfo 游戏信息
     * @return 数组[source_key, ods_id]
     */
    public static String[] buildSrcAndOdsIds(GameInfo gameInfo) {
        TraceWeaver.i(115124);
        // A null gameInfo yields {"0", "0"}. Otherwise both entries are whatever the getters
        // return, with no "0" substituted for a null or empty value.
        String srcKey = "0";
        String odsId = "0";
        if (gameInfo != null) {
            srcKey = gameInfo.getSrcKey();
            odsId = gameInfo.getOdsId();
        }
        String[] result = {srcKey, odsId};
        TraceWeaver.o(115124);
        return result;
    }

    /**
     * 上报下拉刷新事件
     *
     * @param experimentId 实验 id
     */
    public static void reportRefreshClick(String experimentId) {
        // Reports a pull-down refresh; only the experiment id varies between calls.
        TraceWeaver.i(115127);
        StatContext.getInstance().createEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_REFRESH,
                StatContext.getDefaultType(true))
                .add("module_id", "10")
                .add("experiment_id", experimentId)
                .add("page_id", "100")
                .add("refresh_type", "pull_down")
                .send();
        TraceWeaver.o(115127);
    }
}
