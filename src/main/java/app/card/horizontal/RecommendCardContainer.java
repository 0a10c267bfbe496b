/*
 * Lists a card's resources as item views inside a horizontal card frame laid out by a layout type
 * fixed at construction. createView must run before bindData: it inflates the layout into the
 * body's layout without attaching it and populates the frame with the adapter. bindData loads the
 * resource list into the adapter without a notify, sets the listener and rebinds the frame's view
 * holders. getExposeData pairs each resource with the view holder at the same index. The scroll
 * callbacks turn a dp value into left, top or right padding.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.BaseHorizontalCardFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class RecommendCardContainer extends BaseCardView {
    VerticalTransCardItemAdapter cardAdapter;
    BaseHorizontalCardFrameLayout cardFrame;
    /**
     * Starts empty, so getExposeData before the first bind returns no exposure entries.
     */
    List<ResourceDto> resourceDtos = new ArrayList<>();
    /**
     * Passed to populate once in createView, where it selects how the frame lays out the items.
     */
    private int layoutType;

    public RecommendCardContainer(Context context, CardBody body, ItemViewListener itemViewListener, int layoutType) {
        super(context);
        TraceWeaver.i(107247);
        cardAdapter = new VerticalTransCardItemAdapter(context, body, itemViewListener);
        bodyView = body;
        this.itemViewListener = itemViewListener;
        this.layoutType = layoutType;
        TraceWeaver.o(107247);
    }

    @Override
    public void bindData(final CardViewHolder holder, CardDto cardDto, CardEventListener bindInfo) {
        TraceWeaver.i(107270);
        // Replaces the list that getExposeData iterates, so exposure follows the most recently
        // bound card.
        resourceDtos = cardDto.getResourceDtoList();
        cardAdapter.addDataListSilently(resourceDtos);
        cardAdapter.setListener(bindInfo);
        // Rebinding after the silent data load is what makes the frame show the new items.
        cardFrame.bindViewHolders(cardAdapter);

        TraceWeaver.o(107270);
    }

    @Override
    public View createView() {
        TraceWeaver.i(107262);
        itemView = LayoutInflater.from(context).inflate(R.layout.three_game_recommend_layout_container, bodyView.getLayout(), false);
        cardFrame = itemView.findViewById(R.id.card_component_content);
        cardFrame.populate(cardAdapter, layoutType);
        TraceWeaver.o(107262);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> extMap, CardDto cardDto) {
        TraceWeaver.i(107291);
        ExposureData exposureData = new ExposureData(extMap, cardDto);
        List<ExposureInfo> list = new ArrayList<>();
        for (int i = 0; i < resourceDtos.size(); i++) {
            if (hasPosition()) {
                if (cardFrame.getViewHolders().size() > i) {
                    Logger2.debug("CardPartExposure", "getExposureData " + i);
                    TransCardItemAdapter.TransCardItemViewHolder childHolder = cardFrame.getViewHolders().get(i);
                    //前后两式固定写法，自动添加为item的曝光信息(所在位置)
                    list.addAll(childHolder.getCardItem().getExposureData(cardDto, i, row, column));
                } else {
                    Logger2.error("CardPartExposure", "TransCardItemViewHolder is null");
                }
            } else {  //不带位置，则添加自己并设置自己子类的曝光数据
                list.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
                //前后两式固定写法，自动添加为item的曝光信息(所在位置)
                if (cardFrame.getViewHolders().size() > i) {
                    TransCardItemAdapter.TransCardItemViewHolder childHolder = cardFrame.getViewHolders().get(i);
                    list.addAll(childHolder.getCardItem().getExposureData(cardDto, i, row, column));
                }
            }

        }
        exposureData.exposureInfoList = list;
        TraceWeaver.o(107291);
        return exposureData;
    }

    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(107311);
        itemView.setPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(107311);
    }

    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(107313);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingBottom());
        TraceWeaver.o(107313);

    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(107307);
        itemView.setPadding(itemView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(107307);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(107288);
        TraceWeaver.o(107288);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(107282);
        TraceWeaver.o(107282);
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(107280);
        TraceWeaver.o(107280);
    }

}
