/*
 * Builds a shadowed card part from a horizontal container layout whose root must be a
 * QgShadowCardView, because bindData casts itemView to that type. createView sets the container's
 * view-holder top margin and populates it from a VerticalTransCardItemAdapter in the given mode.
 * bindData then loads the resources, shapes corners and shadows for the card's place in a merged
 * group, sets press feedback when needed, and binds the holders. getExposeData walks the stored
 * resources, and each scroll callback moves one padding side.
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
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class ShadowHorizontalCardPart extends BaseCardView    {
    int mode=1;
    BaseHorizontalCardFrameLayout container;
    VerticalTransCardItemAdapter adapter;
    List<ResourceDto> resourceDtos= new ArrayList<>();;
    /**
     * Passed unchanged to container.setViewHolderMarginTop in createView, so changing it after
     * createView has no effect.
     */
    int marginTop;
    public ShadowHorizontalCardPart(Context context, CardBody bodyView, ItemViewListener itemViewListener, int mode,int marginTop) {
        super(context);
        TraceWeaver.i(102078);
        adapter = new VerticalTransCardItemAdapter(context, bodyView, itemViewListener);
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        this.mode = mode;
        this.marginTop =marginTop;
        TraceWeaver.o(102078);
    }

    // 如果是合并卡的最后一条，有圆角+阴影
    private void updateCardCorners(CardDto cardDto, QgShadowCardView shadowCardView){
        TraceWeaver.i(102107);
        // Top corners and the top shadow are always flattened, so only the bottom edge varies. A
        // card that is not last gets square bottom corners, no bottom shadow and a zero body
        // bottom margin. The last card gets bottom radii of 16.0F passed through
        // ScreenUtils.resourcesDpToPx and a bottom margin of 8. The margin is written into
        // cardDto, so the DTO keeps this layout choice after binding.
        if(!cardDto.isLastInMultCard()){
            shadowCardView.setCardBLCornerRadius(0);
            shadowCardView.setCardBRCornerRadius(0);
            shadowCardView.setHideBottomShadow(true);
            cardDto.setBodyMarginBottom(0L);
        }else{
            shadowCardView.setCardBLCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(),16.0F));
            shadowCardView.setCardBRCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(),16.0F));
            shadowCardView.setHideBottomShadow(false);
            cardDto.setBodyMarginBottom(8L);

        }
            shadowCardView.setHideTopShadow(true);
            shadowCardView.setCardTLCornerRadius(0);
            shadowCardView.setCardTRCornerRadius(0);

        TraceWeaver.o(102107);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(102097);
        resourceDtos=cardDto.getResourceDtoList();
        adapter.addDataListSilently(resourceDtos);
        adapter.setListener(cardEventListener);
        // The cast throws ClassCastException if the inflated root is not a QgShadowCardView.
        // itemView is null unless createView ran first.
        updateCardCorners(cardDto,(QgShadowCardView) itemView);
        // Press feedback is set on the body layout only when the card needs no pressed animation
        // and its resource expand value is 2 or 4. A group total of one uses applyPressFeedback
        // and any other count uses setPressFeedback, both with the flag false.
        if(!cardDto.isNeedPressedAnimation()){
            if(cardDto.getResourceExpand()==2 || cardDto.getResourceExpand()==4){
                if (cardDto.getMultCardtotalCount()==1) {
                    ViewUtils2.applyPressFeedback(bodyView.getLayout(),bodyView.getLayout(),false);
                }else {
                    ViewUtils2.setPressFeedback(bodyView.getLayout(), bodyView.getLayout(), false);
                }
            }
        }
        container.bindViewHolders(adapter);
        TraceWeaver.o(102097);
    }

    @Override
    public View createView() {
        TraceWeaver.i(102090);
        itemView = LayoutInflater.from(context).inflate(R.layout.card_base_horizontal_layout_container, bodyView.getLayout(),false);
        container= itemView.findViewById(R.id.card_component_content);
        container.setViewHolderMarginTop(marginTop);
        container.populate(adapter, mode);

        TraceWeaver.o(102090);
        return itemView;
    }

    @Override
    public void onShow() {
        TraceWeaver.i(102115);
        TraceWeaver.o(102115);
    }


    @Override
    public ExposureData getExposeData(Map<String, String> map, CardDto cardDto) {
        TraceWeaver.i(102118);
        ExposureData exposureData = new ExposureData(map,cardDto);
        List<ExposureInfo> exposureInfoList=new ArrayList<>();
        for(int childIndex=0;childIndex<resourceDtos.size();childIndex++){
            // With a position, only holder entries are reported, with row and column. A resource
            // beyond the holder count is logged and skipped.
            if(hasPosition()){
                if(container.getViewHolders().size()>childIndex){
                    Logger2.debug("CardPartExposure","getExposureData "+childIndex);
                    exposureInfoList.addAll(    container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }else{
                    Logger2.error("CardPartExposure","TransCardItemViewHolder is null");
                }
            }else{
                // Here the resource's own entry is added only while this view is enabled. Holder
                // entries are appended whenever a holder exists at that index, enabled or not.
                // Example: a disabled view with one resource and one holder gives only that
                // holder's entries.
                if(isEnabled()){
                    exposureInfoList.add(new ExposureInfo(resourceDtos.get(childIndex).getSrcPosInCard(),resourceDtos.get(childIndex)));
                }
                if(container.getViewHolders().size()>childIndex){
                    exposureInfoList.addAll(container.getViewHolders().get(childIndex).getCardItem().
                            getExposureData(cardDto,childIndex,row,column));
                }

            }
        }
        exposureData.exposureInfoList=exposureInfoList;
        TraceWeaver.o(102118);
        return exposureData ;
    }

    @Override
    public void onScrollProgress(float progress){
        TraceWeaver.i(102131);
        // Left padding follows progress via ScreenUtils.resourcesDpToPx. onScrollEnd sets the
        // right side and onScrollStart the top the same way, each keeping the other three sides.
        itemView.setPadding(ScreenUtils.resourcesDpToPx(
                itemView.getResources(), progress), itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102131);
    }

    @Override
    public void onScrollEnd(float progress){
        TraceWeaver.i(102134);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingBottom());
        TraceWeaver.o(102134);
    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(102128);
        itemView.setPadding(itemView.getPaddingLeft(),ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(),itemView.getPaddingBottom());
        TraceWeaver.o(102128);
    }
}
