package app.welfare.ticket;

import app.stat2.StatContext;

import com.oplus.play.standalone.stat.constant.StatConstant;

/**
 * Sends analytics events for voucher screens. The id strings are fixed keys shared with the
 * reporting side, so changing them splits the data.
 */
public class VoucherStats {
    public static void reportGrantClick(String tabName) {
        StatContext.getInstance().newEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .put("mod_id", "10")
                .put("page_id", "100")
                .put("cont_type", "popup")
                .put("cont_desc", "vou_grant")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", tabName)
                .report(true);
    }

    public static void reportGrantExpose() {
        StatContext.getInstance().newEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .put("mod_id", "10")
                .put("page_id", "100")
                .put("cont_type", "popup")
                .put("cont_desc", "vou_grant")
                .report();
    }

    public static void reportDetailClick(String url) {
        // The detail click uses the key module_id where the grant events use mod_id.
        StatContext.getInstance().newEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .put("module_id", "50")
                .put("page_id", "509")
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("cont_id", url)
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "vou_detail")
                .report();
    }
}
