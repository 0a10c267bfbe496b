/*
 * Sends the upgrade popup's statistics events: an exposure when it is shown, and a click with a
 * button description. Each event carries the current page and module from StatCache, with
 * cont_type popup and cont_desc app_update.
 */
package update.dialog;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.oplus.play.standalone.stat.constant.StatConstant;

public class UpgradeStatReporter {

    public static void reportPopupExpose() {
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("mod_id", StatCache.getInstance().getModule())
                .add("cont_type", "popup")
                .add("cont_desc", "app_update")
                .send();
    }

    /**
     * AppUpgradeManager passes close when the dialog is dismissed without a download request.
     */
    public static void reportPopupClick(String desc) {
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("mod_id", StatCache.getInstance().getModule())
                .add("cont_type", "popup")
                .add("cont_desc", "app_update")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", desc)
                .send();
    }
}
