/*
 * Renders a game card row in a component list, reusing recycled row views through a Holder stored
 * in the view tag. getView inflates the layout and caches its child views once for each fresh
 * view, then hands a GameInfoBean and those views to bindCard. bindCard lays out the same views in
 * two ways depending on player count. A count of exactly 4 shows a short description and a
 * star-decorated subtitle, and any other count shows a featured tag and a subtitle built from a
 * tag and the player count.
 */
package app.card3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import app.detail.GameInfoBean;

import app.navigation.StringTimeUtils;

import binder.ComponentBinder;

import snippet.ComponentBase;

public class GameCardBinder extends ComponentBinder {
    private final Context context;

    /**
     * Caches the card's child views in the row's tag so a recycled row skips repeated findViewById
     * lookups.
     */
    private static class Holder {
        QgRoundedImageView iconView;
        TextView titleView;
        TextView subtitleView;
        TextView tagView;
        TextView downloadView;
        TextView sizeView;

        private Holder() {
            TraceWeaver.i(120775);
            TraceWeaver.o(120775);
        }
    }

    public GameCardBinder(Context context, int viewType) {
        super(context, viewType);
        TraceWeaver.i(120776);
        this.context = context;
        TraceWeaver.o(120776);
    }

    /**
     * A recycled contentView must carry the Holder tag set below, since the else branch casts
     * getTag directly. A null or non-GameInfoBean component leaves the row unbound, still showing
     * whatever it held before.
     */
    @Override
    public View getView(LayoutInflater inflater, int viewType, View contentView, ViewGroup parent, ComponentBase component) {
        TraceWeaver.i(120778);
        Holder holder;
        if (contentView == null) {
            holder = new Holder();
            contentView = inflater.inflate(R.layout.card_game, parent, false);
            holder.iconView = contentView.findViewById(R.id.icon);
            holder.titleView = contentView.findViewById(R.id.title);
            holder.subtitleView = contentView.findViewById(R.id.info);
            holder.tagView = contentView.findViewById(R.id.tag);
            holder.sizeView = contentView.findViewById(R.id.fictitious_play);
            holder.downloadView = contentView.findViewById(R.id.download_count);
            contentView.setTag(holder);
        } else {
            holder = (Holder) contentView.getTag();
        }
        if (component != null && component instanceof GameInfoBean) {
            bindCard(((GameInfoBean) component), holder.iconView, holder.titleView, holder.subtitleView, holder.tagView, holder.sizeView, holder.downloadView);
        }
        TraceWeaver.o(120778);
        return contentView;
    }
    private void bindCard(GameInfoBean gameInfo, QgRoundedImageView iconView, TextView titleView, TextView subtitleView, TextView tagView, TextView sizeView, TextView downloadView) {
        TraceWeaver.i(120781);
        String subtitle;
        subtitleView.setVisibility(View.VISIBLE);
        // getPlayerCount is boxed, so null is checked first, because unboxing null for the
        // comparison would throw. Null and every count other than 4 go to the else branch.
        if (gameInfo.getPlayerCount() != null && gameInfo.getPlayerCount() == 4) {
            tagView.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(gameInfo.getShortDesc())) {
                downloadView.setVisibility(View.GONE);
            } else {
                downloadView.setText(gameInfo.getShortDesc());
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. The padding below converts 4 dp to pixels for the gap beside the
            // icon.
            Drawable startForFeatured = context.getDrawable(R.drawable.start_icon);
            startForFeatured.setBounds(0, 0, startForFeatured.getMinimumWidth(), startForFeatured.getMinimumHeight());
            subtitleView.setCompoundDrawables(startForFeatured, null, null, null);
            subtitleView.setCompoundDrawablePadding(ScreenUtils.resourcesDpToPx(subtitleView.getContext().getResources(), 4f));

            // With both values positive the subtitle joins two formatted values with " | ". With
            // one positive value it shows that value alone, and with neither it is hidden. Age
            // level counts only when non-null. For example, download count 0 and age level 3 take
            // the middle branch and show formatSize(3).
            if (gameInfo.getDownloadCount() > 0) {
                if (gameInfo.getAgeLevel() != null && gameInfo.getAgeLevel() > 0) {
                    subtitle = QgCardUtils.getInstallGameCount(gameInfo.getAgeLevel()) + " | " + QgCardUtils.formatSize(gameInfo.getDownloadCount());
                } else {
                    subtitle = QgCardUtils.getInstallGameCount(gameInfo.getDownloadCount());
                }
            } else if (gameInfo.getAgeLevel() != null && gameInfo.getAgeLevel() > 0) {
                subtitle = QgCardUtils.formatSize(gameInfo.getAgeLevel());
            } else {
                // Nothing to show, so the subtitle view is hidden; it is made visible again at the
                // start of each bind.
                subtitleView.setVisibility(View.GONE);
                subtitle = "";
            }
        } else {
            // Removes the star drawable that a recycled row may still carry from the
            // player-count-4 branch.
            downloadView.setVisibility(View.GONE);
            subtitleView.setCompoundDrawables(null, null, null, null);
            if (gameInfo.isFeatured()) {
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
            // The list, its first element and that element's name are checked in order, so an
            // empty list or a null first tag does not throw. Only the first tag is used: tags
            // "Puzzle" and "Casual" give "Puzzle | " followed by the player-count text for this
            // game id.
            if (gameInfo.getTags() != null && gameInfo.getTags().size() > 0 && gameInfo.getTags().get(0) != null && !TextUtils.isEmpty(gameInfo.getTags().get(0).getName())) {
                subtitle = gameInfo.getTags().get(0).getName() + " | " + StringTimeUtils.getPlayerCount(gameInfo.getGameId());
            } else {
                subtitle = StringTimeUtils.getPlayerCount(gameInfo.getGameId());
            }
        }
        subtitleView.setText(subtitle);
        titleView.setText(gameInfo.getGameName());
        GameInfo.setGifIconPicUrl(iconView, gameInfo.getSummary(), gameInfo.getIconUrl(), new ColorDrawable(0x0D000000));
        TraceWeaver.o(120781);
    }

}
