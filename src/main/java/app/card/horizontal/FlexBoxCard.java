/*
 * Lays out a card's resources as item views that wrap across lines inside a FlexBoxLayout.
 * createView must run first: it inflates the container, keeps the flex layout and sets its spacing
 * and side padding, and bindData then adds children to it. bindData stores the bound resource list
 * and rebuilds one child per resource through the item view listener. getExposeData reports one
 * ExposureInfo per resource from the most recent bind. Of the lifecycle hooks, only onScrollStart
 * does anything: it turns the progress value into top padding.
 */
package app.card.horizontal;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.FlexBoxLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlexBoxCard extends BaseCardView {
    private FlexBoxLayout flexLayout;
    /**
     * Starts empty, so getExposeData called before any bind returns an empty info list rather than
     * failing.
     */
    private List<ResourceDto> resourceList = new ArrayList<>();

    public FlexBoxCard(Context context, CardBody bodyView, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(101166);
        // bodyView and itemViewListener are not declared here, so they are inherited from
        // BaseCardView and are used by bindData to build each child.
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        TraceWeaver.o(101166);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
        TraceWeaver.i(101196);
        List<ResourceDto> dataList = cardDto.getResourceDtoList();
        // The DTO's list is held by reference, so exposure data later reflects whatever this same
        // list contains.
        resourceList = dataList;
        // Old children are cleared first so that rebinding a recycled card replaces its items
        // instead of appending a second set.
        if (flexLayout != null)
            flexLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            // A new card item is requested for every index, and the same index i goes to both the
            // create and the bind callback, so item views line up with list positions.
            BaseCardItem cardItem = bodyView.getCardItem();
            View itemView = itemViewListener.onCreateItemView(cardItem, i);
            itemViewListener.onBindItemView(cardItem, itemView, i, dataList.get(i), listener);
            flexLayout.addView(itemView);
        }
        TraceWeaver.o(101196);
    }

    @Override
    public View createView() {
        TraceWeaver.i(101194);
        // With a null root, the layout parameters of the inflated root are not resolved against
        // any parent.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_new_line_container, null);
        flexLayout = itemView.findViewById(R.id.new_line_container);
        Resources resources = context.getResources();
        // 16 dp on the left and 10 dp on the right are converted to pixels; the 8 passed for both
        // spacings goes to FlexBoxLayout as is, with no conversion.
        int paddingLeft = ScreenUtils.resourcesDpToPx(resources, 16);
        flexLayout.setHorizontalSpace(8);
        flexLayout.setVerticalSpace(8);
        flexLayout.setPadding(paddingLeft, 0, ScreenUtils.resourcesDpToPx(resources, 10), 0);
        TraceWeaver.o(101194);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> statMaps, CardDto cardDto) {
        TraceWeaver.i(101200);
        ExposureData exposureData = new ExposureData(statMaps, cardDto);
        List<ExposureInfo> infoList = new ArrayList<>();
        for (int i = 0; i < resourceList.size(); i++) {
            // Each resource's own srcPosInCard is used as its position, not the loop index.
            infoList.add(new ExposureInfo(resourceList.get(i).getSrcPosInCard(), resourceList.get(i)));
        }
        exposureData.exposureInfoList = infoList;
        TraceWeaver.o(101200);
        return exposureData;
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(101172);
        TraceWeaver.o(101172);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(101175);
        TraceWeaver.o(101175);

    }

    @Override
    public void onShow() {
        TraceWeaver.i(101178);
        TraceWeaver.o(101178);
    }

    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(101182);
        TraceWeaver.o(101182);
    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(101179);
        // Progress is treated as a dp amount for the top padding, and the other three paddings are
        // kept; for example, progress 4 gives 4 dp of top padding.
        itemView.setPadding(itemView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(101179);
    }

    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(101187);
        TraceWeaver.o(101187);
    }

}
