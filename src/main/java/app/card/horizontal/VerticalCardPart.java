/*
 * Builds a vertical card part backed by a VerticalCardLinearLayout and a
 * VerticalTransCardItemAdapter, with the layout mode supplied by the constructor. createView
 * inflates the container and populates it. bindData must come after it: it stores the card's
 * resources, gives them and the listener to the adapter, and binds the holders. getExposeData
 * reports on each stored resource, and the scroll callbacks move one padding side each.
 */
package app.card.horizontal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.VerticalCardLinearLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class VerticalCardPart extends BaseCardView {
    int mode=1;
    VerticalCardLinearLayout container;
    VerticalTransCardItemAdapter adapter;
    /**
     * Empty before bindData, so exposure reporting at that point returns an empty list without
     * reaching the container.
     */
    List<ResourceDto> resourceDtos= new ArrayList<>();;

    public VerticalCardPart(Context context, CardBody bodyView, ItemViewListener itemViewListener,int mode) {
        super(context);
        TraceWeaver.i(102300);
        adapter = new VerticalTransCardItemAdapter(context,bodyView,itemViewListener);
        this.bodyView=bodyView;
        this.itemViewListener=itemViewListener;
        this.mode=mode;
        TraceWeaver.o(102300);
    }



    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(102311);
        // Assigned before the adapter is fed, so getExposeData reports on the same list the
        // holders were bound from.
        resourceDtos=cardDto.getResourceDtoList();
        adapter.addDataListSilently(resourceDtos);
        adapter.setListener(cardEventListener);
        container.bindViewHolders(adapter);
        TraceWeaver.o(102311);
    }


    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        TraceWeaver.i(102306);
        // With attachToRoot false, the body layout only supplies layout params for the root, and
        // the view is returned unattached.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_vertical_layout_container, bodyView.getLayout(),false);
        container=itemView.findViewById(R.id.card_component_content);

        // populate uses the mode from the constructor, not the field's default of 1.
        container.populate(adapter, mode);

        TraceWeaver.o(102306);
        return itemView;
    }


    @Override
    public ExposureData getExposeData(Map<String, String> map, CardDto cardDto) {
        TraceWeaver.i(102334);
        ExposureData exposureData = new ExposureData(map,cardDto);
        List<ExposureInfo> exposureInfoList=new ArrayList<>();
        for(int childIndex=0;childIndex<resourceDtos.size();childIndex++){
            // With a position, entries come only from the holder at the same index, given row and
            // column; missing holders are logged and skipped. Example: two resources and no
            // holders give an empty list and two error logs.
            if(hasPosition()){
                if(container.getViewHolders().size()>childIndex){
                    Logger2.debug("CardPartExposure","getExposureData "+childIndex);
                    exposureInfoList.addAll(    container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }else{
                    Logger2.error("CardPartExposure","TransCardItemViewHolder is null");
                }

            }else{
                // Without a position, the resource itself is reported first, keyed by its source
                // position in the card. The item's entries follow when its view holder exists.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(childIndex).getSrcPosInCard(),resourceDtos.get(childIndex)));
                if(container.getViewHolders().size()>childIndex){
                    exposureInfoList.addAll(container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }
            }
        }
        exposureData.exposureInfoList=exposureInfoList;
        TraceWeaver.o(102334);
        return exposureData ;
    }


    @Override
    public void onScrollProgress(float progress){
        TraceWeaver.i(102361);
        // Left padding follows progress after ScreenUtils.resourcesDpToPx; the other sides are
        // kept as they are.
        itemView.setPadding(ScreenUtils.resourcesDpToPx(
                itemView.getResources(), progress), itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102361);
    }

    @Override
    public void onScrollEnd(float progress){
        TraceWeaver.i(102369);
        // Right padding takes the converted progress; left, top and bottom are kept.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingBottom());
        TraceWeaver.o(102369);
    }


    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(102351);
        // Top padding takes the converted progress; left, right and bottom are kept.
        itemView.setPadding(itemView.getPaddingLeft(),ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(),itemView.getPaddingBottom());
        TraceWeaver.o(102351);
    }
    @Override
    public void onShow() {
        // Showing, hiding and recycling need no work here beyond the paired trace calls.
        TraceWeaver.i(102328);
        TraceWeaver.o(102328);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(102324);
        TraceWeaver.o(102324);
    }


    @Override
    public void onRecycle() {
        TraceWeaver.i(102319);
        TraceWeaver.o(102319);
    }
}
