/*
 * Builds and binds a header for a multi-part card. Only the part at position 0 shows the header,
 * which switches between a plain title row and an advert title row. createView inflates
 * card_title_shadow and registers it as the head view. bindData then caches the title views on a
 * position-0 bind, hides the header for an empty resource list or a later position, and fills the
 * titles from the first resource when that resource is an AdvertResourceDto. changeTitleRight
 * styles the right-hand title text by change-title type and can route its click to the
 * CardEventListener. The cached view fields are shared state that bindData must fill before it
 * reads them.
 */
package com.nearme.play.card.impl.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.model.data.AdvertResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;
import header.AdvertTitleManager;
import header.CardHeader;

import java.util.List;

public class NewThreeGameSpecialCardFixHeader extends CardHeader {
    /**
     * Cached title views, looked up only during a position-0 bind; they stay null until such a
     * bind happens.
     */
    private TextView containerTitle;
    private TextView containerTitleOther;
    private TextView containerSubTitle;
    private View mCardTitleContainer;
    private View mCardAdvertTitleContainer;

    public NewThreeGameSpecialCardFixHeader(Context context) {
        super(context);
        TraceWeaver.i(122603);
        TraceWeaver.o(122603);
    }

    @Override
    public void onCardHeaderCreated(View headerView) {
        TraceWeaver.i(122607);
        TraceWeaver.o(122607);
    }

    @Override
    public void bindData(View headerView, CardDto dto, CardEventListener callback) {
        TraceWeaver.i(122609);

        // containerTitle doubles as the "already looked up" marker, so later binds reuse the
        // cached views. If the layout has no card_title, the marker stays null and the lookup
        // repeats on every position-0 bind.
        if (dto.getPosInMultCard() == 0 && containerTitle == null) {
            containerTitle = headerView.findViewById(R.id.card_title);
            containerTitleOther = headerView.findViewById(R.id.card_other_title);
            containerSubTitle = headerView.findViewById(R.id.card_sub_title);

            mCardTitleContainer = headerView.findViewById(R.id.card_title_container);
            mCardAdvertTitleContainer = headerView.findViewById(R.id.card_advert_title_container);
            headerView.setClickable(false);
        }
        List<ResourceDto> resourceDtoList = dto.getResourceDtoList();
        // A null or empty resource list hides the header at any position, through the final else
        // branch.
        if (resourceDtoList != null && resourceDtoList.size() != 0) {
            // Parts at position 1 and above are hidden, so a multi-part card shows a single header
            // on its first part.
            if (dto.getPosInMultCard() != 0) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
                ResourceDto resourceDto = resourceDtoList.get(0);
                // If the first resource is of another type, the header stays visible and its views
                // keep whatever text they already hold.
                if (resourceDto instanceof AdvertResourceDto) {
                    AdvertResourceDto advertResourceDto = (AdvertResourceDto) resourceDto;
                    // Display type 1 picks the advert row, whose more and title views are looked
                    // up inside mCardAdvertTitleContainer on each bind. Any other value uses the
                    // plain row with the cached views.
                    if (advertResourceDto.getDisplayTitleType() == 1) {
                        TextView textView =
                                mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                        TextView textView2 =
                                mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                        changeTitleRight(
                                advertResourceDto, advertResourceDto.getChangeTitleType(), textView, callback);
                        BasicCommonCardUtil.setTitleText(advertResourceDto.getTitle(), textView2);
                        // Each advert bind creates a new AdvertTitleManager over both containers,
                        // stores it through setAdvertTitleManager and binds it to the card data
                        // and the body view.
                        AdvertTitleManager manager =
                                new AdvertTitleManager(
                                        mCardAdvertTitleContainer, mCardTitleContainer);
                        setAdvertTitleManager(manager);
                        Utils.bindAdvertTitleManager(manager, dto, getBodyView());
                        // The checks flip only VISIBLE and GONE, so a container left INVISIBLE
                        // keeps that state. From the usual states, the advert row ends up shown
                        // and the plain row hidden.
                        if (mCardTitleContainer.getVisibility() == View.VISIBLE) {
                            mCardTitleContainer.setVisibility(View.GONE);
                        }
                        if (mCardAdvertTitleContainer.getVisibility() == View.GONE) {
                            mCardAdvertTitleContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        changeTitleRight(
                                advertResourceDto,
                                advertResourceDto.getChangeTitleType(),
                                containerTitleOther,
                                callback);
                        BasicCommonCardUtil.setTitleText(
                                advertResourceDto.getTitle(), this.containerTitle);
                        // This is the mirror of the advert branch: the plain row becomes VISIBLE
                        // from GONE and the advert row becomes GONE from VISIBLE.
                        if (mCardTitleContainer.getVisibility() == View.GONE) {
                            mCardTitleContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCardAdvertTitleContainer.getVisibility() == View.VISIBLE) {
                            mCardAdvertTitleContainer.setVisibility(View.GONE);
                        }
                    }
                    // Runs in both branches and always receives the plain title container along
                    // with the subtitle view.
                    BasicCommonCardUtil.setSubTitleText(
                            advertResourceDto.getSubTitle(), containerSubTitle, mCardTitleContainer);
                }
            }

        } else {
            headerView.setVisibility(View.GONE);
        }
        TraceWeaver.o(122609);
    }

