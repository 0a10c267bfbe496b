/*
 * Builds a tag-style card part. createView inflates a tag container layout, sets its view-holder
 * top margin and populates it from a VerticalTransCardItemAdapter in the constructor's mode.
 * bindData must follow createView: it stores the resource list, gives it and the listener to the
 * adapter, binds the holders, and sets the card's body bottom margin to 8. getExposeData walks
 * that stored list, and each of the three scroll callbacks rewrites one side of the item view's
 * padding.
 */
package app.card.horizontal;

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
import com.nearme.play.card.base.view.BaseHorizontalTagCardFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class TagHorizontalCardPart extends BaseCardView {
    /**
     * The default of 1 is replaced by the constructor argument before createView passes it to
     * populate.
     */
    int mode=1;
    BaseHorizontalTagCardFrameLayout container;
    VerticalTransCardItemAdapter adapter;
    /**
     * Empty until bindData, so exposure reporting before binding loops zero times and never
     * reaches the still-null container.
     */
    List<ResourceDto> resourceDtos= new ArrayList<>();;
    /**
     * Used only by container.setViewHolderMarginTop in createView.
     */
    int marginTop;
    public TagHorizontalCardPart(Context context, CardBody bodyView, ItemViewListener itemViewListener,int mode,int marginTop) {
        super(context);
        TraceWeaver.i(102195);
        adapter = new VerticalTransCardItemAdapter(context,bodyView,itemViewListener);
        this.bodyView=bodyView;
        this.itemViewListener=itemViewListener;
        this.mode=mode;
        this.marginTop =marginTop;
        TraceWeaver.o(102195);
    }
    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(102206);
        // container is null until createView has run, so calling this first throws
        // NullPointerException.
        resourceDtos=cardDto.getResourceDtoList();
        adapter.addDataListSilently(resourceDtos);
        adapter.setListener(cardEventListener);
        cardDto.isNeedPressedAnimation();
        container.bindViewHolders(adapter);
        // Every bind writes 8 into the DTO's body bottom margin, whatever it held before; unlike
        // the shadow part, there is no last-in-group case.
        cardDto.setBodyMarginBottom(8L);
        TraceWeaver.o(102206);
    }


    @Override
    public void onRecycle() {
        // Recycling, showing and hiding do nothing beyond their paired trace calls.
        TraceWeaver.i(102211);
        TraceWeaver.o(102211);
    }

    @Override
    public View createView() {
        TraceWeaver.i(102201);
        // Inflated against the body layout with attachToRoot false, so the parent's layout params
        // apply to the root but the view is returned unattached.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_horizontal_tag_container, bodyView.getLayout(),false);
       container=itemView.findViewById(R.id.card_component_content);
        container.setViewHolderMarginTop(marginTop);
        container.populate(adapter, mode);

        TraceWeaver.o(102201);
        return itemView;
    }


    @Override
    public void onShow() {
        TraceWeaver.i(102217);
        TraceWeaver.o(102217);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(102214);
        TraceWeaver.o(102214);
    }


    @Override
    public ExposureData getExposeData(Map<String, String> map, CardDto cardDto) {
        TraceWeaver.i(102220);
        ExposureData exposureData = new ExposureData(map,cardDto);
        List<ExposureInfo> exposureInfoList=new ArrayList<>();
        for(int childIndex=0;childIndex<resourceDtos.size();childIndex++){
            // With a position, entries come only from the view holder at the same index, given row
            // and column. If the container holds fewer holders than resources, the extra indexes
            // are logged and skipped. Example: four resources and three holders log one error, for
            // index 3.
            if(hasPosition()){
                if(container.getViewHolders().size()>childIndex){
                    Logger2.debug("CardPartExposure","getExposureData "+childIndex);
                    exposureInfoList.addAll(    container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }else{
                    Logger2.error("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Without a position, the resource is reported first, keyed by its source position
                // in the card. The item's entries follow when the container has a holder for it.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(childIndex).getSrcPosInCard(),resourceDtos.get(childIndex)));
                if(container.getViewHolders().size()>childIndex){
                    exposureInfoList.addAll(container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }
            }
        }
        exposureData.exposureInfoList=exposureInfoList;
        TraceWeaver.o(102220);
        return exposureData ;
    }


    @Override
    public void onScrollProgress(float progress){
        TraceWeaver.i(102240);
        // Left padding follows progress through ScreenUtils.resourcesDpToPx. onScrollEnd does this
        // for the right side and onScrollStart for the top, each leaving the other sides
        // unchanged.
        itemView.setPadding(ScreenUtils.resourcesDpToPx(
                itemView.getResources(), progress), itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102240);
    }

    @Override
    public void onScrollEnd(float progress){
        TraceWeaver.i(102242);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingBottom());
        TraceWeaver.o(102242);
    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(102234);
        itemView.setPadding(itemView.getPaddingLeft(),ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(),itemView.getPaddingBottom());
        TraceWeaver.o(102234);
    }
}
