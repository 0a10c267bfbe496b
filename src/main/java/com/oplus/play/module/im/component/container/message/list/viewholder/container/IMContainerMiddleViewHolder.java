/*
 * The container row for middle messages, which, unlike the base class, places the inner message
 * view inside the row's container.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

public class IMContainerMiddleViewHolder extends IMContainerViewHolder {

    public IMContainerMiddleViewHolder(@NonNull View itemView, int viewType, int viewType2, IMMessageAdapter adapter) {
        super(itemView, viewType, viewType2, adapter);
        TraceWeaver.i(96856);
        TraceWeaver.o(96856);
    }

    @Override
    public void setMessageViewHolder(IMMessageViewHolder messageViewHolder) {
        TraceWeaver.i(96864);
        super.setMessageViewHolder(messageViewHolder);
        if (container != null && messageViewHolder != null) {
            container.addView(messageViewHolder.getRootView());
        }
        TraceWeaver.o(96864);
    }

}
