/*
 * Builds a card whose header shows a main title with a localized "more" link and whose body is a
 * horizontally scrolling row of BattleRecordCardItem views. The base card gets the two parts from
 * onCreateCardHeader and onCreateCardBody. In the header, createView inflates the title layout and
 * onCardHeaderCreated looks up its two TextViews; bindData later fills them from the CardDto, so
 * it needs those fields to be set first. Tapping the link sets JUMP_TO_BATTLE_RECORD as the action
 * type on every resource of the card, then hands JUMP_BATTLE_OAP and the CardDto to the card's
 * event listener.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAndDelayContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BattleRecordCardItem;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;
import app.card.util.ViewUtils2;

public class BattleRecordCard extends BaseCard2 {

    /**
     * Target string passed to onItemClick when the header link is tapped.
     */
    private static final String JUMP_BATTLE_OAP = "oap://qg/gameRecord";
    /**
     * Action type written onto each GameDto of the card by the header click handler, just before
     * the listener is called.
     */
    public static final String JUMP_TO_BATTLE_RECORD = "jumpToBattleRecord";

    public BattleRecordCard(Context context) {
        super(context);
        TraceWeaver.i(120881);
        TraceWeaver.o(120881);
    }

    @Override
    protected cardheader.CardHeader onCreateCardHeader() {
        TraceWeaver.i(120885);
        // Returns this file's nested CardHeader rather than the plain cardheader.CardHeader, so
        // the base card gets the title-and-link header defined below.
        CardHeader header = new CardHeader(getContext());
        TraceWeaver.o(120885);
        return header;
    }

    /**
     * Header with a main title and a clickable subtitle. Both TextView fields stay null until
     * onCardHeaderCreated has found them in the inflated view.
     */
    static class CardHeader extends cardheader.CardHeader {
        private TextView mCardTitle;
        private TextView mSubCardTitle;

        public CardHeader(Context context) {
            super(context);
            TraceWeaver.i(120801);
            TraceWeaver.o(120801);
        }

        /**
         * Uses the resource list to decide visibility. A null or empty list hides the whole header
         * with GONE, and no titles or listener are set. Otherwise the header is shown, both titles
         * are set, and a new click listener replaces any earlier one. mSubCardTitle must already
         * be assigned by onCardHeaderCreated, or the listener call throws.
         */
        @Override
        public void bindData(View view, CardDto cardDto, CardEventListener cardItemClickCallback) {
            TraceWeaver.i(120808);
            List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
            if (resourceDtos == null || resourceDtos.size() == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                setCardTitle(cardDto.getHeaderMainTitle(), getContext().getResources().getString(R.string.card_text_more));
                // The listener captures resourceDtos, cardDto and the callback from this bind.
                // Binding the view to another card installs a new listener that points at the new
                // data.
                mSubCardTitle.setOnClickListener(new View.OnClickListener() {
                    {
                        TraceWeaver.i(120788);
                        TraceWeaver.o(120788);
                    }

                    @Override
                    public void onClick(View v) {
                        TraceWeaver.i(120790);
                        // Every entry is cast to GameDto, so the list must hold only GameDto
                        // objects. All of them get the action type before onItemClick runs, so the
                        // listener sees the updated values.
                        for (ResourceDto resourceDto : resourceDtos) {
                            GameDto gameDto = (GameDto) resourceDto;
                            gameDto.setActionType(JUMP_TO_BATTLE_RECORD);
                        }
                        cardItemClickCallback.onItemClick(v, JUMP_BATTLE_OAP, cardDto);
                        TraceWeaver.o(120790);
                    }
                });

            }
            TraceWeaver.o(120808);
        }

        /**
         * Inflates card_title_shadow with attachToRoot false against getLayout(), so the layout
         * params come from that parent without adding the view to it. The view is then registered
         * through setHeadView.
         */
        @Override
        public View createView(int viewType) {
            TraceWeaver.i(120822);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false);
            setHeadView(view);
            TraceWeaver.o(120822);
            return view;
        }

        /**
         * Fills the two TextView fields that bindData and setCardTitle depend on. It also applies
         * the layout-margin helper to both the subtitle and the header root.
         */
        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(120804);
            mCardTitle = (TextView) view.findViewById(R.id.card_title);
            mSubCardTitle = (TextView) view.findViewById(R.id.card_other_title);
            ViewUtils2.applyLayoutMargin(mSubCardTitle, getLayout(), true);
            ViewUtils2.applyLayoutMargin(view, getLayout(), true);
            TraceWeaver.o(120804);
        }

        /**
         * Sets both texts first, then passes the subtitle view to
         * COUIUtils.setCardHeaderSubCardTitleMoreRes. bindData calls it with the localized
         * card_text_more string as the subtitle.
         */
        public void setCardTitle(String mainTitle, String subTitle) {
            TraceWeaver.i(120817);
            mCardTitle.setText(mainTitle);
            mSubCardTitle.setText(subTitle);
            COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mSubCardTitle);
            TraceWeaver.o(120817);
        }
    }


    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120887);
        HorizontalScrollCardBody body = new HorizontalScrollCardBody(getContext());
        TraceWeaver.o(120887);
        return body;
    }


    /**
     * Body that fills a HORIZONTAL_TITLE_AND_DELAY_LAYOUT container with one new
     * BattleRecordCardItem per getCardItem call, under card code 35.
     */
    class HorizontalScrollCardBody extends QgCardBody {

        public HorizontalScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(120842);
            TraceWeaver.o(120842);
        }


        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120855);
            CardContainerType type = CardContainerType.HORIZONTAL_TITLE_AND_DELAY_LAYOUT;
            TraceWeaver.o(120855);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120851);
            BattleRecordCardItem item = new BattleRecordCardItem();
            TraceWeaver.o(120851);
            return item;
        }

        /**
         * All binding is delegated to QgCardBody with the same arguments.
         */
        @Override
        public void onBindItemView(BaseCardItem cardItem, View view, int position, ResourceDto resourceDto, CardEventListener clickCallback) {
            TraceWeaver.i(120863);
            CardEventListener.ExposureParams clickExtra = new CardEventListener.ExposureParams();
            super.onBindItemView(cardItem, view, position, resourceDto, clickCallback);
            TraceWeaver.o(120863);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(120858);
            // Only BattleRecordCardItem instances get the corner value 14; any other item type
            // passes through unchanged.
            if (cardItem instanceof BattleRecordCardItem) {
                ((BattleRecordCardItem) cardItem).setImageCorner(14);
            }
            TraceWeaver.o(120858);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120861);
            TraceWeaver.o(120861);
            return 35;
        }

        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(120845);
            // Tests the container field rather than the baseContainer argument. For a
            // HorizontalTitleAndDelayContainer it passes 11 to onScrollProgress and 12 to
            // onScrollEnd. It then sets the inner COUIRecyclerView so items are not clickable
            // while over-scrolling or scrolling slowly. Any other container is left as created.
            if (container instanceof HorizontalTitleAndDelayContainer) {
                container.onScrollProgress(11f);
                container.onScrollEnd(12f);
                COUIRecyclerView crv = ((HorizontalTitleAndDelayContainer) container).getRecyclerView();
                crv.setItemClickableWhileOverScrolling(false);
                crv.setItemClickableWhileSlowScrolling(false);
            }
            TraceWeaver.o(120845);
        }
    }
}
