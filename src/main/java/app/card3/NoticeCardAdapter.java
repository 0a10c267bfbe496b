/*
 * Renders a card with a header title, an action view and up to three notice slots, each slot a
 * sub-layout whose children share the same ids. createItemView inflates the layout only when no
 * convertView is given and caches the looked-up children in a NoticeViewHolder stored as the
 * view's tag. It then binds an InfoBean: the header gets the bean title, bindNoticeItem fills each
 * used slot, and unused slots are hidden. When a listener is present, slot taps report the slot
 * index and the item's id, end time and status through onGameClicked. The action view reports code
 * 2 with the bean total through onItemAction.
 */
package app.card3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.DateUtils2;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import app.detail.InfoBean;
import app.detail.InfoItem;
import app.image.ColorImageLoader;
import adapter.CardAdapterBase;
import text.TagTextHelper;
import snippet.ComponentBase;

import java.util.List;

/**
 * Keeps its own context besides the one handed to the superclass, for the resource strings in
 * bindNoticeItem. The listener may be null, in which case createItemView installs no click
 * handlers at all.
 */
public class NoticeCardAdapter extends CardAdapterBase {
    private final Context context;
    private final WelfareActionListener listener;

    /**
     * Caches child views found once at inflation, so a recycled convertView is rebound without
     * repeated lookups. Each slot's children are searched inside that slot's card view because all
     * three slots reuse the same child ids.
     */
    private static class NoticeViewHolder {
        TextView actionView;
        View firstCard;
        TextView firstTitle;
        TextView firstSubtitle;
        RoundedImageView firstImage;
        View secondCard;
        TextView secondTitle;
        TextView secondSubtitle;
        RoundedImageView secondImage;
        View thirdCard;
        TextView thirdTitle;
        TextView thirdSubtitle;
        RoundedImageView thirdImage;
        TextView titleView;

        private NoticeViewHolder() {
            TraceWeaver.i(120806);
            TraceWeaver.o(120806);
        }
    }

    public NoticeCardAdapter(Context context, int order, WelfareActionListener listener) {
        super(context, order);
        TraceWeaver.i(120826);
        this.listener = listener;
        this.context = context;
        TraceWeaver.o(120826);
    }

    /**
     * The cast relies on createItemView installing this handler only inside its InfoBean check. A
     * null total is sent as 0; otherwise the total's intValue is passed, widened to long.
     */
    private void onNoticeClick(ComponentBase componentBase, View view) {
        InfoBean infoBean = (InfoBean) componentBase;
        if (infoBean.getTotal() != null) {
            this.listener.onItemAction(2, infoBean.getTotal().intValue());
        } else {
            this.listener.onItemAction(2, 0L);
        }
    }

    /**
     * Fills one slot. A sort value of 1 tags the name with the notice string, and any other value
     * tags it with the activity string. The subtitle is the creation time formatted as month and
     * day. getSort and getCreateTime are unboxed here, so both must be non-null.
     */
    private void bindNoticeItem(TextView title, TextView subtitle, RoundedImageView image, InfoItem infoItem) {
        TraceWeaver.i(120849);
        if (infoItem.getSort().intValue() == 1) {
            Context context = this.context;
            title.setText(TagTextHelper.buildTaggedTitle(context, context.getResources().getString(R.string.game_notice), infoItem.getName()));
        } else {
            Context context = this.context;
            title.setText(TagTextHelper.buildTaggedTitle(context, context.getResources().getString(R.string.game_activity), infoItem.getName()));
        }
        subtitle.setText(DateUtils2.formatMonthDay(infoItem.getCreateTime().longValue()));
        if (!TextUtils.isEmpty(infoItem.getContent())) {
            // An empty content URL hides the image; a later item with a URL shows it again.
            image.setVisibility(View.VISIBLE);
            ColorImageLoader.displayImageWithDrawable(image, infoItem.getContent(), new ColorDrawable(218103808));
        } else {
            image.setVisibility(View.GONE);
        }
        TraceWeaver.o(120849);
    }

