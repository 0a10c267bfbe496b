/*
 * Builds and sends analytics events for game cards, buttons and page visits on pages 5068, 5069
 * and 5070 through StatContext's event builder: each call creates an event, chains key/value
 * fields and finishes with send(). Exposure methods wrap one StatPositionData in a list and turn
 * it into the opt_obj string with PageStatReporter.buildExposureLogExt. Game-click methods first
 * write the click's values into static fields of RalneLiaStatData and into StringSlots, and only
 * then send the event. That shared state keeps the latest click until another click report
 * overwrites it. Page lifecycle methods send the previous module and page ids, with an empty
 * string in place of null.
 */
package app.ralnelia.stat

import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import com.oplus.play.middleware.comp.common.util.StringSlots
import com.oplus.play.standalone.stat.constant.StatConstant
import app.stat2.PageStatReporter
import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.StatPositionData

/**
 * 快应游戏推荐模块统计上报管理
 */
object RalneLiaStatReporter {

    /**
     * 上报卡片曝光
     */
    fun reportCardExpose(actionId:String?,moduleId: String?,key:String?) {
        // A new StatPositionData and a one-element list are made on each call, because
        // buildExposureLogExt takes a list and this exposure covers a single card.
        val data = StatPositionData()
        val list = ArrayList<StatPositionData>()
        // userId and chainId carry "5068" and "2047", the same pair sent below as page_id and
        // module_id.
        data.userId = "5068"
        data.chainId = "2047"
        // Card id "20000012" is what separates this exposure from reportCardExposePage5068, which
        // uses "20000011". Apart from that, the only difference is that this method also sets
        // sourceKey.
        data.setCardId("20000012")
        data.setModuleId(moduleId)
        data.actionId = actionId
        // The same key is passed to both sourceKey and mainKey.
        data.sourceKey = key
        data.mainKey = key
        list.add(data)
        // opt_obj is the string built from the list, so the card, module, action and key travel
        // inside that one field rather than as separate event fields.
        var optobj = PageStatReporter.buildExposureLogExt(list)
        // The EXPOSE_APP event sends module_id and page_id as plain fields and the encoded list
        // under opt_obj; send() ends the chain.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)).add(
            "module_id", "2047")
            .add("page_id", "5068").add("opt_obj", optobj).send()
    }


    // 推荐游戏卡片点击上报
    fun reportGameClick(pos: String?, optObj: String?, appId: String?, traceId: String, pkgName: String) {
        // These static fields of RalneLiaStatData outlive the call, and every game-click method in
        // this object writes them. Anything that reads them later sees only the most recent click.
        RalneLiaStatData.MODULE_ID_VALUE = "2047"
        RalneLiaStatData.PAGE_ID_VALUE = "5068"
        // The two card-click methods differ only in this value and in the card_id field of the
        // event: "20000012" here, "20000011" in reportFootprintGameClick.
        RalneLiaStatData.CARD_ID_VALUE = "20000012" //20000012推荐游戏卡片 //20000011历史游戏卡片
        RalneLiaStatData.KEY_APP_ID_VALUE = appId
        RalneLiaStatData.KEY_AD_TRACE_ID = traceId
        RalneLiaStatData.KEY_OPT_OBJ_VALUE = optObj
        RalneLiaStatData.POS_VALUE = pos

        // 扩展字段：上级模块、页面、位置、追踪id、应用id、实验、包名
        StringSlots.setModuleId(StatCache.getInstance().module)
        StringSlots.setPageId("5068")
        StringSlots.setPos(pos)
        // Source key and experiment id are the fixed "0", the same values sent as source_key and
        // experiment_id in the event.
        StringSlots.setSourceKey("0")
        StringSlots.setTraceId(traceId)
        StringSlots.setAppId(appId)
        // optObj fills the vid slot here and is sent again as opt_obj in the event.
        StringSlots.setVid(optObj)
        StringSlots.setExperimentId("0")
        StringSlots.setPkgName(pkgName)

        // Fields with no per-call value (card_pos, card_code, target_id, source_key,
        // experiment_id) go out as the constant "0". The nullable pos, appId and optObj are passed
        // to add() unchanged.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add(
            "module_id", "2047")
            .add("page_id", "5068").add("card_id", "20000012")
            .add("card_pos", "0").add("card_code", "0").add("pos", pos)
            .add("target_id", "0").add("source_key", "0").add("trace_id", traceId)
            .add("app_id", appId).add("opt_obj", optObj)
            .add("experiment_id", "0").add(
                "p_k", pkgName).send()

    }


    // 历史游戏卡片点击上报
    fun reportFootprintGameClick(pos: String?, optObj: String?, appId: String?, traceId: String, pkgName: String) {
        // This follows the same steps as reportGameClick: static fields, then StringSlots, then
        // the event. The event itself reads the parameters directly, not the shared state.
        RalneLiaStatData.MODULE_ID_VALUE = "2047"
        RalneLiaStatData.PAGE_ID_VALUE = "5068"
        RalneLiaStatData.CARD_ID_VALUE = "20000011" //20000012推荐游戏卡片 //20000011历史游戏卡片
        RalneLiaStatData.KEY_APP_ID_VALUE = appId
        RalneLiaStatData.KEY_AD_TRACE_ID = traceId
        RalneLiaStatData.KEY_OPT_OBJ_VALUE = optObj
        RalneLiaStatData.POS_VALUE = pos

        // 扩展字段：上级模块、页面、位置、追踪id、应用id、实验、包名
        StringSlots.setModuleId(StatCache.getInstance().module)
        StringSlots.setPageId("5068")
        StringSlots.setPos(pos)
        StringSlots.setSourceKey("0")
        StringSlots.setTraceId(traceId)
        StringSlots.setAppId(appId)
        StringSlots.setVid(optObj)
        StringSlots.setExperimentId("0")
        StringSlots.setPkgName(pkgName)

        // card_id "20000011" is what separates history-card clicks from recommended-card clicks
        // within the GAME_CLICK events.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add(
            "module_id", "2047")
            .add("page_id", "5068").add("card_id", "20000011")
            .add("card_pos", "0").add("card_code", "0").add("pos", pos)
            .add("target_id", "0").add("source_key", "0").add("trace_id", traceId)
            .add("app_id", appId).add("opt_obj", optObj)
            .add("experiment_id", "0").add(
                "p_k", pkgName).send()

    }
