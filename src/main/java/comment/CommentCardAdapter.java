/*
 * Turns one discussion item into a card view for a list. buildView inflates the card layout once
 * for each new row and caches its child views in a ViewHolder stored as the view's tag, so a
 * reused convertView skips the lookups. It then binds the title, the subtitle and the first
 * comment's avatar, author, date and text. It also wires the click area to onMoreClicked, which
 * opens a route taken from the item and sends a click statistic event using the context kept by
 * the constructor.
 */
package comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stat2.StatContext;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import snippet.ComponentBase;
import snippet.DiscussData;

import app.image.ColorImageLoader;

import presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentCardAdapter extends BasePresenter {

    /**
     * Holds the child views found once per inflated card; buildView reads it back through getTag
     * when a view is reused.
     */
    private static class ViewHolder {
        TextView titleText;
        LinearLayout clickArea;
        TextView nicknameText;
        TextView contentText;
        RoundedImageView avatarImage;
        TextView subtitleText;
        TextView dateText;

        private ViewHolder() {
            TraceWeaver.i(119134);
            TraceWeaver.o(119134);
        }
    }

    private final Context context;

    public CommentCardAdapter(Context context, int layout) {
        super(context, layout);
        TraceWeaver.i(119152);
        this.context = context;
        TraceWeaver.o(119152);
    }

    /**
     * Returns an empty string for a null date; otherwise returns year, month and day joined by
     * hyphens with no time part.
     */
    private String formatDate(Date date){
        TraceWeaver.i(119166);
        if(date == null) {
            TraceWeaver.o(119166);
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String formatted = formatter.format(date);
        TraceWeaver.o(119166);
        return formatted;
    }

    public View buildView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase data) {
        TraceWeaver.i(119155);
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.discover_card_discuss, parent, false);
            vh.titleText = (TextView) convertView.findViewById(R.id.discuss_title);
            vh.clickArea = convertView.findViewById(R.id.click_area);
            vh.nicknameText = (TextView) convertView.findViewById(R.id.user_nickname);
            vh.contentText = (TextView) convertView.findViewById(R.id.content);
            vh.avatarImage = (RoundedImageView) convertView.findViewById(R.id.user_avatar);
            vh.subtitleText = (TextView) convertView.findViewById(R.id.content_from);
            vh.dateText = (TextView) convertView.findViewById(R.id.content_date);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Anything that is not a DiscussData, including null, returns the view without binding, so
        // a reused view keeps the text of its previous item.
        if (data == null || !(data instanceof DiscussData)) {
            TraceWeaver.o(119155);
            return convertView;
        }

        DiscussData discussData = (DiscussData) data;

        vh.titleText.setText(discussData.getTitle());
        vh.subtitleText.setText(discussData.getSubtitle());
        // only the first comment is shown on the card
        if (discussData.getComments() != null && discussData.getComments().size() > 0) {

            // The avatar is loaded from the first comment's URL, with a default avatar drawable
            // handed to the loader; when the list is null or empty these four views are not
            // touched.
            ColorImageLoader.displayImageWithDrawable(vh.avatarImage, discussData.getComments().get(0).getAvatarUrl(), getContext().getResources().getDrawable(R.drawable.ic_default_avatar_7_0));
            vh.nicknameText.setText(discussData.getComments().get(0).getAuthor());
            vh.dateText.setText(formatDate(discussData.getComments().get(0).getTime()));
            vh.contentText.setText(discussData.getComments().get(0).getContent());

        }

        // The listener is replaced on every bind so a reused view opens the item it currently
        // shows, not the one it was created for.
        vh.clickArea.setOnClickListener(v -> {
            onMoreClicked(discussData, v);
        });

        TraceWeaver.o(119155);
        return convertView;
    }


    private void onMoreClicked(DiscussData data, View v) {
        // Routes using the item's more-text value as the jump target with an empty trace id, then
        // records a click event carrying fixed module, page and content descriptors.
        JumpRouter.jumpWithTraceId(context, data.getMoreText(), "");
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", "130")
                .add("page_id", "1302")
                .add("experiment_id", null)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "more_comment")
                .send();
    }
}
