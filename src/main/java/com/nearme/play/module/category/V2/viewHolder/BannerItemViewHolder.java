/*
 * Declares a view holder whose only constructor passes a null view and position 0 upward.
 */
package com.nearme.play.module.category.V2.viewHolder;

import com.nearme.play.module.base.holder.BaseColorViewHolder;

public class BannerItemViewHolder extends BaseColorViewHolder {


    protected BannerItemViewHolder() {
        super(null, 0);
    }

}
