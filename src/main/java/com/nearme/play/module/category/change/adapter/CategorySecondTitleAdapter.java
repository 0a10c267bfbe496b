/*
 * Binds each TagCategory in the list to a title row and styles the row whose index equals
 * selectedPosition with the select background, the _85 text color and bold type. Every other row
 * gets a transparent background, the _55 color and normal type. The adapter never moves the
 * selection itself: a click only reports the row index to OnCategorySelectedListener and then
 * rebinds all rows, so the highlight moves only if the listener calls setSelectedPosition during
 * that callback. A null list yields zero rows.
 */
package com.nearme.play.module.category.change.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

/**
 * Adapter that shows the second-level category titles.
 */
public class CategorySecondTitleAdapter extends RecyclerView.Adapter<CategorySecondTitleAdapter.TitleViewHolder> {

    private final Context context;
    /**
     * Held by reference as given and may be null; later changes to it show only after the owner
     * notifies the adapter.
     */
    private final List<TagCategory> tagCategories;
    private final LayoutInflater inflater;
    /**
     * Stays null until setListener is called; while it is null, a click neither reports anything
     * nor rebinds.
     */
    private OnCategorySelectedListener listener;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition says otherwise.
     */
    private int selectedPosition;

    public CategorySecondTitleAdapter(Context context, List<TagCategory> tagCategories) {
        TraceWeaver.i(116128);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tagCategories = tagCategories;
        TraceWeaver.o(116128);
    }

    /**
     * Function to setClick Listener
     *
     * @param listener is Click listener for category
     */
    public void setListener(OnCategorySelectedListener listener) {
        TraceWeaver.i(116129);
        this.listener = listener;
        TraceWeaver.o(116129);
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(116131);
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own size parameters apply.
        View v = inflater.inflate(R.layout.item_second_classify_title, parent, false);
        TitleViewHolder holder = new TitleViewHolder(v);
        TraceWeaver.o(116131);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, final int position) {
        TraceWeaver.i(116133);
        if (tagCategories != null) {
            holder.title.setText(tagCategories.get(position).getName());
        }
        // A fresh listener on each bind captures that bind's position, so a recycled holder always
        // reports the row it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(116105);
                TraceWeaver.o(116105);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(116112);
                // Reporting comes before notifyDataSetChanged, so a selection set by the listener
                // is already in place when every row is rebound.
                if (listener != null) {
                    listener.onCategorySelected(position);
                    notifyDataSetChanged();
                }
                TraceWeaver.o(116112);
            }
        });
        // Both branches set all three properties because holders are recycled: with
        // selectedPosition 2, the holder that drew row 2 bold is reset to normal type when it is
        // reused for row 5.
        if (position == getSelectedPosition()) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.qg_color_common_tab_select_bg_color));
            holder.title.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_85));
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.title.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_55));
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        TraceWeaver.o(116133);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(116141);
        int count = 0;

        if (tagCategories != null) {
            count = tagCategories.size();
        }
        TraceWeaver.o(116141);
        return count;
    }

    /**
     * function to setSelectedPosition
     *
     * @param selectedPosition is the selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        TraceWeaver.i(116146);
        this.selectedPosition = selectedPosition;
        TraceWeaver.o(116146);
    }

    /**
     * Function to getSelectedPosition.
     *
     * @return it return the selectedPosition
     */
    public int getSelectedPosition() {
        TraceWeaver.i(116144);
        int i = selectedPosition;
        TraceWeaver.o(116144);
        return i;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        QgTextView title;
        LinearLayout container;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(116114);
            title = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.ll_container);
            TraceWeaver.o(116114);
        }
    }

    /**
     * Interface to listen for category click.
     */
    public interface OnCategorySelectedListener {
        /**
         * Callback function when a category title is clicked.
         * @param position position of the clicked title.
         */
        void onCategorySelected(int position);
    }

}
