/*
 * Builds a linear card part. createView inflates a container with no parent, fills its
 * CardLinearLayout from a TransCardItemAdapter in mode 1, and applies press feedback to the whole
 * item view. bindData then gives the card's resources and listener to that adapter and rebinds the
 * container, so createView must come first. getExposeData reports each stored resource, and each
 * scroll callback moves one padding side.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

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

import logging.Logger2;

public class HorizontalCardPart extends BaseCardView {
    int mode=1;
    CardLinearLayout container;
    TransCardItemAdapter adapter;
    /**
     * Empty until bindData, so exposure reporting before binding returns an empty list without
     * reaching the container.
     */
    List<ResourceDto> resourceDtos= new ArrayList<>();;

    public HorizontalCardPart(Context context, CardBody bodyView, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(101935);
        adapter = new TransCardItemAdapter(context,bodyView,itemViewListener);
        this.bodyView=bodyView;
        this.itemViewListener=itemViewListener;
        TraceWeaver.o(101935);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(101947);
        // The container is bound only after the adapter has the new list and listener, and the
        // list is also kept here for exposure reporting.
        resourceDtos=cardDto.getResourceDtoList();
        adapter.addDataListSilently(resourceDtos);
        adapter.setListener(cardEventListener);

        container.bindViewHolders(adapter);
        TraceWeaver.o(101947);
    }


    @Override
    public void onRecycle() {
        // Nothing to release on recycle; the method only brackets itself with the trace calls, as
        // do onShow and onHide.
        TraceWeaver.i(101950);
        TraceWeaver.o(101950);
    }

    @Override
    public View createView() {
        TraceWeaver.i(101944);
        // With a null root, LayoutInflater builds no layout params for the root view and ignores
        // the attach flag, so the returned view is not attached to any parent here.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_linear_layout_container, null,true);
        container=itemView.findViewById(R.id.card_ly);
        container.populate(adapter, mode);
        // Press feedback uses itemView as both view arguments, with the flag set to true.
        ViewUtils2.applyPressFeedback(itemView,itemView,true);

        TraceWeaver.o(101944);
        return itemView;
    }


    @Override
    public void onShow() {
        TraceWeaver.i(101956);
        TraceWeaver.o(101956);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(101954);
        TraceWeaver.o(101954);
    }


    @Override
    public ExposureData getExposeData(Map<String, String> map, CardDto cardDto) {
        TraceWeaver.i(101960);
        ExposureData exposureData = new ExposureData(map,cardDto);
        List<ExposureInfo> exposureInfoList=new ArrayList<>();
        // When a position exists, entries come only from the holder at the same index, given row
        // and column. A missing holder is logged and skipped.
        for(int childIndex=0;childIndex<resourceDtos.size();childIndex++){
            if(hasPosition()){
                if(container.getViewHolders().size()>childIndex){
                    Logger2.debug("CardPartExposure","getExposureData "+childIndex);
                    exposureInfoList.addAll(    container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }else{
                    Logger2.error("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Without a position, each resource gets its own entry keyed by its source
                // position, and its holder's item entries are appended when that holder exists.
                // Example: two resources and one holder add resource 0, then holder 0's entries,
                // then resource 1 only.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(childIndex).getSrcPosInCard(),resourceDtos.get(childIndex)));
                if(container.getViewHolders().size()>childIndex){
                    exposureInfoList.addAll(container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }
            }
        }
        exposureData.exposureInfoList=exposureInfoList;
        TraceWeaver.o(101960);
        return exposureData ;
    }


    @Override
    public void onScrollProgress(float progress){
        TraceWeaver.i(101976);
        // Left padding follows progress through ScreenUtils.resourcesDpToPx while the other sides
        // keep their values. onScrollEnd does the same for the right side and onScrollStart for
        // the top.
        itemView.setPadding(ScreenUtils.resourcesDpToPx(
                itemView.getResources(), progress), itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(101976);
    }

    @Override
    public void onScrollEnd(float progress){
        TraceWeaver.i(101980);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingBottom());
        TraceWeaver.o(101980);
    }


    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(101974);
        itemView.setPadding(itemView.getPaddingLeft(),ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(),itemView.getPaddingBottom());
        TraceWeaver.o(101974);
    }

}
