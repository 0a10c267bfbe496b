/*
 * Abstract base for one item inside a card: subclasses build its view in createView and fill it in
 * bindView, while the base supplies empty image hooks and a default exposure report. Each method
 * opens and closes a TraceWeaver span using the same id on entry and exit.
 */
package com.nearme.play.card.base.body.item.base;

import android.content.Context;
import android.view.View;

import app.card.bind.CardEventListener;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 卡片内的某个item，一个或多个item组成卡片的一部分
 */
public abstract class BaseCardItem {

    /**
     * The base never assigns this root view; AbstractComponentCardItem sets it in createView and
     * also uses it as the touch-effect target.
     */
    protected View mItemRoot;

    public BaseCardItem() {
        TraceWeaver.i(107713);
        TraceWeaver.o(107713);
    }

    /**
     * 设置图片的宽高
     */
    public void setImageSize(int width, int height) {
        // Does nothing here beyond tracing, so calling it on an item that does not override it has
        // no effect.
        TraceWeaver.i(107721);
        TraceWeaver.o(107721);
    }

    /**
     * 设置图片的圆角
     */
    public void setImageCorner(int cornerRadius) {
        // Also empty apart from tracing; the radius is ignored unless a subclass overrides this.
        TraceWeaver.i(107724);
        TraceWeaver.o(107724);
    }

    /**
     * 创建UI对象
     *
     * @param context        上下文环境
     * @param dynamicItemPos 用于多个item卡片，卡片内联动的情况：比如baseResourceCardItem中包含多个textViewItem item的位置
     * @return 生成的UI view
     */
    public abstract View createView(Context context, int dynamicItemPos);

    /**
     * 绑定UI数据
     *
     * @param view               卡片根视图view
     * @param uiPosition         卡片位置
     * @param resourceDto        子卡片对象，包含资源数据和相关点击埋点传递的数据
     * @param iCardClickCallback 用于多个item卡片，卡片内联动的情况：比如baseResourceCardItem中包含多个textViewItem的卡片的数据监听回调
     */
    public abstract void bindView(View view, int uiPosition, ResourceDto resourceDto, CardEventListener iCardClickCallback);

    /**
     * @param cardDto          整个卡片+子卡片数据的封装对象
     * @param dynamicItemIndex 卡片内的子卡片对象的位置，比如 ResImageItem resourceDtoList中有多个ResourceDto
     */
    public List<ExposureInfo> getExposureData(CardDto cardDto, int dynamicItemIndex, int cardKey, int pageId) {
        // Reports exactly one exposure: the ResourceDto at dynamicItemIndex, paired with its
        // source position in the card. cardKey and pageId are unused here. An index outside
        // resourceDtoList throws IndexOutOfBoundsException, for example index 2 on a two-item
        // list.
        TraceWeaver.i(107729);
        List<ExposureInfo> exposurelist = new ArrayList<>();
        exposurelist.add(new ExposureInfo(cardDto.getResourceDtoList().get(dynamicItemIndex).getSrcPosInCard(),
                cardDto.getResourceDtoList().get(dynamicItemIndex)));
        TraceWeaver.o(107729);
        return exposurelist;
    }
}
