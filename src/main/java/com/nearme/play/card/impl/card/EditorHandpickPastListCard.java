/*
 * Builds a past-list card: a vertical title-and-recycler body of NewGameRecordCardItem views under
 * a header with a title, a shadow card view and a time-line strip. In onCardHeaderCreated the
 * header records the shadow card's inflated top margin. bindData then picks one of two looks from
 * the card's position in the multi-card. Position 0 gets a transparent time line, square bottom
 * corners, no bottom shadow and an 8 dp top margin. Every other position gets the time-line color,
 * all four corners square, both shadows hidden and the recorded margin restored.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.NewGameRecordCardItem;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.List;

public class EditorHandpickPastListCard extends BaseCard2 {

    public EditorHandpickPastListCard(Context context) {
        super(context);
        TraceWeaver.i(116884);
        TraceWeaver.o(116884);
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(116888);
        EditorHandpickPastListCardHeader editorHandpickCardHeader = new EditorHandpickPastListCardHeader(getContext());
        TraceWeaver.o(116888);
        return editorHandpickCardHeader;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116891);
        NewGameRecordCardBody body = new NewGameRecordCardBody(getContext());
        TraceWeaver.o(116891);
        return body;
    }

    /**
     * Does nothing beyond the trace calls.
     */
    public void ignoreHeightChange() {
        TraceWeaver.i(116894);
        TraceWeaver.o(116894);
    }

    /**
     * The body only chooses the container type, the card code and the item class; its container
     * and item-view callbacks only trace.
     */
    static class NewGameRecordCardBody extends QgCardBody {

        public NewGameRecordCardBody(Context context) {
            super(context);
            TraceWeaver.i(116852);
            TraceWeaver.o(116852);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116854);
            TraceWeaver.o(116854);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116856);
            // Each call builds a new item, passing true to its constructor.
            NewGameRecordCardItem cardItem = new NewGameRecordCardItem(true);
            TraceWeaver.o(116856);
            return cardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int position) {
            TraceWeaver.i(116862);
            TraceWeaver.o(116862);
        }

        @Override
        public void onBindItemView(BaseCardItem baseCardItem, View view, int position, ResourceDto resourceDto, CardEventListener callback) {
            TraceWeaver.i(116864);
            super.onBindItemView(baseCardItem, view, position, resourceDto, callback);
            TraceWeaver.o(116864);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116866);
            TraceWeaver.o(116866);
            return 53;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116859);
            CardContainerType result = CardContainerType.VERTICAL_TITLE_AND_RECYCLER_VIEW_LAYOUT;
            TraceWeaver.o(116859);
            return result;
        }
    }

    static class EditorHandpickPastListCardHeader extends BaseCardHeader {

        private TextView mCardTitle;
        private COUIShadowCardView mCouiShadowCardView;
        private View mTitleUpTimeLine;
        /**
         * Read once from the inflated layout params, before any bind changes them, so that later
         * binds can restore the original margin.
         */
        private int mDefaultTopMargin;

        public EditorHandpickPastListCardHeader(Context context) {
            super(context);
            TraceWeaver.i(116792);
            TraceWeaver.o(116792);
        }

        @Override
        public void bindData(View headerContainer, CardDto card, CardEventListener callback) {
            TraceWeaver.i(116804);
            List<ResourceDto> resourceDtoList = card.getResourceDtoList();
            // A null or empty resource list hides the header and returns before the title or
            // shadow views are touched.
            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                mHeadView.setVisibility(View.GONE);
                TraceWeaver.o(116804);
                return;
            }
            mHeadView.setVisibility(View.VISIBLE);
            // This branch squares only the bottom corners and hides only the bottom shadow; the
            // top corners and the top shadow keep whatever an earlier bind of this view set.
            if(card.getPosInMultCard() == 0) {
                mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                mCouiShadowCardView.setCardBLCornerRadius(0);
                mCouiShadowCardView.setCardBRCornerRadius(0);
                mCouiShadowCardView.setHideBottomShadow(true);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCouiShadowCardView.getLayoutParams();
                // The margin is changed in place without calling requestLayout; the else branch
                // restores the margin from the inflated layout.
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(getContext().getResources(), 8.0f);
            } else {
                mTitleUpTimeLine.setBackgroundColor(getContext().getResources().getColor(R.color.time_line_color));
                mCouiShadowCardView.setCardBLCornerRadius(0);
                mCouiShadowCardView.setCardBRCornerRadius(0);
                mCouiShadowCardView.setCardTLCornerRadius(0);
                mCouiShadowCardView.setCardTRCornerRadius(0);
                mCouiShadowCardView.setHideBottomShadow(true);
                mCouiShadowCardView.setHideTopShadow(true);
                // Puts back the margin recorded at creation and reassigns the params so the change
                // is applied.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCouiShadowCardView.getLayoutParams();
                layoutParams.topMargin = mDefaultTopMargin;
                mCouiShadowCardView.setLayoutParams(layoutParams);
            }
            // The title is set on both branches, after the position-specific styling.
            mCardTitle.setText(card.getHeaderMainTitle());
            TraceWeaver.o(116804);
        }

        @Override
        public View createView(int viewType) {
            TraceWeaver.i(116815);
            // Inflated against getLayout() without attaching, and stored in mHeadView before being
            // returned.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_vertical_title, getLayout(), false);
            TraceWeaver.o(116815);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View mHeadView) {
            TraceWeaver.i(116798);
            mCouiShadowCardView = mHeadView.findViewById(R.id.card_header_view);
            // The cast requires card_header_view's parent to give it LinearLayout params, which
            // bindData also casts to.
            mDefaultTopMargin = ((LinearLayout.LayoutParams) mCouiShadowCardView.getLayoutParams()).topMargin;
            mCardTitle = mHeadView.findViewById(R.id.card_title);
            mTitleUpTimeLine = mHeadView.findViewById(R.id.title_up_time_line);
            TraceWeaver.o(116798);
        }

    }
}