///////////////////////////////////////////////////////////////////////////////////
    /**
     * 5069 页面游戏点击上报
     */
    fun reportGameClickPage5069(
        pos: String?, optObj: String?, appId: String?, traceId: String, pkgName: String,
    ) {
        // The static fields get module "50" and page "5069". CARD_ID_VALUE is not written here, so
        // it keeps whatever the last card-click report stored.
        RalneLiaStatData.MODULE_ID_VALUE = "50"
        RalneLiaStatData.PAGE_ID_VALUE = "5069"
        RalneLiaStatData.KEY_APP_ID_VALUE = appId
        RalneLiaStatData.KEY_AD_TRACE_ID = traceId
        RalneLiaStatData.KEY_OPT_OBJ_VALUE = optObj
        RalneLiaStatData.POS_VALUE = pos
        // 扩展字段：上级模块、页面、位置、追踪id、应用id、实验、包名
        StringSlots.setModuleId(StatCache.getInstance().module)
        StringSlots.setPageId("5068")
        StringSlots.setPos(pos)
        StringSlots.setSourceKey("0")
        StringSlots.setTraceId(traceId)
        StringSlots.setAppId(appId)
        StringSlots.setVid(optObj)
        StringSlots.setExperimentId("0")
        StringSlots.setPkgName(pkgName)

        // Unlike the 5068 click reports, this event adds no card_id field. Module "50" and page
        // "5069" are sent as literals.
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.GAME_CLICK,
            StatContext.getDefaultType(true)
        ).add("module_id", "50").add(
            "page_id",
            "5069"
        ).add("card_pos", "0").add(
            "card_code", "0"
        ).add("pos", pos).add("target_id", "0")
            .add("source_key", "0").add(
            "trace_id", traceId
        ).add("app_id", appId).add("opt_obj", optObj)
            .add("experiment_id", "0").add("p_k", pkgName)
            .send()
    }

    /**
     * 5069 页面曝光上报
     */
    fun reportCardExposePage5069(actionId:String?,moduleId: String?,key:String?) {
        // The list is wrapped as in reportCardExpose, but no card id or sourceKey is set; key goes
        // only into mainKey.
        val data = StatPositionData()
        val list = ArrayList<StatPositionData>()
        data.chainId = "50"
        data.userId = "5069"
        data.setModuleId(moduleId)
        data.actionId =actionId
        data.mainKey =key
        list.add(data)
        // The encoded list becomes opt_obj, and the event carries module "50" and page "5069" as
        // plain fields.
        var optobj = PageStatReporter.buildExposureLogExt(list)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)).add(
            "module_id", "50")
            .add("page_id", "5069").add("opt_obj", optobj).send()
    }



    /**
     * 点击收藏按钮
     */
    fun reportCollectClickPage5069(appId: String) {
        // CHINA_RES_CLICK events use the key "mod_id", not "module_id". They describe the tap
        // through cont_type/cont_desc and rela_cont_type/rela_cont_desc, and among the button
        // reports only rela_cont_desc changes: collect, delete or footprint.
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "50").add(
                "page_id",
                "5069"
            ).add("app_id", appId).add("cont_type", "widget").add(
                "cont_desc", "normal_jump"
            ).add("rela_cont_type", "button").add("rela_cont_desc", "collect").send()

    }

    /**
     * 点击删除按钮
     */
    fun reportDeleteClickPage5069(appId: String?) {
        // This matches the collect report except for rela_cont_desc "delete". appId is nullable
        // here, while reportCollectClickPage5069 requires a non-null value.
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "50").add(
                "page_id",
                "5069"
            ).add("app_id", appId).add("cont_type", "widget").add(
                "cont_desc", "normal_jump"
            ).add("rela_cont_type", "button").add("rela_cont_desc", "delete").send()
    }

      ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 5070 页面游戏点击上报
     */
    fun reportGameClickPage5070(
        pos: String?, optObj: String?, appId: String?, traceId: String, pkgName: String,
    ) {
        // This mirrors reportGameClickPage5069 with page "5070"; CARD_ID_VALUE is again left as it
        // was last set.
        RalneLiaStatData.MODULE_ID_VALUE = "50"
        RalneLiaStatData.PAGE_ID_VALUE = "5070"
        RalneLiaStatData.KEY_APP_ID_VALUE = appId
        RalneLiaStatData.KEY_AD_TRACE_ID = traceId
        RalneLiaStatData.KEY_OPT_OBJ_VALUE = optObj
        RalneLiaStatData.POS_VALUE = pos
        // 扩展字段：上级模块、页面、位置、追踪id、应用id、实验、包名
        StringSlots.setModuleId(StatCache.getInstance().module)
        StringSlots.setPageId("5068")
        StringSlots.setPos(pos)
        StringSlots.setSourceKey("0")
        StringSlots.setTraceId(traceId)
        StringSlots.setAppId(appId)
        StringSlots.setVid(optObj)
        StringSlots.setExperimentId("0")
        StringSlots.setPkgName(pkgName)

        // The event fields match the 5069 click report except for page_id "5070", and again no
        // card_id is added.
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.GAME_CLICK,
            StatContext.getDefaultType(true)
        ).add("module_id", "50")
            .add("page_id","5070")
            .add("card_pos", "0")
            .add("card_code", "0")
            .add("pos", pos).add("target_id", "0")
            .add("source_key", "0").add(
            "trace_id", traceId
            )
            .add("app_id", appId).add("opt_obj", optObj)
            .add("experiment_id", "0").add("p_k", pkgName)
            .send()
    }

    /**
     * 5070 页面曝光上报
     */
    fun reportCardExposePage5070(actionId:String?,moduleId: String?,key:String?) {
        // Built the same way as the 5069 exposure, with userId "5070"; chainId stays "50".
        val data = StatPositionData()
        val list = ArrayList<StatPositionData>()
        data.chainId = "50"
        data.userId = "5070"
        data.setModuleId(moduleId)
        data.actionId =actionId
        data.mainKey =key
        list.add(data)
        var optobj = PageStatReporter.buildExposureLogExt(list)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)).add(
            "module_id", "50")
            .add("page_id", "5070").add("opt_obj", optobj).send()
    }
    /**
     * 点击删除按钮
     */
    fun reportDeleteClickPage5070(appId: String?) {
        // A delete tap on page 5070 sends the same fields as reportDeleteClickPage5069 apart from
        // page_id.
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "50").add(
                "page_id",
           "5070"
            ).add("app_id", appId).add("cont_type", "widget").add(
                "cont_desc", "normal_jump"
            ).add("rela_cont_type", "button").add("rela_cont_desc", "delete").send()
    }
