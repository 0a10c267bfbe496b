/*
 * Builds a list card whose header shows a single title and whose body uses the
 * vertical-title-plus-recycler container filled with NewGameRecordCardItem rows. When the body's
 * container is created, it stores that container in the outer card, which getContainer then
 * returns. The header follows a fixed call order: createView inflates the layout and keeps it in
 * mHeadView, onCardHeaderCreated looks up the child views, and bindData styles them. Binding
 * styles the header by the card's position inside a multi-card group, so the first card has
 * rounded top corners and later ones are square.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.base.BaseCardView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.VerticalTitleAndRecyclerViewContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.NewGameRecordCardItem;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import java.util.List;

import app.card.bind.CardEventListener;

public class NewGameRecordCard extends BaseCard2 {
    /**
     * Written only by the body's onContainerCreated, and only when the created container is a
     * VerticalTitleAndRecyclerViewContainer; otherwise it stays null.
     */
    private VerticalTitleAndRecyclerViewContainer mContainer;

    public NewGameRecordCard(Context context) {
        super(context);
        TraceWeaver.i(118530);
        TraceWeaver.o(118530);
    }

    /**
     * Returns the stored container, which is null until the body has created a container of the
     * expected type.
     */
    public BaseCardView getContainer() {
        TraceWeaver.i(118534);
        BaseCardView container = this.mContainer;
        TraceWeaver.o(118534);
        return container;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118533);
        NewGameRecordCardBody newGameRecordCardBody = new NewGameRecordCardBody(getContext());
        TraceWeaver.o(118533);
        return newGameRecordCardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(118531);
        NewGameRecordHeader newGameRecordHeader = new NewGameRecordHeader(getContext());
        TraceWeaver.o(118531);
        return newGameRecordHeader;
    }

    /**
     * Header for this card. bindData reads the fields that onCardHeaderCreated fills, so it must
     * not run before createView and onCardHeaderCreated.
     */
    static class NewGameRecordHeader extends BaseCardHeader {
        private TextView mCardTitle;
        private QgShadowCardView mCouiShadowCardView;
        private View mTitleUpTimeLine;

        public NewGameRecordHeader(Context context) {
            super(context);
            TraceWeaver.i(118509);
            TraceWeaver.o(118509);
        }

        @Override
        public void bindData(View view, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(118512);
            // Pixel values for a 16 dp top-corner radius and an 8 dp top margin, converted with
            // the view's resources so they follow screen density.
            int resourcesDpToPx = ScreenUtils.resourcesDpToPx(view.getResources(), 16.0F);
            int resourcesDpToPx2 = ScreenUtils.resourcesDpToPx(view.getResources(), 8.0F);
            // The cast requires the shadow card's parent to be a LinearLayout; these params are
            // changed below and set back on the view once both branches finish.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mCouiShadowCardView.getLayoutParams();
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // An absent or empty resource list hides the whole header and returns
            // before any view below is touched, so the title and shadow keep whatever state the
            // last bind left them in.
            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                this.mHeadView.setVisibility(View.GONE);
                TraceWeaver.o(118512);
                return;
            }
            this.mHeadView.setVisibility(View.VISIBLE);
            // At position 0 the header starts a group, so it gets rounded top corners, a visible
            // top shadow, the 8 dp gap above it and a transparent line.
            if (cardDto.getPosInMultCard() == 0) {
                this.mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                this.mCouiShadowCardView.invalidate();
                this.mCouiShadowCardView.setCardTLCornerRadius(resourcesDpToPx);
                this.mCouiShadowCardView.setCardTRCornerRadius(resourcesDpToPx);
                this.mCouiShadowCardView.setHideTopShadow(false);
                layoutParams.topMargin = resourcesDpToPx2;
            } else {
                this.mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.time_line_color));
                this.mCouiShadowCardView.setCardTLCornerRadius(0);
                this.mCouiShadowCardView.setCardTRCornerRadius(0);
                this.mCouiShadowCardView.setHideTopShadow(true);
                layoutParams.topMargin = 0;
            }
            // Both branches hide the bottom shadow so the header joins the body below it.
            this.mCouiShadowCardView.setHideBottomShadow(true);
            // Setting the params again makes the changed top margin apply to the layout.
            this.mCouiShadowCardView.setLayoutParams(layoutParams);
            this.mCardTitle.setText(cardDto.getHeaderMainTitle());
            TraceWeaver.o(118512);
        }

        @Override
        public View createView(int i) {
            TraceWeaver.i(118518);
            // Inflated without attaching to the parent layout; the view is kept in mHeadView so
            // onCardHeaderCreated can search it.
            this.mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_vertical_title, getLayout(), false);
            TraceWeaver.o(118518);
            return this.mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(118510);
            // Depends on mHeadView from createView; calling this first would throw a
            // NullPointerException.
            this.mCouiShadowCardView = (QgShadowCardView) this.mHeadView.findViewById(R.id.card_header_view);
            this.mCardTitle = (TextView) this.mHeadView.findViewById(R.id.card_title);
            this.mTitleUpTimeLine = this.mHeadView.findViewById(R.id.title_up_time_line);
            TraceWeaver.o(118510);
        }
    }

    /**
     * Not static, because onContainerCreated writes the outer card's mContainer field.
     */
    class NewGameRecordCardBody extends QgCardBody {
        public NewGameRecordCardBody(Context context) {
            super(context);
            TraceWeaver.i(118492);
            TraceWeaver.o(118492);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(118494);
            // The check reads the body's inherited container field, not the parameter; a container
            // of any other type leaves mContainer unset and gets no tip text.
            if (this.container instanceof VerticalTitleAndRecyclerViewContainer) {
                NewGameRecordCard.this.mContainer = (VerticalTitleAndRecyclerViewContainer) this.container;
                NewGameRecordCard.this.mContainer.setMaxDayTips(getContext().getResources().getString(id.StringRes.maxDayTips));
            }
            TraceWeaver.o(118494);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118497);
            CardContainerType cardContainerType = CardContainerType.VERTICAL_TITLE_AND_RECYCLER_VIEW_LAYOUT;
            TraceWeaver.o(118497);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118496);
            BaseCardItem newGameRecordCardItem = new NewGameRecordCardItem(false);
            TraceWeaver.o(118496);
            return newGameRecordCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int i) {
            TraceWeaver.i(118498);
            TraceWeaver.o(118498);
        }

        @Override
        public void onBindItemView(BaseCardItem baseCardItem, View view, int i, ResourceDto resourceDto, CardEventListener cardEventListener) {
            TraceWeaver.i(118500);
            // Adds nothing to the base binding; each row is bound entirely by QgCardBody.
            super.onBindItemView(baseCardItem, view, i, resourceDto, cardEventListener);
            TraceWeaver.o(118500);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118502);
            TraceWeaver.o(118502);
            return 41;
        }
    }
}
