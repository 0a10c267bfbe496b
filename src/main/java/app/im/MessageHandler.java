/*
 * A Handler that casts each message's obj to a String message id and passes it to countDown on a
 * view holder. The holder is held only weakly, so pending messages do not keep it alive; once it
 * is collected, messages are dropped.
 */
package app.im;

import android.os.Handler;
import android.os.Message;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageGameViewHolder;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {
    private final WeakReference<IMMessageGameViewHolder> viewHolderRef;

    public MessageHandler(IMMessageGameViewHolder viewHolder) {
        TraceWeaver.i(92087);
        viewHolderRef = new WeakReference<>(viewHolder);
        TraceWeaver.o(92087);
    }

    @Override
    public void handleMessage(Message msg) {
        TraceWeaver.i(92091);
        super.handleMessage(msg);
        // obj must be a String or null; any other type fails the cast.
        String messageId = (String) msg.obj;
        // The reference is read once, so the holder stays reachable from the check through the
        // call.
        IMMessageGameViewHolder viewHolder = viewHolderRef.get();
        if (viewHolder != null) {
            viewHolder.countDown(messageId);
        }
        TraceWeaver.o(92091);
    }
}
