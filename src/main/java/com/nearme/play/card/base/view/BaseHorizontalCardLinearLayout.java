/*
 * Lays out card items as rows of horizontal LinearLayouts stacked in this vertical container.
 * populate resets the inherited childCount, adapter and viewHolders and picks 4 columns when the
 * count is a multiple of 4, else 3. addRows then creates a holder per item through the adapter and
 * places it in its row, and bindViewHolders later binds the holders in order. Row margins and gaps
 * between items depend on the column count and on whether the row is the first.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.adapter.VerticalTransCardItemAdapter;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.List;

public class BaseHorizontalCardLinearLayout extends CardLinearLayout {
    private int columnCount = 4;

    public BaseHorizontalCardLinearLayout(Context context) {
        super(context);
        TraceWeaver.i(111360);
        TraceWeaver.o(111360);
    }

    public BaseHorizontalCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111363);
        TraceWeaver.o(111363);
    }

    public BaseHorizontalCardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(111364);
        TraceWeaver.o(111364);
    }

    private void addRows(TransCardItemAdapter adapter, int columns) {
        TraceWeaver.i(111371);
        int childCount = this.childCount;
        int rows = 0;
        // The row count is the item count divided by the column count, rounded up. For example, 7
        // items in 3 columns give 2 full rows plus 1, so 3 rows.
        if (childCount % columns == 0) {
            rows = childCount / columns;
        } else {
            rows = childCount / columns + 1;
        }
        int beginIndex = 0;
        // [beginIndex, endIndex) marks the item range of the current row. It starts as the first
        // row, clipped when there are fewer items than columns.
        int endIndex = Math.min(columns, childCount);
        for (int row = 0; row < rows; row++) {
            LinearLayout child = new LinearLayout(getContext());
            child.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first row gets its own top and bottom margins; later rows share another pair.
            // Every row is inset 12 dp from the left.
            if (row == 0) {
                if (columns == 3) {
                    params.setMargins(
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 12f),
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 4.5f),
                            0,
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 4f));
                } else {
                    params.setMargins(
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 12f),
                            0,
                            0,
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 16f));
                }
            } else {
                if (columns == 3) {
                    params.setMargins(
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 12f),
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 3f),
                            0,
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 2f));
                } else {
                    params.setMargins(
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 12f),
                            0,
                            0,
                            ScreenUtils.resourcesDpToPx(getContext().getResources(), 8f));
                }
            }

            child.setLayoutParams(params);
            child.removeAllViews();
            // Holders are created with this outer layout as parent but attached to the row. Each
            // is added to viewHolders in item order, which bindViewHolders relies on.
            for (int i = beginIndex; i < endIndex; i++) {
                RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(this, i);
                child.addView(viewHolder.itemView);
                ((List) viewHolders).add(viewHolder);
                // The last item in a row has no right margin. The others get a gap of 20 dp with 3
                // columns or 21.3 dp with 4.
                if (i == endIndex - 1) {
                    setItemRightMargin(viewHolder.itemView, 0f);
                    break;
                } else {
                    if (columns == 3) {
                        setItemRightMargin(viewHolder.itemView, 20f);
                    } else {
                        setItemRightMargin(viewHolder.itemView, 21.3f);
                    }
                }
            }
            // Moves the range forward, clipping it at the end. With 7 items and 3 columns the
            // ranges are [0,3), [3,6) and then [6,7), because 7 - 6 = 1 is less than 3.
            if (childCount - endIndex < columns) {
                beginIndex = endIndex;
                endIndex = childCount;
            } else {
                beginIndex += columns;
                endIndex += columns;
            }
            // The row is attached only after it is filled, using the same margin params built
            // above.
            addView(child, params);
        }
        TraceWeaver.o(111371);
    }

    @Override
    public void bindViewHolders(TransCardItemAdapter adapter) {
        TraceWeaver.i(111378);
        if (viewHolders == null || viewHolders.size() == 0) {
            TraceWeaver.o(111378);
            return;
        }
        // As in the frame variant, this binds indexes 0 to childCount-1 and needs a
        // VerticalTransCardItemAdapter.
        for (int i = 0; i < childCount; i++) {
            TransCardItemAdapter.TransCardItemViewHolder viewHolder = viewHolders.get(i);
            ((VerticalTransCardItemAdapter) adapter).onBindViewHolder(viewHolder, i);
        }
        TraceWeaver.o(111378);
    }

    @Override
    public void populate(TransCardItemAdapter adapter, int childCount) {
        TraceWeaver.i(111367);
        this.childCount = childCount;
        this.adapter = adapter;
        removeAllViews();
        if (viewHolders != null) {
            viewHolders.clear();
        }
        // 8 items give 4 columns in 2 rows; 6 items give 3 columns in 2 rows.
        if (childCount % 4 == 0) {
            columnCount = 4;
        } else {
            columnCount = 3;
        }
        addRows(adapter, columnCount);
        TraceWeaver.o(111367);
    }

    public void setItemRightMargin(View item, float margin) {
        TraceWeaver.i(111375);
        // Replaces every margin with the right margin alone. The item must already sit in a
        // LinearLayout row so that its params have this type.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        params.setMargins(
                0,
                0,
                ScreenUtils.resourcesDpToPx(getContext().getResources(), margin),
                0);
        item.setLayoutParams(params);
        TraceWeaver.o(111375);
    }
}
