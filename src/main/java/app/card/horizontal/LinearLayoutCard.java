/*
 * Shows a card's resources in a CardLinearLayout, filled through a TransCardItemAdapter that is
 * created once and reused for every bind. bindData hands the resource list and the event listener
 * to the adapter, then has the layout populate up to itemLimit items. By default itemLimit follows
 * the size of each bound list; setItemLimit with isFixed true pins it instead. getExposeData
 * defers entirely to an ExposeDataProvider when one is set, and otherwise reports one entry per
 * resource. The scroll hooks turn progress values into left, top or right padding in dp.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.base.ExposeDataProvider;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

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

public class LinearLayoutCard extends BaseCardView {
    CardLinearLayout linearLayout;
    TransCardItemAdapter itemAdapter;
    private ExposeDataProvider exposeProvider;
    /**
     * Starts at 4 but is overwritten by every bind with a non-null list unless fixedCount is true.
     */
    int itemLimit = 4;
    public List<ResourceDto> resourceList = new ArrayList<>();
    private boolean fixedCount = false;

    public LinearLayoutCard(Context context, CardBody bodyView, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(106535);
        // One adapter serves the card's whole lifetime; each bind only resets its data and
        // listener.
        itemAdapter = new TransCardItemAdapter(context, bodyView, itemViewListener);
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        TraceWeaver.o(106535);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
        TraceWeaver.i(106548);
        resourceList = cardDto.getResourceDtoList();
        // A null list keeps the previous itemLimit. With setItemLimit(3, true) and six resources,
        // populateDirect still receives 3.
        if (resourceList != null && !fixedCount) {
            itemLimit = resourceList.size();
        }
        // The adapter receives its data and listener before populateDirect reads from it.
        itemAdapter.addDataListSilently(resourceList);
        itemAdapter.setListener(listener);
        // linearLayout is assigned only in createView, so bindData depends on createView having
        // run.
        linearLayout.populateDirect(itemAdapter, itemLimit);
        TraceWeaver.o(106548);
    }

    @Override
    public View createView() {
        TraceWeaver.i(106542);
        // With a null root, the attach flag has no effect, and the inflated root view is what is
        // returned.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_linear_layout_container, null, true);
        linearLayout = itemView.findViewById(R.id.card_ly);
        TraceWeaver.o(106542);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> statMaps, CardDto cardDto) {
        TraceWeaver.i(106569);
        // A provider, when present, replaces the default per-resource list completely, including
        // its trace close.
        if (exposeProvider != null) {
            ExposureData data = exposeProvider.onGetExposeData(statMaps, cardDto);
            TraceWeaver.o(106569);
            return data;
        }
        ExposureData exposureData = new ExposureData(statMaps, cardDto);
        List<ExposureInfo> infoList = new ArrayList<>();
        for (int i = 0; i < resourceList.size(); i++) {
            // srcPosInCard from each resource is the reported position; resourceList holds
            // whatever the last bind stored.
            infoList.add(new ExposureInfo(resourceList.get(i).getSrcPosInCard(), resourceList.get(i)));
        }
        exposureData.exposureInfoList = infoList;
        TraceWeaver.o(106569);
        return exposureData;
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(106560);
        TraceWeaver.o(106560);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(106564);
        TraceWeaver.o(106564);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(106567);
        TraceWeaver.o(106567);
    }

    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(106592);
        // Progress becomes the left padding in dp; for example, 12 gives 12 dp, and the other
        // sides stay unchanged.
        itemView.setPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(106592);
    }

    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(106595);
        // Here progress sets only the right padding, in dp.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingBottom());
        TraceWeaver.o(106595);
    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(106590);
        // Here progress sets only the top padding, in dp.
        itemView.setPadding(itemView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(106590);
    }

    public void setExposeProvider(ExposeDataProvider provider) {
        TraceWeaver.i(106584);
        this.exposeProvider = provider;
        TraceWeaver.o(106584);
    }

    /**
     * With isFixed false, the limit holds only until the next bind with a non-null list replaces
     * it with that list's size.
     */
    public void setItemLimit(int limit, boolean isFixed) {
        TraceWeaver.i(106539);
        itemLimit = limit;
        fixedCount = isFixed;
        TraceWeaver.o(106539);
    }
}