    /**
     * Styles the right-hand text by changeTitleType. Type 0 shows it at 12sp in black_30 and
     * leaves its text and click listener as an earlier bind left them. Types 2 and 4 fill it from
     * titleRightData at 14sp in black_55, add the COUI more resource and make it clickable. Type 1
     * hides it, and other values change nothing. resourceDto is cast to AdvertResourceDto without
     * a check, so callers must pass that type.
     */
    @SuppressLint({"ResourceAsColor", "NewApi", "UseCompatLoadingForDrawables"})
    protected void changeTitleRight(
            ResourceDto resourceDto,
            int changeTitleType,
            TextView textView,
            CardEventListener callback) {
        TraceWeaver.i(122618);
        // The early return still calls TraceWeaver.o with the matching number, so the i/o pair
        // stays balanced.
        if (textView == null) {
            TraceWeaver.o(122618);
            return;
        }
        AdvertResourceDto dto = (AdvertResourceDto) resourceDto;

        switch (changeTitleType) {
            case 0:
                textView.setVisibility(View.VISIBLE);
                textView.setTextSize(12);
                textView.setTextColor(getContext().getResources().getColor(R.color.black_30));
                break;
            case 2:
            case 4:
                textView.setVisibility(View.VISIBLE);
                String title =
                        Utils.getChangeTitleRight(getContext(), changeTitleType, dto.getTitleRightData());
                textView.setText(title);
                textView.setTextSize(14);
                textView.setTextColor(
                        getContext().getResources().getColor(R.color.black_55));
                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), textView);
                // The listener is set whatever the callback is. A click passes the original
                // resource with null for the other two arguments, and does nothing when callback
                // is null.
                textView.setOnClickListener(
                        view -> {
                            if (callback != null) {
                                callback.onItemClick(view, null, resourceDto, null);
                            }
                        });
                break;
            // Case 1 falls through into default, which only breaks; it is the only case that hides
            // the view.
            case 1:
                textView.setVisibility(View.GONE);
            default:
                break;
        }
        TraceWeaver.o(122618);
    }

    @Override
    public View createView(int i) {
        TraceWeaver.i(122605);
        // Inflating against getLayout() with attachToRoot false gives the view layout params for
        // that parent without adding it to that parent. The view is then handed to setHeadView and
        // returned.
        View view =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.card_title_shadow, getLayout(), false);
        setHeadView(view);
        TraceWeaver.o(122605);
        return view;
    }
}
