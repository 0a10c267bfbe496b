/*
 * Sends analytics events for the voucher page through the StatContext singleton: page leave, page
 * show, show-data and item exposure, plus several click events. Each method builds one event with
 * createEvent, adds a fixed module id, a page id and context passed in by the caller, and sends it
 * at once; nothing is kept between calls. The page id is fixed in every method except
 * reportVoucherGetClick. Page events use the key module_id, while click events use mod_id.
 */
package game.voucher;

import app.stat2.PageStatReporter;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

public class VoucherStatReporter {
    /**
     * duration is treated as a start timestamp on the currentTimeMillis clock, not as a length:
     * dur is the current time minus it. For example, if the call runs 4500 ms after duration, dur
     * is sent as "4500".
     */
    public static void reportPageLeave(long duration, String preModuleId, String prePageId, String preCardId) {
        TraceWeaver.i(121985);
        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.PAGE_LEAVE,
                        StatContext.getDefaultType(true))
                .addParam("module_id", "2028")
                .addParam("page_id", "5304")
                .addParam("pre_module_id", preModuleId)
                .addParam("pre_page_id", prePageId)
                .addParam("pre_card_id", preCardId)
                .addParam("dur", String.valueOf(System.currentTimeMillis() - duration))
                .send();
        TraceWeaver.o(121985);
    }
    /**
     * Wraps one exposed item in a one-element list, keyed by expIid with its module id and page
     * code. The string that PageStatReporter.buildExposureLogExt builds from that list is sent as
     * opt_obj.
     */
    public static void reportItemExpose(String expIid,String preModuleId, String prePageId,long moduleId,String curPageCode,String preCardId) {
        TraceWeaver.i(121989);
        List<StatPositionData> exposureLogData = new ArrayList<StatPositionData>();
        StatPositionData mStatPositionData = new StatPositionData();
        mStatPositionData.setModuleId(String.valueOf(moduleId));
        mStatPositionData.setMainKey(expIid);
        mStatPositionData.setPageCode(curPageCode);
        exposureLogData.add(mStatPositionData);
        String expLogStr = PageStatReporter.buildExposureLogExt(exposureLogData);

        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.EXPOSE_APP,
                        StatContext.getDefaultType(true))
                .addParam("module_id", "2028")
                .addParam("page_id", "5304")
                .addParam("pre_module_id", preModuleId)
                .addParam("pre_page_id", prePageId)
                .addParam("pre_card_id", preCardId)
                .addParam("opt_obj", expLogStr)
                .send();
        TraceWeaver.o(121989);
    }

    /**
     * Sends the previous module, page and card ids so that the show event can be linked to where
     * the user came from.
     */
    public static void reportPageShow(String preModuleId, String prePageId, String preCardId) {
        TraceWeaver.i(121970);
        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.PAGE_SHOW,
                        StatContext.getDefaultType(true))
                .addParam("module_id", "2028")
                .addParam("page_id", "5304")
                .addParam("pre_module_id", preModuleId)
                .addParam("pre_page_id", prePageId)
                .addParam("pre_card_id", preCardId)
                .send();
        TraceWeaver.o(121970);
    }

    /**
     * Takes the same parameters as reportPageShow but sends them under the PAGE_SHOW_DATA event.
     */
    public static void reportPageShowData(String preModuleId, String prePageId, String preCardId) {
        TraceWeaver.i(121980);
        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA,
                        StatContext.getDefaultType(true))
                .addParam("module_id", "2028")
                .addParam("page_id", "5304")
                .addParam("pre_module_id", preModuleId)
                .addParam("pre_page_id", prePageId)
                .addParam("pre_card_id", preCardId)
                .send();
        TraceWeaver.o(121980);
    }

    /**
     * Records a click on an activity entry on page 5304. A null pos, appType, id or clickType is
     * sent as the text "null", because String.valueOf(Object) maps null that way. For example, pos
     * 2 and id 15 send cont_pos "2" and cont_id "15".
     */
    public static void reportHomeActivityClick(Integer pos, Long appType, Long id, Integer clickType) {
        TraceWeaver.i(121998);
        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .addParam("mod_id", "2028")
                .addParam("page_id", "5304")
                .addParam("cont_type", "activity")
                .addParam("cont_id", String.valueOf(id))
                .addParam("cont_pos", String.valueOf(pos))
                .addParam("text_id", String.valueOf(clickType))
                .addParam("app_id", String.valueOf(appType))
                .send();
        TraceWeaver.o(121998);
    }
    /**
     * Identical to reportHomeActivityClick except that page_id is 5306.
     */
    public static void reportActivityClick(Integer pos, Long appType, Long id, Integer clickType) {
        TraceWeaver.i(122005);
        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .addParam("mod_id", "2028")
                .addParam("page_id", "5306")
                .addParam("cont_type", "activity")
                .addParam("cont_id", String.valueOf(id))
                .addParam("cont_pos", String.valueOf(pos))
                .addParam("text_id", String.valueOf(clickType))
                .addParam("app_id", String.valueOf(appType))
                .send();
        TraceWeaver.o(122005);
    }
    /**
     * Records a click on a jump button; contDesc names the button, and appType is sent as given,
     * without conversion.
     */
    public static void reportJumpClick(String appType, String contDesc) {
        TraceWeaver.i(122010);
        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .addParam("mod_id", "2028")
                .addParam("page_id", "5304")
                .addParam("cont_type", "widget")
                .addParam("cont_desc", "normal_jump")
                .addParam("rela_cont_type", "button")
                .addParam("rela_cont_desc", contDesc)
                .addParam("app_id", appType)
                .send();
        TraceWeaver.o(122010);
    }
    /**
     * Records a click on the voucher get button. Unlike in the other click events, the page id
     * comes from the caller, and voucherId goes out as rela_cont_id; a null voucherId becomes the
     * text "null".
     */
    public static void reportVoucherGetClick(String appType, Long voucherId,String pageId) {
        TraceWeaver.i(122018);
        StatContext.getInstance().
                createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .addParam("mod_id", "2028")
                .addParam("page_id", pageId)
                .addParam("cont_type", "widget")
                .addParam("cont_desc", "normal_confirm")
                .addParam("rela_cont_type", "button")
                .addParam("rela_cont_desc", "vou_get")
                .addParam("rela_cont_id", String.valueOf(voucherId))
                .addParam("app_id", appType)
                .send();
        TraceWeaver.o(122018);
    }
}