/////////////////////////////////////////////////////////////////////////////////////
    /**
     * 5068 页面历史游戏卡片曝光上报
     */
    fun reportCardExposePage5068(actionId:String?,moduleId: String?,key:String?) {
        // History-card exposure for page 5068 sets the same fields as reportCardExpose, but with
        // card id "20000011" and no sourceKey.
        val data = StatPositionData()
        val list = ArrayList<StatPositionData>()
        data.userId = "5068"
        data.chainId = "2047"
        data.setCardId("20000011")
        data.setModuleId(moduleId)
        data.actionId =actionId
        data.mainKey =key
        list.add(data)
        var optobj = PageStatReporter.buildExposureLogExt(list)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)).add(
            "module_id", "2047")
            .add("page_id", "5068").add("opt_obj", optobj).send()
    }

    /**
     * 上报收藏点击
     */
    fun reportCollectClickPage5068(appId: String) {
        // The event has the same shape as the 5069 collect report, with mod_id "2047" and page
        // "5068".
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "2047").add(
                "page_id",
                "5068"
            ).add("app_id", appId).add("cont_type", "widget").add(
                "cont_desc", "normal_jump"
            ).add("rela_cont_type", "button").add("rela_cont_desc", "collect").send()
    }

    /**
     * 上报删除点击
     */
    fun reportDeleteClickPage5068(appId: String) {
        // Only rela_cont_desc "delete" differs from reportCollectClickPage5068.
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "2047").add(
                "page_id",
                "5068"
            ).add("app_id", appId).add("cont_type", "widget").add(
                "cont_desc", "normal_jump"
            ).add("rela_cont_type", "button").add("rela_cont_desc", "delete").send()
    }


    //-------------------------------------------------------------


    /**
     * 上报足迹点击
     */
    fun reportFootprintClick() {
        // This takes no parameters, so unlike the other CHINA_RES_CLICK reports it sends no
        // app_id. Instead it adds card_id "20000011".
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "2047").add(
                "page_id",
                "5068"
            ).add("card_id", "20000011").add("cont_type", "widget").add(
                "cont_desc", "normal_jump"
            ).add("rela_cont_type", "button").add("rela_cont_desc", "footprint").send()
    }
    /**
     * 上报足迹资源位曝光
     */
    fun reportFootprintExpose() {
        // The fields match reportFootprintClick but the event is CHINA_RES_EXPOSE. An exposure and
        // a click of the footprint button therefore differ only in event name.
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", "2047").add(
                "page_id",
                "5068"
            ).add("card_id", "20000011").add("cont_type", "widget").add(
                "cont_desc", "normal_jump"
            ).add("rela_cont_type", "button").add("rela_cont_desc", "footprint").send()

    }
    /**
     * 页面展示上报
     */
    fun reportPageShow(preModId: String?, prePageId: String?) {
        // The elvis operator turns null previous ids into "", so the pre_module_id and pre_page_id
        // keys are always added. For example, reportPageShow(null, "5069") sends pre_module_id ""
        // and pre_page_id "5069".
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true)).add(
                "module_id", "2047"
            ).add("page_id", "5068").add(
                "pre_module_id", preModId
                    ?: ""
            ).add("pre_page_id", prePageId ?: "").send()
    }

    /**
     * 页面数据展示上报
     */
    fun reportPageShowData(preModId: String?, prePageId: String?) {
        // Same fields and null handling as reportPageShow, sent under PAGE_SHOW_DATA.
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
            .add("module_id", "2047").add(
                "page_id",
                "5068"
            ).add(
                "pre_module_id", preModId
                    ?: ""
            ).add("pre_page_id", prePageId ?: "").send()
    }

    /**
     * 页面离开上报
     */
    fun reportPageLeave(preModId: String?, prePageId: String?) {
        // Same fields and null handling as reportPageShow, sent under PAGE_LEAVE.
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.PAGE_LEAVE, StatContext.getDefaultType(true)).add(
                "module_id", "2047"
            ).add("page_id", "5068").add(
                "pre_module_id", preModId
                    ?: ""
            ).add("pre_page_id", prePageId ?: "").send()
    }

}
