/*
 * Lists a card's resources as vertical item views inside a CardFrameLayout, and styles the shadow
 * card around them by its place in a group of cards. createView must run before bindData: it
 * inflates the layout into the body's layout without attaching it and populates the frame using
 * layoutMode. bindData loads the resources into the adapter without a notify, then sets the
 * corners, padding, shadow and the card's bottom margin, and binds the frame's view holders.
 * getExposeData pairs each resource with the item view holder at the same index. The three scroll
 * callbacks turn a dp value into the left, top or right padding.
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
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class LinearLayoutSplitContainer extends BaseCardView {

    VerticalTransCardItemAdapter cardAdapter;
    CardFrameLayout cardFrame;
    /**
     * Read only once, by populate in createView. Changing it later does not affect a view that is
     * already built.
     */
    int layoutMode = 1;

    /**
     * Starts empty, so calling getExposeData before bindData yields an empty exposure list.
     */
    List<ResourceDto> resourceDtos = new ArrayList<>();

    public LinearLayoutSplitContainer(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(106643);
        cardAdapter = new VerticalTransCardItemAdapter(context, body, itemViewListener);
        bodyView = body;
        this.itemViewListener = itemViewListener;
        TraceWeaver.o(106643);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener bindInfo) {
        TraceWeaver.i(106660);
        resourceDtos = cardDto.getResourceDtoList();
        cardAdapter.addDataListSilently(resourceDtos);
        cardAdapter.setListener(bindInfo);
        // The layout root must be a QgShadowCardView, or this cast throws ClassCastException.
        final QgShadowCardView qgShadowCardView = (QgShadowCardView) itemView;
        // 16 dp in pixels is used as the bottom corner radius of the last card in a group.
        int margin = ScreenUtils.resourcesDpToPx(context.getResources(), 16.0f);

        // 多列卡片 ,需要修改底部的圆角 和 bodyMarginBottom
        if (!cardDto.isLastInMultCard()) {
            qgShadowCardView.setPadding(0, 0, 0, 0);
            qgShadowCardView.setCardBLCornerRadius(0);
            qgShadowCardView.setCardBRCornerRadius(0);
            qgShadowCardView.setHideBottomShadow(true);
            cardDto.setBodyMarginBottom(0L);
        } else {
            qgShadowCardView.setPadding(0,0, 0, ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f));
            qgShadowCardView.setCardBLCornerRadius(margin);
            qgShadowCardView.setCardBRCornerRadius(margin);
            qgShadowCardView.setHideBottomShadow(false);
            cardDto.setBodyMarginBottom(8L);
        }
        // Whatever its position, the top edge is always square and has no shadow.
        qgShadowCardView.setHideTopShadow(true);
        qgShadowCardView.setCardTLCornerRadius(0);
        qgShadowCardView.setCardTRCornerRadius(0);
        // 资源展开类型为 2 或 4 时，按组合卡片数量调整布局
        if (cardDto.getResourceExpand() == 2 || cardDto.getResourceExpand() == 4) {
            // A group holding only this card gets the single-card style; otherwise only the press
            // feedback is set.
            if (cardDto.getMultCardtotalCount() == 1) {
                ViewUtils2.applySingleCardStyle(bodyView.getLayout(), bodyView.getLayout(), false);
            } else {
                ViewUtils2.setPressFeedback(bodyView.getLayout(), bodyView.getLayout(), false);
            }
        }
        // Runs last, so the frame binds against the adapter's updated data and listener.
        cardFrame.bindViewHolders(cardAdapter);
        TraceWeaver.o(106660);
    }

    @Override
    public View createView() {
        TraceWeaver.i(106655);

        itemView = LayoutInflater.from(context).inflate(R.layout.card_split_linear_layout_container, bodyView.getLayout(), false);
        cardFrame = itemView.findViewById(R.id.card_component_content);
        cardFrame.populate(cardAdapter, layoutMode);
        TraceWeaver.o(106655);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> extMap, CardDto cardDto) {
        TraceWeaver.i(106691);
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
        TraceWeaver.o(106691);
        return exposureData;
    }

    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(106711);
        itemView.setPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(106711);
    }

    /**
     * Sets the right padding the same way, leaving the other sides as they are.
     */
    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(106715);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingBottom());
        TraceWeaver.o(106715);

    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(106704);
        itemView.setPadding(itemView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(106704);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(106685);
        TraceWeaver.o(106685);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(106680);
        TraceWeaver.o(106680);
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(106673);
        TraceWeaver.o(106673);
    }
}
