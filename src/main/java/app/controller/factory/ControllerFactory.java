/*
 * Static factories build a loader for a context and a view and return it as a Controller, so
 * callers drive either kind of loader through the same interface.
 */
package app.controller.factory;

import android.content.Context;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.fight.FightGameLoadingBean;
import app.loader.FightGameLoader;
import app.loader.SingleGameLoader;

public class ControllerFactory {

    /**
     * The fight variant also takes the loading bean; each call builds a new loader.
     */
    public static Controller createController(Context context, FightGameLoadingBean fightGameLoadingBean, View view) {
        TraceWeaver.i(2556);
        FightGameLoader fightGameLoader = new FightGameLoader(context, fightGameLoadingBean, view);
        TraceWeaver.o(2556);
        return fightGameLoader;
    }

    /**
     * The single-game variant needs only the context and the view; a new instance is built on
     * every call.
     */
    public static Controller createSimpleController(Context context, View view) {
        TraceWeaver.i(2561);
        SingleGameLoader singleGameLoader = new SingleGameLoader(context, view);
        TraceWeaver.o(2561);
        return singleGameLoader;
    }

    public interface Controller {
        void dismiss();

        void reset();

        void setItems(List<String> items);

        void setListener(ToggleListener listener);

        void setMaxCount(int maxCount);

        void setOffset(int offset);

        void setSelection(int selection);
    }

    /**
     * It has a single method, so it can be supplied as a lambda.
     */
    public interface ToggleListener {
        void onToggle(boolean checked);
    }

}
