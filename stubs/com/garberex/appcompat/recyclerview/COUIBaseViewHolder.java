// Stands in for the vendor UI library's COUIBaseViewHolder (com.garberex.appcompat), which no
// registry serves: a RecyclerView holder told to show one data item (a(data, position)).
package com.garberex.appcompat.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class COUIBaseViewHolder<T> extends RecyclerView.ViewHolder {
    public COUIBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Shows the item at the given (real) position. */
    public abstract void a(T data, int position);
}