    /**
     * A non-null convertView must be one this adapter inflated, because its tag is cast back to
     * NoticeViewHolder. Binding runs only for an InfoBean; any other component gets the view back
     * unbound.
     */
    public View createItemView(LayoutInflater inflater, int index, View convertView, ViewGroup viewGroup, final ComponentBase componentBase) {
        TraceWeaver.i(120831);
        NoticeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new NoticeViewHolder();
            // Passing the parent with attachToRoot false gives the view its layout params without
            // attaching it, leaving attachment to the caller.
            convertView = inflater.inflate(2131493070, viewGroup, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.actionView = (TextView) convertView.findViewById(R.id.tv_action);
            viewHolder.firstCard = convertView.findViewById(R.id.notice_card1);
            viewHolder.firstTitle = (TextView) viewHolder.firstCard.findViewById(R.id.tv_feature_title);
            viewHolder.firstSubtitle = (TextView) viewHolder.firstCard.findViewById(R.id.tv_feature_desc);
            viewHolder.firstImage = (RoundedImageView) viewHolder.firstCard.findViewById(R.id.iv_feature_image);
            viewHolder.secondCard = convertView.findViewById(R.id.notice_card2);
            viewHolder.secondTitle = (TextView) viewHolder.secondCard.findViewById(R.id.tv_feature_title);
            viewHolder.secondSubtitle = (TextView) viewHolder.secondCard.findViewById(R.id.tv_feature_desc);
            viewHolder.secondImage = (RoundedImageView) viewHolder.secondCard.findViewById(R.id.iv_feature_image);
            viewHolder.thirdCard = convertView.findViewById(R.id.notice_card3);
            viewHolder.thirdTitle = (TextView) viewHolder.thirdCard.findViewById(R.id.tv_feature_title);
            viewHolder.thirdSubtitle = (TextView) viewHolder.thirdCard.findViewById(R.id.tv_feature_desc);
            viewHolder.thirdImage = (RoundedImageView) viewHolder.thirdCard.findViewById(R.id.iv_feature_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
        }
        if (componentBase != null && (componentBase instanceof InfoBean)) {
            InfoBean infoBean = (InfoBean) componentBase;
            final List<InfoItem> infoItems = infoBean.getInfoItems();
            viewHolder.titleView.setText(infoBean.getTitle());
            // An empty or null item list binds nothing and hides all slots.
            if (infoItems != null && infoItems.size() > 0) {
                // The first slot is shown for any non-empty list. Sizes 1 and 2 use that many
                // slots, and any larger size binds exactly the first three items; a list of 5
                // binds items 0 to 2.
                viewHolder.firstCard.setVisibility(View.VISIBLE);
                if (infoItems.size() == 1) {
                    bindNoticeItem(viewHolder.firstTitle, viewHolder.firstSubtitle, viewHolder.firstImage, infoItems.get(0));
                    // Unused slots are hidden here; the two- and three-item branches show the
                    // slots they use.
                    viewHolder.secondCard.setVisibility(View.GONE);
                    viewHolder.thirdCard.setVisibility(View.GONE);
                    if (this.listener != null) {
                        // Each lambda captures this bind's list, so rebinding a recycled view
                        // replaces the handler and a tap reports the item currently shown.
                        viewHolder.firstCard.setOnClickListener(view -> onSoleItemClick(infoItems, view));
                    }
                } else if (infoItems.size() == 2) {
                    bindNoticeItem(viewHolder.firstTitle, viewHolder.firstSubtitle, viewHolder.firstImage, infoItems.get(0));
                    bindNoticeItem(viewHolder.secondTitle, viewHolder.secondSubtitle, viewHolder.secondImage, infoItems.get(1));
                    viewHolder.secondCard.setVisibility(View.VISIBLE);
                    viewHolder.thirdCard.setVisibility(View.GONE);
                    if (this.listener != null) {
                        // This handler behaves exactly like the one-item handler, reporting index
                        // 0 and the first item's data.
                        viewHolder.firstCard.setOnClickListener(view -> onSoleItemTap(infoItems, view));
                        viewHolder.secondCard.setOnClickListener(view -> onSecondItemClick(infoItems, view));
                    }
                } else {
                    bindNoticeItem(viewHolder.firstTitle, viewHolder.firstSubtitle, viewHolder.firstImage, infoItems.get(0));
                    bindNoticeItem(viewHolder.secondTitle, viewHolder.secondSubtitle, viewHolder.secondImage, infoItems.get(1));
                    bindNoticeItem(viewHolder.thirdTitle, viewHolder.thirdSubtitle, viewHolder.thirdImage, infoItems.get(2));
                    viewHolder.secondCard.setVisibility(View.VISIBLE);
                    viewHolder.thirdCard.setVisibility(View.VISIBLE);
                    if (this.listener != null) {
                        viewHolder.firstCard.setOnClickListener(view -> onThreeItemFirstClick(infoItems, view));
                        viewHolder.secondCard.setOnClickListener(view -> onThreeItemSecondClick(infoItems, view));
                        viewHolder.thirdCard.setOnClickListener(view -> onThreeItemThirdClick(infoItems, view));
                    }
                }
            } else {
                viewHolder.firstCard.setVisibility(View.GONE);
                viewHolder.secondCard.setVisibility(View.GONE);
                viewHolder.thirdCard.setVisibility(View.GONE);
            }
            // componentBase is captured from this bind and, inside this branch, is known to be an
            // InfoBean.
            if (this.listener != null) {
                viewHolder.actionView.setOnClickListener(view -> onNoticeClick(componentBase, view));
            }
        }
        TraceWeaver.o(120831);
        return convertView;
    }

    /**
     * Each slot handler reads the item at its own index from the captured list and passes that
     * index with the item's id, end time and status. The View argument is not used.
     */
    private void onSoleItemClick(List list, View view) {
        this.listener.onGameClicked(0, ((InfoItem) list.get(0)).getId(), ((InfoItem) list.get(0)).getEndTime(), ((InfoItem) list.get(0)).getStatus());
    }

    private void onSoleItemTap(List list, View view) {
        this.listener.onGameClicked(0, ((InfoItem) list.get(0)).getId(), ((InfoItem) list.get(0)).getEndTime(), ((InfoItem) list.get(0)).getStatus());
    }

    private void onSecondItemClick(List list, View view) {
        this.listener.onGameClicked(1, ((InfoItem) list.get(1)).getId(), ((InfoItem) list.get(1)).getEndTime(), ((InfoItem) list.get(1)).getStatus());
    }

    private void onThreeItemFirstClick(List list, View view) {
        this.listener.onGameClicked(0, ((InfoItem) list.get(0)).getId(), ((InfoItem) list.get(0)).getEndTime(), ((InfoItem) list.get(0)).getStatus());
    }

    private void onThreeItemSecondClick(List list, View view) {
        this.listener.onGameClicked(1, ((InfoItem) list.get(1)).getId(), ((InfoItem) list.get(1)).getEndTime(), ((InfoItem) list.get(1)).getStatus());
    }

    /**
     * Index 2 is reached only when the captured list held at least three items at bind time.
     */
    private void onThreeItemThirdClick(List list, View view) {
        this.listener.onGameClicked(2, ((InfoItem) list.get(2)).getId(), ((InfoItem) list.get(2)).getEndTime(), ((InfoItem) list.get(2)).getStatus());
    }
}
