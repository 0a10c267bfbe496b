/*
 * Remembers which card ids were shown in each feed refresh, grouped by source type, so the next
 * refresh can ask for the previous one's ids. addExposeData files a list under a key built from
 * the refresh count, then under each item's source type. getExposeFilterData looks up the entry
 * for refreshTime - 1 and the given page index, and joins its ids with commas. Both build keys
 * with buildRefreshKey, so the same count always maps to the same key. No method here removes
 * entries.
 */
package app.stat2;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按刷新次数记录曝光的卡片数据，用于过滤下一次刷新中重复的上一屏内容
 * 以刷新code：refresh_1,refresh_2,refresh_3...形式作为 key 记录置于map中
 */
public class RefreshExposeFilterMgr {
    /**
     * Maps a refresh key to a map from source type, as a decimal string, to card ids kept in
     * first-seen order without duplicates.
     */
    private final HashMap<String, HashMap<String,ArrayList<String>>> exposeData;

    RefreshExposeFilterMgr() {
        TraceWeaver.i(114774);
        exposeData = new HashMap<>();
        TraceWeaver.o(114774);
    }

    /**
     * 添加[refreshTime,context]曝光数据
     */
    public void addExposeData(int refreshTime, List<StatPositionData> dataList){
        TraceWeaver.i(114786);

        if(refreshTime <= 0){
            Logger2.info("RefreshExposeFilterMgr", "addExposeData: "+ "refreshTime <= 0 " + "直接返回 dataList.size() = " + (dataList == null ? "null" : String.valueOf(dataList.size())));
            TraceWeaver.o(114786);
            return;
        }

        if(dataList == null || dataList.isEmpty()){
            Logger2.info("RefreshExposeFilterMgr","addExposeData: dataList == null || dataList.isEmpty()" +" 直接返回");
            TraceWeaver.o(114786);
            return;
        }

        // For example, refreshTime 2 is filed under "refresh_2".
        String refreshKey = buildRefreshKey(refreshTime);
        HashMap<String, ArrayList<String>> pageData = exposeData.get(refreshKey);
        // The inner map is created before the loop, so a list whose items all have a negative
        // source type still leaves an empty entry for this refresh.
        if(pageData == null){
            pageData = new HashMap<>();
            exposeData.put(refreshKey,pageData);
        }
        for (StatPositionData dto : dataList) {
            String cardId = dto.getCardId(false);

            // Items with a negative source type are skipped and never reach the filter output.
            if(dto.getSourceType() < 0){
                continue;
            }

            ArrayList<String> cardIdList = pageData.get(String.valueOf(dto.getSourceType()));
            if(cardIdList == null){
                cardIdList = new ArrayList<>();
                pageData.put(String.valueOf(dto.getSourceType()),cardIdList);
            }

            // The linear contains check keeps ids unique within one source type; the same id under
            // two source types is kept in both lists.
            if(!cardIdList.contains(cardId)){
                cardIdList.add(cardId);
            }
        }

        Logger2.info("RefreshExposeFilterMgr","addExposeData: pageData"+JsonHelper.toJsonDefault(pageData) );
        Logger2.info("RefreshExposeFilterMgr","addExposeData: allData"+JsonHelper.toJsonDefault(exposeData) );
        TraceWeaver.o(114786);
    }

    private String buildRefreshKey(int refreshTime){
        TraceWeaver.i(114781);
        final String refreshKey = "refresh_" + refreshTime;
        TraceWeaver.o(114781);
        return refreshKey;
    }

    /**
     * 获取[refreshTime,context]曝光卡片道的数据
     * 从上1刷refreshTime向前获取过滤重复数据
     */
    public String  getExposeFilterData(int pageIndex,int refreshTime) {
        TraceWeaver.i(114805);
        // Refresh 1 and below have no previous refresh, so the result is empty; every miss returns
        // "", never null.
        if(refreshTime <= 1){
            Logger2.info("RefreshExposeFilterMgr","getExposeFilterData: "+ "refreshTime <= 1 " + "首次刷新，不需要返回上一轮刷新的曝光卡片数据");
            TraceWeaver.o(114805);
            return "";
        }

        // Always looks exactly one refresh back: refreshTime 3 reads "refresh_2", and older
        // refreshes are never consulted.
        final String refreshTimeKey = buildRefreshKey(refreshTime - 1);
        Logger2.info("RefreshExposeFilterMgr","getExposeFilterData refreshTimeKey: "+refreshTimeKey +" all data: "+JsonHelper.toJsonDefault(exposeData));
        HashMap<String, ArrayList<String>> pageData = exposeData.get(refreshTimeKey);
        if(pageData == null){
            Logger2.info("RefreshExposeFilterMgr","getExposeFilterData: "+ "pageData = null");
            TraceWeaver.o(114805);
            return "";
        }

        Logger2.info("RefreshExposeFilterMgr","getExposeFilterData: pageIndex = "+pageIndex+" pageData="+JsonHelper.toJsonDefault(pageData) );

        // pageIndex is matched against the source-type strings stored by addExposeData, so
        // pageIndex 1 reads the list filed under source type 1.
        ArrayList<String> cardIdList  = pageData.get(String.valueOf(pageIndex));
        if(cardIdList == null || cardIdList.isEmpty()){
            Logger2.info("RefreshExposeFilterMgr","getExposeFilterData: "+ "cardIdList == null : " + (cardIdList == null));
            TraceWeaver.o(114805);
            return "";
        }

        // Joins the ids with commas and no trailing comma: [a, b, c] gives "a,b,c", and a single
        // id gives just that id.
        StringBuilder data = new StringBuilder();

        int index = 0;
        int size = cardIdList.size();
        for (String s : cardIdList) {
            data.append(s);
            if(index < size -1){
                data.append(",");
            }
            index++;
        }
        Logger2.info("RefreshExposeFilterMgr","getExposeFilterData: pageIndex="+pageIndex + " refreshTime="+refreshTime+" data="+data);
        TraceWeaver.o(114805);
        return data.toString();
    }
}
