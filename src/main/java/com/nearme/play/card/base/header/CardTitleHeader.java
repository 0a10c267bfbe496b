/*
 * Builds a title bar for a card and fills it from a CardDto. createView inflates the layout and
 * bindData fills it. bindData sets the main title, subtitle, left icon and right icon, or shows
 * the action text instead of the right icon. It picks the bar's height and the text's left inset
 * from which of these values are present. Taps and long presses on the whole bar are forwarded to
 * the CardEventListener together with the card data.
 */
package com.nearme.play.card.base.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.image.ColorImageLoader;
import app.card.bind.CardEventListener;

public class CardTitleHeader extends BaseCardHeader {
    private final Context mContext;

    public CardTitleHeader(Context context) {
        super(context);
        TraceWeaver.i(109636);
        mContext = context;
        TraceWeaver.o(109636);
    }

    @Override
    public void onCardHeaderCreated(View headView) {
        TraceWeaver.i(109644);
        TraceWeaver.o(109644);
    }

    @Override
    public View createView(int key) {
        TraceWeaver.i(109655);
        // With a null parent the attach flag has no effect, so the inflated root gets no layout
        // params from a parent here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_common_title_layout, null, true);
        TraceWeaver.o(109655);
        return view;
    }


    @Override
    public void bindData(final View view, final CardDto cardDto, final CardEventListener listener) {
        TraceWeaver.i(109662);

        final ConstraintLayout title_container = (ConstraintLayout) view.findViewById(R.id.card_title_container);
        TextView title = (QgTextView) view.findViewById(R.id.card_title);
        TextView descTitle = (QgTextView) view.findViewById(R.id.card_sub_title);
        ImageView mTitleIcon = (ImageView) view.findViewById(R.id.left_icon);
        ImageView mJumpIcon = (ImageView) view.findViewById(R.id.right_icon);
        TextView mJumpTitle = (QgTextView) view.findViewById(R.id.card_other_title);

        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        final ConstraintLayout.LayoutParams descParams = (ConstraintLayout.LayoutParams) descTitle.getLayoutParams();
        final ViewGroup.LayoutParams params = title_container.getLayoutParams();

        String titleStr = cardDto.getHeaderMainTitle();
        String descStr = cardDto.getHeaderSubTitle();
        final String titleicon = cardDto.getHeaderLeftIcon();
        final String jumpIcon = cardDto.getHeaderRightIcon();
        final String jumpTitle = cardDto.getHeaderAction();

        // A null, empty or whitespace-only main title hides the whole header, not just the title
        // text.
        if (titleStr == null || TextUtils.isEmpty(titleStr.trim())) {
            view.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        }
        // The subtitle check also trims, and it sets the bar height: 48 dp for the title alone, 68
        // dp when a subtitle is shown.
        if (descStr == null || TextUtils.isEmpty(descStr.trim())) {
            descTitle.setVisibility(View.GONE);
            params.height = ScreenUtils.resourcesDpToPx(title_container.getResources(), 48.0f);
        } else {
            descTitle.setVisibility(View.VISIBLE);
            descTitle.setText(descStr);
            params.height = ScreenUtils.resourcesDpToPx(title_container.getResources(), 68.0f);
        }
        // The left icon is checked without trimming. When it is shown, both text lines move to a
        // 20 dp left margin instead of 16 dp, so the title and subtitle stay aligned with each
        // other.
        if (!TextUtils.isEmpty(titleicon)) {
            mTitleIcon.setVisibility(View.VISIBLE);
            ColorImageLoader.displayWithColorPlaceholder(mTitleIcon, titleicon);
            layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(title.getResources(), 20.0f);
            descParams.leftMargin = ScreenUtils.resourcesDpToPx(title.getResources(), 20.0f);
        } else {
            mTitleIcon.setVisibility(View.GONE);
            layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(title.getResources(), 16.0f);
            descParams.leftMargin = ScreenUtils.resourcesDpToPx(title.getResources(), 16.0f);
        }

        // The changed margin and height objects are set back on their views so the changes are
        // applied.
        title.setLayoutParams(layoutParams);
        descTitle.setLayoutParams(descParams);
        title_container.setLayoutParams(params);
        // A right icon takes precedence: when one is present the action text is hidden and the
        // icon image is loaded.
        if (!TextUtils.isEmpty(jumpIcon)) {
            mJumpTitle.setVisibility(View.GONE);
            mJumpIcon.setVisibility(View.VISIBLE);
            ColorImageLoader.displayWithColorPlaceholder(mJumpIcon, jumpIcon);
        } else {
            mJumpIcon.setVisibility(View.GONE);
        }
        // This test reads the visibility set just above, so it must run after the right-icon
        // branch. The action text appears only when it is non-empty and no right icon is shown.
        if (!TextUtils.isEmpty(jumpTitle) && mJumpIcon.getVisibility() == View.GONE) {
            mJumpTitle.setVisibility(View.VISIBLE);
        } else {
            mJumpTitle.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(109565);
                TraceWeaver.o(109565);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(109572);
                if (null != listener) {
                    // The action text is passed even when it is hidden, so the listener can
                    // receive a null or empty action.
                    listener.bindCard(v, jumpTitle, cardDto);
                }
                TraceWeaver.o(109572);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(109601);
                TraceWeaver.o(109601);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(109607);
                if (null != listener) {
                    listener.bindView(v, cardDto);
                }
                TraceWeaver.o(109607);
                // Returning false reports the long press as not handled, so the framework may
                // still deliver a click when the finger is released.
                return false;
            }
        });
        TraceWeaver.o(109662);
    }
}
