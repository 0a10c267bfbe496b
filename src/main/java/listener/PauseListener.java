/*
 * A callback that receives a single boolean. The nested NoOpPauseListener accepts each call and
 * does nothing, for places that need a listener but no reaction.
 */
package listener;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 手动点触"暂停"按钮后的接口
 *
 */
public interface PauseListener {

    void onHandPause(boolean isPause);

    class NoOpPauseListener implements PauseListener {
        public NoOpPauseListener() {
            TraceWeaver.i(94228);
            TraceWeaver.o(94228);
        }

        @Override
        public void onHandPause(boolean isPause) {
            // NO-OP
            TraceWeaver.i(94230);
            TraceWeaver.o(94230);
        }
    }
}
