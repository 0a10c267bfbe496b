/*
 * Lays out a card's resources in a fixed CardLinearLayout, filled through a TransCardItemAdapter.
 * The column count passed to the constructor is stored in position and read once, when createView
 * calls populate; setPosition overwrites it but does not repopulate. Each bindData replaces the
 * kept resource list, feeds it to the adapter and has the layout bind its view holders. Exposure
 * is built from that list, either directly from each resource or, when hasPosition() or
 * useViewHolders is true, from each view holder's own card item.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import logging.Logger2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardLinearLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FixLinearContainer extends BaseCardView {
    CardLinearLayout cardLayout;
    TransCardItemAdapter adapter;
    /**
     * Holds the column count from the constructor until setPosition replaces it; only the value
     * present at createView reaches the layout.
     */
    int position = 1;
    List<ResourceDto> resourceDtos = new ArrayList<>();
    /**
     * Boxed; it is unboxed in getExposeData, so passing null to the setter makes that call throw
     * NullPointerException.
     */
    private Boolean useViewHolders = false;

    public FixLinearContainer(Context context, CardBody bodyView, ItemViewListener itemViewListener, int column) {
        super(context);
        TraceWeaver.i(102455);
        adapter = new TransCardItemAdapter(context, bodyView, itemViewListener);
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        this.position = column;
        TraceWeaver.o(102455);
    }

    public void setUseViewHolders(Boolean useViewHolders) {
        TraceWeaver.i(102523);
        this.useViewHolders = useViewHolders;
        TraceWeaver.o(102523);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
        TraceWeaver.i(102470);
        // Kept for getExposeData, which loops over the list of the most recent bind.
        resourceDtos = cardDto.getResourceDtoList();
        adapter.addDataListSilently(resourceDtos);
        adapter.setListener(listener);
        // Must follow the adapter update so the holders are bound from the new list and listener.
        cardLayout.bindViewHolders(adapter);
        TraceWeaver.o(102470);
    }

    /**
     * Tells the host that what the card shows changed (e.g. an item's inner list came to rest), so
     * it looks at the card's exposure again.
     */
    public void refresh() {
        // The callback may not be set yet, so without it the call is simply skipped.
        if (cardCallback != null) {
            cardCallback.onCardChanged();
        }
    }

    public void setPosition(int top, boolean isLast) {
        TraceWeaver.i(102461);
        this.position = top;
        TraceWeaver.o(102461);
    }

    @Override
    public View createView() {
        TraceWeaver.i(102464);
        // With a null root the attach flag is ignored, so the returned view is the unattached
        // root, and the root's layout_ parameters from the XML are not applied.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_linear_layout_container, null, true);
        cardLayout = itemView.findViewById(R.id.card_ly);
        // Reads position now; a later setPosition does not reach the layout unless createView runs
        // again.
        cardLayout.populate(adapter, position);
        TraceWeaver.o(102464);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> pageParams, CardDto cardDto) {
        TraceWeaver.i(102487);
        ExposureData exposureData = new ExposureData(pageParams, cardDto);
        List<ExposureInfo> exposureInfos = new ArrayList<>();
        for (int i = 0; i < resourceDtos.size(); i++) {
            // With both off, each resource gives one entry at its getSrcPosInCard, so three
            // resources give three entries; otherwise holder i's card item supplies its own list,
            // which may hold several entries, using the inherited row and column.
            if (!hasPosition() && !useViewHolders) {
                exposureInfos.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
            } else {
                // When there are fewer holders than resources, each extra resource is logged and
                // gets no entry.
                if (cardLayout.getViewHolders().size() > i) {
                    Logger2.debug("CardPartExposure", "getExposureData " + i);
                    List<ExposureInfo> subInfo = cardLayout.getViewHolders().get(i).getCardItem().getExposureData(cardDto, i, row, column);
                    exposureInfos.addAll(subInfo);
                } else {
                    Logger2.error("CardPartExposure", "TransCardItemViewHolder is null");
                }
            }
        }
        exposureData.exposureInfoList = exposureInfos;
        TraceWeaver.o(102487);
        return exposureData;
    }

    @Override
    public void onShow() {
        TraceWeaver.i(102484);
        TraceWeaver.o(102484);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(102479);
        TraceWeaver.o(102479);
    }


    @Override
    public void onRecycle() {
        TraceWeaver.i(102475);
        TraceWeaver.o(102475);
    }

    @Override
    public void onScrollProgress(float fraction) {
        TraceWeaver.i(102508);
        itemView.setPadding(
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102508);
    }

    @Override
    public void onScrollEnd(float fraction) {
        TraceWeaver.i(102514);
        itemView.setPadding(
                itemView.getPaddingLeft(),
                itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                itemView.getPaddingBottom());
        TraceWeaver.o(102514);
    }

    @Override
    public void onScrollStart(float fraction) {
        TraceWeaver.i(102502);
        // Only the top changes; the other three sides keep their current padding.
        itemView.setPadding(
                itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102502);
    }
}
