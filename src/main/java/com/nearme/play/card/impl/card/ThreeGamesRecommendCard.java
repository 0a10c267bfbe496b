/*
 * Builds a recommend card from a custom header and a body of ThreeGamesRecommendCardItem items,
 * linked through a CardCallback. The constructor creates the callback, and bindData hands it to
 * the header before the base binding runs. The header passes the callback to
 * QgCardUtils.changeTitleRight together with its title-right view. When the callback fires with
 * handleType 3, it forwards to the body's handleItemChange, which calls onClickChangeBtn on every
 * item collected by onItemViewCreated. The body also supplies a ThreeGamesRecommendGameContentView
 * for recommended games and hides that view when the game changes.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.RecommendCardContainer;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.ThreeGamesRecommendCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.AbstractRecommendGameView;
import com.nearme.play.card.impl.view.ThreeGamesRecommendGameContentView;
import com.nearme.play.model.data.GameListDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreeGamesRecommendCard extends BaseCard2 {

    /**
     * Created once in the constructor and reused on every bind, so the header holds the same
     * callback instance across rebinds.
     */
    private CardCallback cardCallback;

    public ThreeGamesRecommendCard(Context context) {
        super(context);
        TraceWeaver.i(119987);
        // Any handleType other than 3 is ignored. The cast relies on getCardBody returning the
        // ThreeGameRecommendCardBody built by onCreateCardBody; any other body type would throw
        // ClassCastException.
        cardCallback = (handleType, dependency, cardDto, eventListener) -> {
            if (handleType == 3) {
                ThreeGameRecommendCardBody body = (ThreeGameRecommendCardBody) getCardBody();
                body.handleItemChange(dependency, cardDto, eventListener);
            }
        };
        TraceWeaver.o(119987);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto,
                         CardEventListener eventListener) {
        TraceWeaver.i(119996);
        ((ThreeGamesRecommendCardHeader) getCardHeader()).setCallback(cardCallback);
        super.bindData(holder, cardDto, eventListener);
        TraceWeaver.o(119996);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119990);
        // The header is captured when the body is constructed, so getCardHeader must already
        // return the header at this point; if it returned null, mHeader would stay null.
        ThreeGameRecommendCardBody cardBody = new ThreeGameRecommendCardBody(getContext(),
                getCardHeader());
        TraceWeaver.o(119990);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(119994);
        ThreeGamesRecommendCardHeader header = new ThreeGamesRecommendCardHeader(getContext());
        TraceWeaver.o(119994);
        return header;
    }

    class ThreeGameRecommendCardBody extends AbstractRecommendGameCardBody {

        private final BaseCardHeader mHeader;
        /**
         * Fixed at 156 and returned unchanged by getItemHeight; nothing in this class changes it.
         */
        private int itemHeight = 156;
        /**
         * Created lazily when the first matching item arrives, so it stays null until then;
         * handleItemChange checks for that.
         */
        private List<ThreeGamesRecommendCardItem> threeGamesCardList;

        public ThreeGameRecommendCardBody(Context context, BaseCardHeader header) {
            super(context);
            TraceWeaver.i(119888);
            this.mHeader = header;
            TraceWeaver.o(119888);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119898);
            TraceWeaver.o(119898);
            return CardContainerType.THREE_GAME_RECOMMEND_CARD_CONTAINER;
        }


        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119896);
            TraceWeaver.o(119896);

        }

        @Override
        public AbstractRecommendGameView onCreateRecommendGameContentView(
                @NonNull Context context) {
            TraceWeaver.i(119919);
            ThreeGamesRecommendGameContentView view = new ThreeGamesRecommendGameContentView(
                    context);
            TraceWeaver.o(119919);
            return view;
        }


        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119901);
            // The cast relies on getContainer returning a RecommendCardContainer; with any other
            // container type it throws ClassCastException. Each item receives that container's
            // view and this body.
            RecommendCardContainer container = (RecommendCardContainer) getContainer();
            ThreeGamesRecommendCardItem cardItem = new ThreeGamesRecommendCardItem(
                    container.getView(),
                    this);
            TraceWeaver.o(119901);
            return cardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119905);
            TraceWeaver.o(119905);
            return 48;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119893);
            TraceWeaver.o(119893);
            // Reports six elements to the base class's fixed linear sizing, even though this
            // body's container type is THREE_GAME_RECOMMEND_CARD_CONTAINER.
            return 6;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int position) {
            TraceWeaver.i(119915);
            if (item instanceof ThreeGamesRecommendCardItem) {
                // Items are appended in creation order and duplicates are not filtered, so an
                // item's position in the list is the index it later receives from
                // handleItemChange.
                addNewThreeGamesSpecialCardItem((ThreeGamesRecommendCardItem) item);
            }
            TraceWeaver.o(119915);
        }

        @Override
        public int getItemHeight() {
            TraceWeaver.i(119911);
            TraceWeaver.o(119911);
            return itemHeight;
        }

        @Override
        public ExposureData getExposureData(Map<String, String> exposureDataMap, CardDto cardDto,
                                            int actionType, int position) {
            TraceWeaver.i(119908);
            ExposureData data = super.getExposureData(exposureDataMap, cardDto, actionType,
                    position);
            TraceWeaver.o(119908);
            return data;
        }

        private void addNewThreeGamesSpecialCardItem(ThreeGamesRecommendCardItem item) {
            TraceWeaver.i(119924);
            if (threeGamesCardList == null) {
                threeGamesCardList = new ArrayList<>();
            }

            threeGamesCardList.add(item);
            TraceWeaver.o(119924);
        }


        @Override
        public void onGameChange() {
            TraceWeaver.i(119923);
            // A game change only hides the recommend view; the collected item list is left as it
            // is.
            hideRecommendGameView();
            TraceWeaver.o(119923);
        }

        public void handleItemChange(View dependency, ResourceDto cardDto,
                                     CardEventListener eventListener) {
            TraceWeaver.i(119928);
            // If no item has been created, the list is null and the change does nothing. With
            // three collected items, for example, onClickChangeBtn is called with indexes 0, 1 and
            // 2, and each call gets the same dependency, cardDto and listener.
            if (threeGamesCardList != null) {
                for (int i = 0; i < threeGamesCardList.size(); i++) {
                    threeGamesCardList.get(i).onClickChangeBtn(dependency, cardDto, i, eventListener);
                }
            }

            TraceWeaver.o(119928);
        }


    }

    /**
     * Inflates card_title_shadow and fills its title, subtitle and title-right views from the
     * first resource of the bound card.
     */
    static class ThreeGamesRecommendCardHeader extends BaseCardHeader {

        private TextView containerTitle;
        private TextView containerTitleOther;
        /**
         * Set by the outer card's bindData; until that runs it is null, and changeTitleRight
         * receives null.
         */
        private CardCallback cardCallback;
        private View mCardTitleContainer;
        private TextView containerSubTitle;

        public ThreeGamesRecommendCardHeader(Context context) {
            super(context);
            TraceWeaver.i(119945);
            TraceWeaver.o(119945);
        }

        @Override
        public View createView(int uiType) {
            TraceWeaver.i(119947);
            // The view is inflated with getLayout() as its parent and attachToRoot set to false,
            // so it takes that parent's layout parameters but is not added to it here.
            mHeadView = LayoutInflater.from(getContext())
                    .inflate(R.layout.card_title_shadow, getLayout(), false);
            TraceWeaver.o(119947);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(119951);
            // These lookups fill the fields that bindData uses, so they must run before bindData;
            // an id missing from the layout leaves its field null.
            containerTitle = view.findViewById(R.id.card_title);
            containerTitleOther = view.findViewById(R.id.card_other_title);
            containerSubTitle = view.findViewById(R.id.card_sub_title);
            mCardTitleContainer = view.findViewById(R.id.card_title_container);
            TraceWeaver.o(119951);
        }

        @Override
        public void bindData(View dependency, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(119954);
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // A null or empty resource list hides the dependency view. Otherwise the view is shown
            // and only the first resource is read.
            if (resourceDtoList != null && !resourceDtoList.isEmpty()) {
                dependency.setVisibility(View.VISIBLE);
                ResourceDto resourceDto = resourceDtoList.get(0);
                // If the first resource is not a GameListDto, the header stays visible but its
                // texts keep whatever they showed before.
                if (resourceDto instanceof GameListDto) {
                    GameListDto gameListDto = (GameListDto) resourceDto;
                    BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), containerTitle);
                    // The stored callback is passed along with the row count, which is how the
                    // title-right control can reach the body's handleItemChange through the outer
                    // card.
                    QgCardUtils
                            .changeTitleRight(cardDto, gameListDto.getRowCount(),
                                    containerTitleOther,
                                    mHeadView, eventListener, this.cardCallback);
                    BasicCommonCardUtil.setSubTitleText(gameListDto.getSubTitle(), containerSubTitle,
                            mCardTitleContainer);
                }
            } else {
                dependency.setVisibility(View.GONE);
            }
            TraceWeaver.o(119954);
        }

        public void setCallback(CardCallback cardCallback) {
            TraceWeaver.i(119960);
            this.cardCallback = cardCallback;
            TraceWeaver.o(119960);
        }
    }


}
