/*
 * Placeholder holder subclass built with no root view and view type 0.
 */
package com.nearme.play.module.category.V2.viewHolder;

import com.nearme.play.module.base.holder.BaseColorViewHolder;

public class H5ItemViewHolder extends BaseColorViewHolder {
    protected H5ItemViewHolder() {
        super(null, 0);
    }
}
