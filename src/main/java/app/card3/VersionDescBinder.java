/*
 * Fills a version-notes card: a version line above an expandable description. getView reuses
 * recycled views through a Holder in the view tag. For a GameIntroBean it builds the version line,
 * then sets the description's collapse state before binding its text.
 */
package app.card3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.module.components.widget.ExpandableTextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.detail.GameIntroBean;

import app.navigation.StringTimeUtils;

import binder.ComponentBinder;

import snippet.ComponentBase;

/**
 * 版本说明卡片
 */
public class VersionDescBinder extends ComponentBinder {
    public VersionDescBinder(Context context, int viewType) {
        super(context, viewType);
        TraceWeaver.i(120791);
        TraceWeaver.o(120791);
    }

    private static class Holder {
        ExpandableTextView descriptionView;
        TextView versionView;

        private Holder() {
            TraceWeaver.i(120779);
            TraceWeaver.o(120779);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, int viewType, View contentView,
                        ViewGroup parent, ComponentBase component) {
        TraceWeaver.i(120794);
        Holder holder;
        if (contentView == null) {
            holder = new Holder();
            contentView = inflater.inflate(R.layout.card_version_desc, parent, false);
            holder.descriptionView = contentView.findViewById(R.id.description);
            holder.versionView = contentView.findViewById(R.id.tv_version);
            contentView.setTag(holder);
        } else {
            holder = (Holder) contentView.getTag();
        }
        if (component != null && component instanceof GameIntroBean) {
            GameIntroBean gameIntroBean = (GameIntroBean) component;
            // Only a count of exactly 4 shows the version line; null is checked first so it is
            // never unboxed, and null or any other count hides the line. Inside, content and
            // duration give four cases. Both present gives "版本 ", the content, two spaces and the
            // time-ago text. Content alone drops the time part, a positive duration alone shows
            // just the time-ago text, and neither hides the line.
            if (gameIntroBean.getCount() != null && gameIntroBean.getCount() == 4) {
                holder.versionView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(gameIntroBean.getContent())) {
                    if (gameIntroBean.getDuration() > 0) {
                        holder.versionView.setText(
                                "版本 " + gameIntroBean.getContent() + "  " + StringTimeUtils.formatTimeAgo(gameIntroBean.getDuration()));
                    } else {
                        holder.versionView.setText("版本 " + gameIntroBean.getContent());
                    }
                } else {
                    if (gameIntroBean.getDuration() > 0) {
                        holder.versionView.setText(StringTimeUtils.formatTimeAgo(gameIntroBean.getDuration()));
                    } else {
                        holder.versionView.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.versionView.setVisibility(View.GONE);
            }
            // The description collapses to two lines. Text of 49 characters or more starts
            // collapsed with expand support, unless the view already reports being expanded; then
            // it stays open without support, as shorter text always does. For example, 60
            // characters on a view that is not expanded give a collapsed text with expand support.
            holder.descriptionView.mainTextView.setmCollapsedLines(2);
            if (gameIntroBean.getTitle().length() >= 49 && !holder.descriptionView.isExpanded()) {
                holder.descriptionView.setIsExpand(false);
                holder.descriptionView.setIsSupportExpand(true);
            } else {
                holder.descriptionView.setIsExpand(true);
                holder.descriptionView.setIsSupportExpand(false);
            }
            holder.descriptionView.bindData(gameIntroBean.getTitle(), null, null);
        }
        TraceWeaver.o(120794);
        return contentView;
    }

}
