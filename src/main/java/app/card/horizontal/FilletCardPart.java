/*
 * Renders a card part that inflates a container into the card body and fills its CardLinearLayout
 * from a TransCardItemAdapter holding the card's resources. createView must run before bindData,
 * because it sets itemView and container, and both bindData and getExposeData use them. bindData
 * stores the resource list that getExposeData later walks. Each of the three scroll callbacks
 * rewrites one side of itemView's padding from a progress value.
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

public class FilletCardPart extends BaseCardView {
    /**
     * Layout mode passed to container.populate in createView; this class never changes it from 1.
     */
    int mode=1;
    CardLinearLayout container;
    TransCardItemAdapter adapter;
    /**
     * Starts empty, so getExposeData called before bindData loops zero times and never touches the
     * null container. bindData replaces it with the card's own list.
     */
    List<ResourceDto> resourceDtos= new ArrayList<>();;

    public FilletCardPart(Context context, CardBody bodyView, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(102009);
        adapter = new TransCardItemAdapter(context,bodyView,itemViewListener);
        this.bodyView=bodyView;
        this.itemViewListener=itemViewListener;
        TraceWeaver.o(102009);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(102022);
        // Keeps the card's list for exposure reporting. The list and the event listener go to the
        // adapter before the container binds its view holders to that adapter.
        resourceDtos=cardDto.getResourceDtoList();
        adapter.addDataListSilently(resourceDtos);
        adapter.setListener(cardEventListener);

        container.bindViewHolders(adapter);
        TraceWeaver.o(102022);
    }


    @Override
    public View createView() {
        TraceWeaver.i(102015);
        // Inflating against the body layout with attachToRoot false lets the parent supply layout
        // params for the root without attaching it.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_fillet_container_layout, bodyView.getLayout(),false);
        container=itemView.findViewById(R.id.card_ly);
        container.populate(adapter, mode);

        TraceWeaver.o(102015);
        return itemView;
    }


    @Override
    public ExposureData getExposeData(Map<String, String> map, CardDto cardDto) {
        TraceWeaver.i(102024);
        ExposureData exposureData = new ExposureData(map,cardDto);
        List<ExposureInfo> exposureInfoList=new ArrayList<>();
        // For each resource index: with a position, entries come from the matching view holder's
        // item, which is passed row and column. Without a position, one entry is built from the
        // resource's source position in the card. Example: three resources and two holders with
        // hasPosition true give entries for indexes 0 and 1 and an error log for index 2.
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
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(childIndex).getSrcPosInCard(),resourceDtos.get(childIndex)));
            }
        }
        exposureData.exposureInfoList=exposureInfoList;
        TraceWeaver.o(102024);
        return exposureData ;
    }


    @Override
    public void onScrollProgress(float progress){
        TraceWeaver.i(102030);
        // Only the left padding follows progress, after ScreenUtils.resourcesDpToPx; top, right
        // and bottom keep their current values.
        itemView.setPadding(ScreenUtils.resourcesDpToPx(
                itemView.getResources(), progress), itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102030);
    }

    @Override
    public void onScrollEnd(float progress){
        TraceWeaver.i(102032);
        // Right padding takes the converted progress; the other sides are kept.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingBottom());
        TraceWeaver.o(102032);
    }


    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(102028);
        // Top padding takes the converted progress; left, right and bottom are kept.
        itemView.setPadding(itemView.getPaddingLeft(),ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(),itemView.getPaddingBottom());
        TraceWeaver.o(102028);
    }

}
