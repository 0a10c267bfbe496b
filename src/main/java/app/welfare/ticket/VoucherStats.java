/*
 * Sends voucher statistics events through StatContext: a click and an exposure for the
 * voucher-grant popup, and a click on a voucher detail jump. Each builds one event from fixed
 * key-value fields plus the tab name or URL it is given.
 */
package app.welfare.ticket;

import app.stat2.StatContext;

import com.oplus.play.standalone.stat.constant.StatConstant;

public class VoucherStats {
    /**
     * Only this event is sent with sendNow(true); the other two use send().
     */
    public static void reportGrantClick(String tabName) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", "10")
                .add("page_id", "100")
                .add("cont_type", "popup")
                .add("cont_desc", "vou_grant")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", tabName)
                .sendNow(true);
    }

    /**
     * Carries no related-content fields, unlike both click events.
     */
    public static void reportGrantExpose() {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .add("mod_id", "10")
                .add("page_id", "100")
                .add("cont_type", "popup")
                .add("cont_desc", "vou_grant")
                .send();
    }

    public static void reportDetailClick(String url) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("module_id", "50")
                .add("page_id", "509")
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("cont_id", url)
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "vou_detail")
                .send();
    }
}
