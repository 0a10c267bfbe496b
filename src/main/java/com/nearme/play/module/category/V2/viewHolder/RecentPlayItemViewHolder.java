/*
 * Builds and fills one recent-play item. create inflates the item layout and wraps it in a new
 * holder. bind copies one RecentPlayData into it: it stores the game name in a public field, sets
 * the progress view, loads the icon or a placeholder colour, and installs a click listener. That
 * listener reports the bound game to the ItemClickCallback given at construction.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.play.app_common.R;
import com.nearme.play.commonui.component.SwipeProgressView;
import com.nearme.play.module.base.holder.BaseViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;

import pi.ImageLoadHelper;

import pj.RecentPlayData;

import rj.ItemClickCallback;

import wg.ViewClickTracker;

public class RecentPlayItemViewHolder extends BaseViewHolder {

    private final ItemClickCallback clickListener;

    private final View rootView;

    private final ImageView iconView;
    private final SwipeProgressView progressView;
    /**
     * Set on every bind from the bound game's name; null until the first bind.
     */
    public String gameName;

    public RecentPlayItemViewHolder(View itemView, int pos, ItemClickCallback clickListener) {
        super(itemView, pos);
        TraceWeaver.i(126937);
        this.position = pos;
        this.rootView = itemView;
        this.iconView = itemView.findViewById(R.id.icon);
        this.progressView = itemView.findViewById(R.id.progress);
        this.clickListener = clickListener;

        TraceWeaver.o(126937);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters and the
     * caller decides when the view is added; each call returns a new holder.
     */
    public static RecentPlayItemViewHolder create(LayoutInflater inflater,
            ViewGroup parent,
            int pos,
            ItemClickCallback clickListener) {
        TraceWeaver.i(126940);
        View sonView = inflater.inflate(R.layout.vh_hot_recent_play, parent, false);
        RecentPlayItemViewHolder singleton = new RecentPlayItemViewHolder(
                sonView, pos, clickListener);
        TraceWeaver.o(126940);
        return singleton;
    }

    public void bind(final RecentPlayData data) {
        TraceWeaver.i(126938);
        gameName = data.getGameInfo().getGameName();
        progressView.setProgress(data.getProgress());
        // With an empty icon URL no load is started and the icon shows only the placeholder colour.
        if (!TextUtils.isEmpty(data.getGameInfo().getIconUrl())) {
            // Both branches use the same placeholder colour, so an item looks alike while its icon
            // loads and when it has no icon.
            Drawable defaultDrawable = new ColorDrawable(0x0D000000);
            ImageLoadHelper.load(iconView,
                    data.getGameInfo().getIconUrl(),
                    defaultDrawable);
        } else {
            iconView.setImageDrawable(new ColorDrawable(0x0D000000));
        }
        ItemClickCallback.ClickParams clickParams = new ItemClickCallback.ClickParams();
        // Every click from this holder carries page id "100000" in its ClickParams.
        clickParams.setPageId("100000");
        //<editor-fold desc="点击事件">
        rootView.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(126933);
                TraceWeaver.o(126933);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(126934);
                ViewClickTracker.track(v);
                //跳转
                if (clickListener != null) {
                    clickListener.onItemClick(rootView, data.getGameInfo(),
                            clickParams);
                }

                TraceWeaver.o(126934);
            }
        });
        //</editor-fold>

        TraceWeaver.o(126938);

    }
}
