/*
 * Sends COMMON_DIALOG_CLICK_COMMON stat events that differ only in the kind value and a few extra
 * fields. Every method creates the event with the default type, tags it with the module and page
 * currently held in StatCache and type 0, then sends it at once. The two button methods also add a
 * null experiment_id, action 4 and the given button text.
 */
package app.ui.common;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

public class DialogStats {

    /**
     * Carries only the shared fields, with kind 34.
     */
    public static void reportDialogClick34() {
        TraceWeaver.i(116333);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("type", "0")
                .add("kind", "34")
                .send();
        TraceWeaver.o(116333);
    }

    /**
     * Kind 31; buttonContent is added as given, without a null check here.
     */
    public static void reportDialogButtonClick31(String buttonContent) {
        TraceWeaver.i(116327);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", null)
                .add("type", "0")
                .add("kind", "31")
                .add("action", "4")
                .add("button_content", buttonContent)
                .send();
        TraceWeaver.o(116327);
    }

    /**
     * Called from ExpandableTabBar.toggle when the container is not visible; sends kind 33 with
     * only the shared fields.
     */
    public static void reportDialogClick33() {
        TraceWeaver.i(116331);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("type", "0")
                .add("kind", "33")
                .send();
        TraceWeaver.o(116331);
    }

    /**
     * Same fields as reportDialogButtonClick31 except that kind is 32.
     */
    public static void reportDialogButtonClick32(String buttonContent) {
        TraceWeaver.i(116329);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", null)
                .add("type", "0")
                .add("kind", "32")
                .add("action", "4")
                .add("button_content", buttonContent)
                .send();
        TraceWeaver.o(116329);
    }
}
