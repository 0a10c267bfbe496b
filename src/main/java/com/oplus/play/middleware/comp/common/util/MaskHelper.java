/*
 * Keeps the stored list of mask ad entries in step with ad info from the network and decides which
 * entries have their show flag set. loadAndCacheMasks drives the flow. mergeWithCache maps the
 * network list to MaskContentDto objects through toMaskContents and swaps in cached entries that
 * share a contentId. applyShowRules then flips show flags by each entry's showRateType, its
 * start/end window (isOutOfPeriod) and its day cycle (isShowCycleElapsed), and the outcome is
 * written back to PreferenceHelper as JSON. findUserTipCard builds a card from a user-tip entry,
 * and clearCacheIfAllShown empties the stored JSON when no entry has show set to false.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.heytap.game.instant.platform.proto.response.FloatAdInfoRsp;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.ad.MaskContentDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adcard.AdCardResult;
import logging.Logger2;

public class MaskHelper {
    /**
     * 遮罩广告展示周期规则
     */
    private static List<MaskContentDto> applyShowRules(List<MaskContentDto> maskContentDtoList) {
        TraceWeaver.i(121020);
        // A null or empty list is returned as given, so a null from mergeWithCache passes straight
        // through.
        if (maskContentDtoList == null || maskContentDtoList.size() == 0) {
            TraceWeaver.o(121020);
            return maskContentDtoList;
        }
        // addAll copies references, so resultList holds the same objects as the input and every
        // setShow below also changes the caller's entries. Only the list itself is a separate
        // copy, with the same order and indexes.
        List<MaskContentDto> resultList = new ArrayList<MaskContentDto>();
        resultList.addAll(maskContentDtoList);
        for (int i = 0; i < maskContentDtoList.size(); i++) {
            MaskContentDto dto = maskContentDtoList.get(i);
            // Entries whose show is true may be switched to false; entries whose show is false are
            // only switched back to true once they fall outside their start/end window.
            if (dto.getShow()) {
                // Type 1 hides the entry whenever it is still inside its window. Types 2 to 5 hide
                // it when a new cycle of 1, 3, 7 or 30 days has begun since lastShowTime, and also
                // only inside the window.
                switch (dto.getShowRateType()) {
                    case 1:
                        if (!isOutOfPeriod(dto)) {
                            resultList.get(i).setShow(false);
                        }
                        break;
                    case 2:
                        hideIfCycleElapsed(resultList.get(i), dto, 1);
                        break;
                    case 3:
                        hideIfCycleElapsed(resultList.get(i), dto, 3);
                        break;
                    case 4:
                        hideIfCycleElapsed(resultList.get(i), dto, 7);
                        break;
                    case 5:
                        hideIfCycleElapsed(resultList.get(i), dto, 30);
                        break;
                    default:
                        // Any other type hides only an entry with lastShowTime 0 that is still
                        // inside its window; entries with a recorded lastShowTime stay unchanged.
                        if (dto.getLastShowTime() != 0 || isOutOfPeriod(dto)) {
                            break;
                        }
                        Logger2.debug("game_ad_h5", "---仅显示一次重置false=" + dto.getContentId());
                        resultList.get(i).setShow(false);
                        break;
                }
            } else {
                if (isOutOfPeriod(dto)) {
                    Logger2.debug("game_ad_h5", "---仅显示一次重置ture=" + dto.getContentId());
                    resultList.get(i).setShow(true);
                }
            }
        }
        TraceWeaver.o(121020);
        return resultList;
    }

    private static void hideIfCycleElapsed(MaskContentDto targetDto, MaskContentDto sourceDto, int mCycleTime) {
        TraceWeaver.i(121034);
        long startTime = sourceDto.getStartTime();
        long mCurrentTime = sourceDto.getLastShowTime();
        long mNowTime = System.currentTimeMillis();
        if (isShowCycleElapsed(mNowTime, mCurrentTime, startTime, mCycleTime) && !isOutOfPeriod(sourceDto)) {
            targetDto.setShow(false);
        }
        TraceWeaver.o(121034);
    }

    /**
     * 检查是否达到展现周期
     */
    public static boolean isShowCycleElapsed(long mNowTime, long mCurrentTime, long startTime, int mCycleTime) {
        TraceWeaver.i(121039);
        // Integer division by 86,400,000 ms turns both offsets into whole days since startTime,
        // truncating partial days.
        long now = (mNowTime - startTime) / (1000 * 3600 * 24);
        long last = (mCurrentTime - startTime) / (1000 * 3600 * 24);
        // Before startTime no cycle has elapsed. This check runs before the lastShowTime 0 case,
        // so a future start always gives false.
        if (now < 0) {
            TraceWeaver.o(121039);
            return false;
        }
        // A lastShowTime of 0 counts as elapsed once now is at or after startTime.
        if (mCurrentTime == 0) {
            TraceWeaver.o(121039);
            return true;
        }
        // Compares cycle indices. With mCycleTime 3, last on day 2 and now on day 4, 4/3 = 1
        // exceeds 2/3 = 0, so the result is true; now on day 2 would give 0 against 0, so false.
        boolean result = (now / mCycleTime) > (last / mCycleTime);
        TraceWeaver.o(121039);
        return result;
    }


    /**
     * 判断数据是否过期
     */
    private static boolean isOutOfPeriod(MaskContentDto maskContentDto) {
        TraceWeaver.i(121043);
        long currentTime = System.currentTimeMillis();
        long startTime = maskContentDto.getStartTime();
        long endTime = maskContentDto.getEndTime();
        // An entry is out of period before startTime or strictly after endTime. Exactly at endTime
        // it still counts as inside, because activeTime then equals gapTime.
        long gapTime = endTime - startTime;
        long activeTime = currentTime - startTime;
        Logger2.debug("game_ad_h5", "---当前显示周期=" + activeTime + "---当前过期周期=" + gapTime);
        if (activeTime < 0) {
            Logger2.debug("game_ad_h5", "---广告开始时间超前!" + maskContentDto.getContentId());
            TraceWeaver.o(121043);
            return true;
        }
        if (activeTime > gapTime) {
            Logger2.debug("game_ad_h5", "---广告过期!" + maskContentDto.getContentId());
            TraceWeaver.o(121043);
            return true;
        }
        TraceWeaver.o(121043);
        return false;
    }

    /**
     * 缓存遮罩广告
     */
    public static List<MaskContentDto> loadAndCacheMasks(List<FloatAdInfoRsp> rspFloatAdInfoList, String traceId) {
        TraceWeaver.i(121018);
        List<MaskContentDto> maskContentDtoList;
        maskContentDtoList = mergeWithCache(rspFloatAdInfoList, traceId);
        // The rules are applied to the merged list and the outcome is saved as JSON. The merged
        // list returned below holds the same objects, so it carries the same flag changes.
        String jsContent = com.oplus.play.core.util.JsonHelper.toJsonDefault(applyShowRules(maskContentDtoList));
        PreferenceHelper.setMaskSaveData(jsContent);
        TraceWeaver.o(121018);
        return maskContentDtoList;
    }

    /**
     * Returns a card only when the first element of the list has the user-tip type. The scan stops
     * at the first user-tip element, and index counts the elements before it, so a user tip at any
     * later position yields null.
     */
    public static AdCardResult findUserTipCard(List<FloatAdInfoRsp> rspFloatInfoList, String traceId) {
        TraceWeaver.i(121056);
        if (rspFloatInfoList == null || rspFloatInfoList.isEmpty()) {
            TraceWeaver.o(121056);
            return null;
        }
        AdCardResult result = null;
        try {
            int index = 0;
            Iterator<FloatAdInfoRsp> it = rspFloatInfoList.iterator();
            while (it.hasNext()) {
                FloatAdInfoRsp floatAdInfoRsp = it.next();
                // 保证userTip只有一个
                if (floatAdInfoRsp.getType().intValue() == MaskContentDto.TYPE_RETURN_USER_TIP) {
                    if (index == 0) {
                        PageDto<BaseCardDto> pageDto = floatAdInfoRsp.getPageDto();
                        if (pageDto != null) {
                            List<BaseCardDto> baseCardDtos = pageDto.getCardDtos();
                            if (baseCardDtos == null || baseCardDtos.isEmpty()) {
                                TraceWeaver.o(121056);
                                return null;
                            }
                            // Only the first card of the page is built; the result also carries
                            // the response's experiment id and has the traceId applied.
                            CardDto cardDto = CardBuilder.getInstance().buildCardFromFactory(29, baseCardDtos.get(0), 0, 20, 0);
                            if (cardDto != null) {
                                cardDto = CardBuilder.getInstance().applyTraceId(cardDto, traceId);

                                result = new AdCardResult();
                                result.setCardDto(cardDto);
                                result.setExperimentId(floatAdInfoRsp.getExpItemId());
                            }
                        }
                    }
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(121056);
        return result;
    }

    /**
     * 融合缓存数据
     */
    public static List<MaskContentDto> mergeWithCache(List<FloatAdInfoRsp> floatAdInfos, String traceId) {
        TraceWeaver.i(121023);
        List<MaskContentDto> maskContentDtoList = new ArrayList<>();
        // Network entries are mapped first so that index i here matches index i of floatAdInfos,
        // which the replacement below relies on.
        List<MaskContentDto> netMaskContentList = toMaskContents(floatAdInfos);
        String cacheMaskContentStr = PreferenceHelper.getMaskSaveData();
        if (!TextUtils.isEmpty(cacheMaskContentStr)) {
            maskContentDtoList.addAll((List<MaskContentDto>) com.oplus.play.core.util.JsonHelper.fromJsonType(cacheMaskContentStr, new TypeToken<List<MaskContentDto>>() {
            }.getType()));
        }
        // 如果请求内容和缓存都是空
        if ((floatAdInfos == null || floatAdInfos.size() == 0) && TextUtils.isEmpty(cacheMaskContentStr)) {
            TraceWeaver.o(121023);
            return null;
        }
        // 请求内容为空,缓存不空
        if (floatAdInfos == null || floatAdInfos.size() == 0) {
            TraceWeaver.o(121023);
            return maskContentDtoList;
        }
        int maskContentListSize = 0;

        Logger2.debug("game_ad_h5", "---改变前缓存数据MaskList=" + maskContentDtoList);
        // Each network entry whose contentId matches a cached entry is replaced by that cached
        // object, with all its stored fields, and the first match wins. Cached show and
        // lastShowTime therefore survive a refresh, while cached entries absent from the network
        // list are dropped from the result.
        for (int i = 0; i < floatAdInfos.size(); i++) {
            maskContentListSize = maskContentDtoList.size();
            if (maskContentListSize > 0)
                for (int j = 0; j < maskContentListSize; j++) {
                    if (floatAdInfos.get(i).getContentId().equals(maskContentDtoList.get(j).getContentId())) {
                        netMaskContentList.set(i, maskContentDtoList.get(j));
                        break;
                    }
                }
        }
        Logger2.debug("game_ad_h5", "---改变后缓存数据MaskList=" + netMaskContentList);
        TraceWeaver.o(121023);
        return netMaskContentList;
    }

    /**
     * 游戏广告实体映射
     *
     * @param floatAdInfos 网络游戏广告数据
     * @return 转换的遮罩广告dto
     */
    private static List<MaskContentDto> toMaskContents(List<FloatAdInfoRsp> floatAdInfos) {
        TraceWeaver.i(121028);
        List<MaskContentDto> maskContentDtoList = new ArrayList<>();
        if (floatAdInfos == null || floatAdInfos.size() == 0) {
            TraceWeaver.o(121028);
            return maskContentDtoList;
        }
        MaskContentDto contentDto;
        FloatAdInfoRsp rspAdInfo;
        for (int i = 0; i < floatAdInfos.size(); i++) {
            // Fresh entries start with show and save set to false and lastShowTime set to 0, which
            // isShowCycleElapsed treats as an elapsed cycle.
            contentDto = new MaskContentDto();
            rspAdInfo = floatAdInfos.get(i);
            contentDto.setContentId(rspAdInfo.getContentId());
            contentDto.setEndTime(rspAdInfo.getEndTime());
            contentDto.setEntranceId(rspAdInfo.getEntranceId());
            contentDto.setJumpUrl(rspAdInfo.getJumpUrl());
            contentDto.setOdsId(rspAdInfo.getOdsId());
            contentDto.setShow(false);
            contentDto.setSave(false);
            contentDto.setExperimentId(rspAdInfo.getExpItemId());
            contentDto.setShowRateType(rspAdInfo.getShowRateType());
            contentDto.setShowUrl(rspAdInfo.getShowUrl());
            contentDto.setStartTime(rspAdInfo.getStartTime());
            contentDto.setType(rspAdInfo.getType());
            contentDto.setLastShowTime(0L);
            maskContentDtoList.add(contentDto);
        }
        Logger2.debug("game_ad_h5", "---原始线上数据MaskList=" + maskContentDtoList);
        TraceWeaver.o(121028);
        return maskContentDtoList;
    }

    /**
     * 当所有缓存数据的show全部为true时清除所有缓存
     */
    public static void clearCacheIfAllShown() {
        TraceWeaver.i(121049);
        // The cache is cleared when the stored list is null or empty, or when it has no entry
        // whose show is explicitly false; entries with a null show are ignored.
        List<MaskContentDto> maskContentDtoList = (List<MaskContentDto>) com.oplus.play.core.util.JsonHelper.fromJsonType(PreferenceHelper.getMaskSaveData(), new TypeToken<List<MaskContentDto>>() {
        }.getType());
        boolean hasSave = false;
        if (maskContentDtoList != null && maskContentDtoList.size() > 0) {
            for (int i = 0; i < maskContentDtoList.size(); i++) {
                MaskContentDto maskContentDto = maskContentDtoList.get(i);
                if(maskContentDto != null && maskContentDto.getShow() != null && !maskContentDto.getShow()){
                    hasSave = true;
                }
            }
        }
        if (!hasSave) {
            PreferenceHelper.setMaskSaveData(null);
        }
        TraceWeaver.o(121049);
    }

}
