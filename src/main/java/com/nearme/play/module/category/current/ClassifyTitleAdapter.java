/*
 * Lists category titles in an adapter-backed view, each row showing a title's icon, its name and a
 * grid of tappable tag chips. setTitles copies the given titles into the adapter's own list and
 * triggers a refresh. getView draws one title per position, rebuilding the tag grid from scratch
 * on every bind and wiring each chip to the OnTagClickListener given at construction. A click
 * reports the tag's id and display name together with the chip view.
 */
package com.nearme.play.module.category.current;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTitleDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.image.ColorImageLoader;
import ui.placeholder.PlaceholderAdapter;

public class ClassifyTitleAdapter extends PlaceholderAdapter {
    /**
     * 上下文
     */
    private final Context context;

    /**
     * 标签点击监听
     */
    private final OnTagClickListener listener;
    /**
     * 数据
     */
    private List<ClassifyTitleDto> titles;

    public ClassifyTitleAdapter(Context context, OnTagClickListener listener) {
        TraceWeaver.i(115912);
        this.titles = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        TraceWeaver.o(115912);
    }

    /**
     * [更新数据]
     *
     * @param titles [标签数据]
     */
    public void setTitles(List<ClassifyTitleDto> titles) {
        TraceWeaver.i(115917);
        if (this.titles == null) {
            this.titles = new ArrayList<>();
        }
        // Elements are copied into the adapter's own list, so later changes to the passed list are
        // not seen until setTitles runs again.
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
        TraceWeaver.o(115917);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(115922);
        int realCount = titles.size();
        TraceWeaver.o(115922);
        return realCount;
    }

    @Override
    public Object getItem(int i) {
        TraceWeaver.i(115929);
        Object item = titles.get(i);
        TraceWeaver.o(115929);
        return item;
    }

    @Override
    public long getItemId(int i) {
        TraceWeaver.i(115932);
        TraceWeaver.o(115932);
        // The position serves as the id, so ids change whenever setTitles reorders or replaces the
        // titles.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TraceWeaver.i(115937);
        super.getView(i, view, viewGroup);
        // A fresh holder is filled only when a new row is inflated; a recycled row reuses the
        // holder stored in its tag, and the one built here is dropped.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_classify_title, viewGroup, false);
            holder.icon = view.findViewById(R.id.iv_classify_icon);
            holder.title = view.findViewById(R.id.iv_classify_title);
            holder.tagContainer = view.findViewById(R.id.ll_container);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (titles != null) {
            ClassifyTitleDto title = titles.get(i);
            if (title != null) {
                holder.title.setText(title.getTitleName());
                ColorImageLoader.displayImage(holder.icon, title.getIconUrl(), R.drawable.ic_classify_default_icon);

                List<ClassifyTagDto> tagSets = title.getClassifyTags();
                int size = tagSets.size();
                int row = 0;
                if (size > 0) {
                    // Each row holds three tags, so the row count rounds up: 7 tags give 7 / 3 + 1
                    // = 3 rows, 6 tags give 2, and no tags give 0.
                    row = size % 3 == 0 ? size / 3 : size / 3 + 1;
                }
                holder.tagContainer.removeAllViews(); // 动态添加子view前，先清空已存在的子view
                for (int j = 0; j < row; j++) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.removeAllViews();
                    // Each row is full width and 48 dp tall, converted to pixels for the screen's
                    // density.
                    LinearLayout.LayoutParams tagParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.resourcesDpToPx(context.getResources(), 48));

                    linearLayout.setLayoutParams(tagParam);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int k = 0; k < 3; k++) {
                        // This ends the last row early: with 7 tags, row 2 takes index 6, then k =
                        // 1 reaches index 7 and breaks.
                        if (tagSets.size() <= (j * 3 + k)) {
                            break;
                        }
                        ClassifyTagDto tag = tagSets.get(j * 3 + k);
                        TextView tagView = new TextView(context);
                        // Every chip has the same 68 by 32 dp size with a 10 dp gap on its right,
                        // so the text length does not change the grid.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 68),
                                ScreenUtils.resourcesDpToPx(context.getResources(), 32));
                        lp.rightMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 10);
                        tagView.setLayoutParams(lp);
                        tagView.setGravity(Gravity.CENTER);
                        tagView.setTextSize(12);
                        tagView.setTextColor(context.getResources().getColor(R.color.color_category_tag_text));
                        tagView.setText(tag.getCustomTagName());
                        tagView.setBackgroundResource(R.drawable.bg_category_tag);
                        // setForceDarkAllowed exists only from API 29 (Q), so older devices skip
                        // it; turning it off keeps the chip's own colors when the system forces
                        // dark mode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            tagView.setForceDarkAllowed(false);
                        }

                        // The lambda captures this chip's tag, so each chip reports its own tag
                        // even though the grid is rebuilt on every bind.
                        tagView.setOnClickListener(v -> handleTagClick(tag, v));
                        linearLayout.addView(tagView);
                    }
                    holder.tagContainer.addView(linearLayout);
                }
            }
        }

        TraceWeaver.o(115937);
        return view;
    }

    /**
     * 点击事件处理
     *
     * @param tag     点击标签
     * @param tagView view
     */
    private void handleTagClick(ClassifyTagDto tag, View tagView) {
        // The tag id is passed as the listener's tagContent argument, and the custom tag name as
        // tagName.
        listener.onTagClick(tagView, tag.getTagId(), tag.getCustomTagName());
    }

    public interface OnTagClickListener {
        /**
         * 标签被点击
         *
         * @param tagView    View
         * @param tagContent 标签id
         * @param tagName    name的值
         */
        void onTagClick(View tagView, long tagContent, String tagName);
    }

    /**
     * Holds the three views looked up after inflation, so a recycled row does not have to call
     * findViewById again.
     */
    private static class ViewHolder {
        QgImageView icon;
        QgTextView title;
        LinearLayout tagContainer;

        private ViewHolder() {
            TraceWeaver.i(115888);
            TraceWeaver.o(115888);
        }
    }
}
