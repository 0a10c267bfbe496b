/*
 * Keeps this package's log-upload tasks as one string of JSON records, each preceded by '#',
 * cached in existPushInfo and stored in SPUtil under existSpKey. Tasks arrive from push messages,
 * kit task lists or raw records; they are parsed into TraceConfigDto, deduplicated by traceId and
 * appended. Finished tasks are rewritten with isUpload=1, and tasks that ended before the
 * retention window are removed. findCurrentTraceDto picks the highest-traceId task of the local
 * business for the dynamic config manager, and checkAllPushTask starts uploads for ended tasks.
 * Most methods reload the cache from SPUtil only when it is empty, so the field can run ahead of
 * storage until a method writes it back.
 */
package com.heytap.log.config;

import android.text.TextUtils;

import com.heytap.log.Logger;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.log.nx.obus.TaskStatisicsBean;
import com.heytap.log.strategy.TaskConv;
import com.heytap.log.uploader.UploadManager;
import com.heytap.log.util.AppUtil;
import com.heytap.log.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiConfigManager {
    private static final String TAG = "NearX-HLog_MultiConfigManager";
    private Logger logger;
    //15s 防止频繁检查
    public static final long CHECK_UPLOAD_INTERVAL_TIME = 15 * 1000;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    //任务结束超过该时间之后 将删除对应的任务, 默认7天
    private long MAX_PUSH_TIME_DAY = 7 * DAY;
    /**
     * Time of the last checkAllPushTask pass that was not throttled. It starts at 0, so the first
     * call always runs.
     */
    private long prevCheckUploadTime = 0;
    private final String pkgName;
    /**
     * Storage key for this package's task list. For example, pkgName "com.a" gives
     * "opush-nx-dto-com.a", so each package keeps its own list.
     */
    private final String existSpKey;
    /**
     * In-memory copy of the stored task list, in the form "#{record}#{record}". Splitting on '#'
     * gives an empty first element, which parserJsonToDto turns into null and callers skip.
     */
    private String existPushInfo;
    /**
     * When true, findCurrentTraceDto(long) rereads the list from SPUtil and clears the flag.
     */
    private boolean existPushInfoChanged = false;

    public MultiConfigManager(final Logger logger, final String pkgName) {
        this.logger = logger;
        //按配置的文件过期天数计算任务保留时间
        this.MAX_PUSH_TIME_DAY = this.logger.getLogConfig().getFileExpireDays() * DAY;
        this.pkgName = pkgName;
        this.existSpKey = "opush-nx-dto-" + pkgName;
        // Runs last because it needs logger and existSpKey to be set. It applies the best stored
        // task to the dynamic config as soon as the manager exists.
        findCurrentTraceDto();
    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * 添加生效的某一个pushtask
     */
    public synchronized void addPushTaskInfo(final String info) {
        // Empty input adds nothing.
        if (TextUtils.isEmpty(info)) {
            return;
        }

        final TraceConfigDto detDto = parserJsonToDto(info);
        // Deduplication is by traceId only. A record whose traceId is already stored is dropped,
        // even if its other fields differ.
        if (isExsitPushTaskDto(detDto)) {
            return;
        }

        // Loads the stored list before appending, so records saved earlier are not overwritten by
        // a list that holds only the new one.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        // Appends in memory only, with a leading '#'. For example, an empty list plus {A} becomes
        // "#{A}". Callers persist the result through refreshPushTastList.
        existPushInfo = existPushInfo + "#" + info;


    }

    //检查是否有没有上传的任务
    public void checkAllPushTask() {
        logger.debug(TAG, "checkAllPushTask");
        final long currTime = System.currentTimeMillis();
        // Throttles checks to one per 15 s. For example, if the last pass ran at 100,000 ms, a
        // call at 110,000 ms is ignored because 110,000 < 115,000.
        if (currTime < prevCheckUploadTime + CHECK_UPLOAD_INTERVAL_TIME) {
            logger.debug(TAG, "检查是否需要上传太频繁,忽略");
            return;
        }
        prevCheckUploadTime = currTime;
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }


        logger.debug(TAG, "checkAllPushTask existPushInfo : " + existPushInfo);

        if (!TextUtils.isEmpty(existPushInfo)) {
            //先清理掉过期的任务数据 防止上传的数据太多
            clearOldTraceIds();
            String[] pushInfo = existPushInfo.split("#");
            for (String info : pushInfo) {
                //检查其他的 失败的 trace id 然后重新上传
                logger.d(TAG, "任务info : " + info);
                final TraceConfigDto dto = parserJsonToDto(info);
                logger.d(TAG, "dto " + dto);

                if (dto == null) {
                    continue;
                }
                // Tasks already flagged isUpload=1 are never uploaded again.
                if (dto.getIsUploaded() == 1) {
                    logger.debug(TAG, "checkAllPushTask dto 已经上传或者kit任务 : " + dto.getTraceId());
                    continue;
                }

                final String business = logger.getLogConfig().getBusiness();
                // Only tasks of the configured business are handled. An empty local business skips
                // every task.
                if (TextUtils.isEmpty(business) || !business.equalsIgnoreCase(dto.getBusiness())) {
                    logger.d(TAG, "checkAllPushTask 任务 business 不匹配 : " + dto.getBusiness());
                    continue;
                }


                // Only tasks whose end time has passed are uploaded; running tasks wait for a
                // later check.
                if (System.currentTimeMillis() > dto.getEndTime()) {
                    // Source 1 tasks: a system app uploads them itself. Otherwise they go to the
                    // kit helper and are marked finished so they are raised only once. If kit mode
                    // is unavailable, nothing happens and the task is retried on the next check.
                    if (dto.getSrc() == 1) {
                        logger.d(TAG, "kit 任务ID : " + dto.getTraceId());
                        if (AppUtil.isSystemApp()) {
                            logger.d(TAG, "是系统应用,采用SDK模式上传");
                            logger.innerMultiUpload(dto, false);
                        } else {
                            logger.d(TAG, "KitStrategyHelper:" + logger.getKitStrategyHelper() + " isCanUseKitMode : " + (logger.getKitStrategyHelper() != null && logger.getKitStrategyHelper().isCanUseKitMode()));
                            //上报任务给kit
                            if (logger.getKitStrategyHelper() != null && logger.getKitStrategyHelper().isCanUseKitMode()) {
                                logger.d(TAG, "开始触发kit 任务ID : " + dto.getTraceId() + " 上传");
                                logger.getKitStrategyHelper().raiseUploadTask(dto.getBusiness(), "" + dto.getTraceId());
                                //将该任务标记为 上传过, 即不让再次上传了
                                markPushTaskFinish(dto.getTraceId());
                            }
                        }
                    } else {
                        // Other sources upload in-process. They are not marked finished here, so
                        // their upload state is left to whatever handles the upload.
                        logger.innerMultiUpload(dto, false);
                    }
                }
            }
        }
    }

    /**
     * 1、收到了推送的任务，
     * check 是否之前存在 ，如果没有，上报收到任务
     * 增加task
     * 刷新存在内存里的任务列表
     * 找出最新生效的dto
     * 任务已经结束则立即上传
     */
    public void checkOPushPushTask(final String info) {

        // Push payloads are flat JSON with no action wrapper, and their source is set to 2.
        final TraceConfigDto dto = parserOpushJsonToDto(info);

        if (dto == null) {
            return;
        }

        //判断推送任务的 business 是否与本地 business 对应
        String business = logger.getLogConfig().getBusiness();
        // A push for another business is ignored entirely, so no statistic is reported and nothing
        // is stored.
        if(!business.equalsIgnoreCase(dto.getBusiness())){
            logger.debug(TAG, "opush business is not equal to local business !");
            return;
        }

        logger.debug(TAG, "checkOPushPushTask dto : " + dto.toString());

        // Reports receipt only the first time a traceId is seen, so a repeated push does not count
        // twice.
        final boolean isExsit = isExsitPushTaskDto(dto);
        if (!isExsit && logger != null && logger.getContext() != null) {
            logger.debug(TAG, "Push dto REV_TASK");
            TaskStatisicsBean taskBean = new TaskStatisicsBean(dto.getTraceId(), dto.getBusiness(), dto.getTracePkg(), 200, "", 0L);
            taskBean.setTaskChannel(1);
            taskBean.setTaskType(0);
            logger.reportStatistic(logger.getContext(), "sdk_rev_task", taskBean);
        }

        // Order matters: append the record, persist the list, then choose the effective config
        // from the freshly stored list.
        updatePushTaskInfo(dto);
        refreshPushTastList();
        findCurrentTraceDto(0);

        //任务已经结束
        if(System.currentTimeMillis() > dto.getEndTime()){
            // A task whose window has already closed is uploaded at once. force==0 is passed as
            // the boolean argument, and the record is not marked uploaded here.
            logger.uploadMulti(logger.getLogConfig().getBusiness(), dto.getTraceId() + "", dto.getBeginTime(), dto.getEndTime(), dto.getForce()==0,"",new UploadManager.UploaderListener() {
                @Override
                public void onUploaderSuccess() {
                    if (logger.getSimpleLog() != null) {
                        logger.debug(TAG,"push log successfully with remote push config !");
                    }
                }

                @Override
                public void onUploaderFailed(final String msg) {
                    if (logger.getSimpleLog() != null) {
                        logger.debug(TAG,"push log failure with remote push config !");
                    }
                }
            });
        }
    }

    //清理旧日志任务 定期清理旧日志任务数据
    public void clearOldTraceIds() {
        // Deletes every record whose end time is older than the retention window.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] parserInfo = existPushInfo.split("#");
            if (parserInfo.length > 0) {
                for (String info : parserInfo) {
                    TraceConfigDto detDto = parserJsonToDto(info);
                    // For example, with 7 days kept (604,800,000 ms), a task that ended 8 days ago
                    // is deleted and one that ended 6 days ago stays.
                    if (detDto != null && (System.currentTimeMillis() - detDto.getEndTime() > MAX_PUSH_TIME_DAY)) {
                        deletePushTaskInfo(detDto.getTraceId());
                        // deletePushTaskInfo has already rewritten existPushInfo. The loop keeps
                        // walking the array split before any deletion.
                        SPUtil.getInstance().put(existSpKey, existPushInfo);
                    }
                }
            }
        }
    }


    /**
     * Builds the stored record format that parserJsonToDto reads back: action "enable_log_upload"
     * wrapping a content object. "isUpload" and "source" carry the upload flag and origin.
     */
    public String convDtoToJson(TraceConfigDto dto) {
        if (dto == null) {
            return "";
        }

        JSONObject json = new JSONObject();
        JSONObject contentJson = null;
        try {
            json.put("action", "enable_log_upload");
            contentJson = new JSONObject();
            contentJson.put("business", dto.getBusiness());
            contentJson.put("traceId", dto.getTraceId());
            contentJson.put("imei", dto.getPhyid());
            contentJson.put("openId", dto.getOpenid());
            // registrationId is always written empty.
            contentJson.put("registrationId", "");
            contentJson.put("beginTime", dto.getBeginTime());
            contentJson.put("endTime", dto.getEndTime());
            contentJson.put("force", dto.getForce());
            contentJson.put("tracePkg", dto.getTracePkg());
            contentJson.put("level", dto.getLevel());
            contentJson.put("console", dto.getConsole());
            contentJson.put("maxLogSize", dto.getMaxLogSize());
            contentJson.put("configurationChecks", dto.getTimesPerDay());
            contentJson.put("maxLogInCache", dto.getQueueSize());
            contentJson.put("nearxTraceSimpleRate", dto.getSample());
            contentJson.put("keyWords", dto.getKeyWords());
            contentJson.put("source", dto.getSrc());
            contentJson.put("isUpload", dto.getIsUploaded());
            json.put("content", contentJson);
            return json.toString();
        } catch (JSONException e) {
            // If serialization fails, the error is logged and an empty string is returned, which
            // callers skip instead of appending.
            logger.getSimpleLog().e(TAG, e.toString());
        }

        return "";
    }

    /**
     * 删除所有已经存在的推送消息
     */
    public void deleteAllPushTaskInfo() {
        // Clears storage and memory together, so no later lazy reload brings old tasks back.
        SPUtil.getInstance().put(existSpKey, "");
        existPushInfo = "";
    }

    /**
     * 删除指定的任务
     *
     * @param traceId
     */
    public void deletePushTaskInfo(final long traceId) {

        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }
        // Works on a snapshot, because existPushInfo is replaced below.
        final String curExistInfo = existPushInfo;

        if (TextUtils.isEmpty(curExistInfo)) {
            return;
        }

        String[] pushInfo = curExistInfo.split("#");
        List<TraceConfigDto> dtos = new ArrayList<>();
        if (pushInfo.length > 0) {

            for (String info : pushInfo) {
                TraceConfigDto dto = parserJsonToDto(info);
                // The matching record is dropped. Records that fail to parse are also dropped,
                // because only parsed non-matching records are kept.
                if (dto != null && traceId == dto.getTraceId()) {
                    logger.debug(TAG, "删除指定info 信息 : " + info);
                    logger.debug(TAG, "删除指定traceid 信息 : " + traceId);
                    logger.debug(TAG, "删除指定existPushInfo 信息 : " + curExistInfo);
                } else if (dto != null) {
                    logger.debug(TAG, "不需要删除指定info 信息 : " + info);
                    dtos.add(dto);
                }
            }


            // The size check holds for any list, so the string is rebuilt and stored even when no
            // record remains, which leaves an empty string.
            if (dtos.size() >= 0) {
                logger.debug(TAG, "不需要删除指定info 信息 : " + dtos);
                String newInfo = "";
                for (TraceConfigDto dto : dtos) {
                    if (dto != null) {
                        final String tempInfo = convDtoToJson(dto);
                        if (!TextUtils.isEmpty(tempInfo)) {
                            // Each kept record is serialized again with a leading '#', which keeps
                            // the "#{...}" layout.
                            newInfo = newInfo + "#" + tempInfo;
                        }
                    }
                }
                existPushInfo = newInfo;
                logger.debug(TAG, "删除后existPushInfo 信息 : " + existPushInfo);

                SPUtil.getInstance().put(existSpKey, existPushInfo);
            }
        }
    }

    /**
     * 同步kit任务配置
     *
     * @param info
     */
    public void doSynKitTaskConfigs(final String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }

        // Kit task text is converted by TaskConv. The list overload then sets source 0, adds
        // unseen tasks and persists once.
        List<TraceConfigDto> dtoList = TaskConv.convKitToDtos(info);
        updatePushTaskInfo(dtoList);
    }

    /**
     * 获取 生效的 dto
     */
    public void findCurrentTraceDto() {
        // Unlike findCurrentTraceDto(long), this version ignores isEffort and the upload flag, and
        // it never clears the dynamic config when no task matches.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
            logger.debug("HLog", "findCurrentTraceDto existPushInfo : " + existPushInfo);
        }

        TraceConfigDto effortDto = null;

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] pushInfo = existPushInfo.split("#");
            if (pushInfo.length > 0) {
                for (String info : pushInfo) {
                    final TraceConfigDto temp = parserJsonToDto(info);
                    if (temp == null) {
                        continue;
                    }

                    //  条件1：还没有选中的dto，第一条直接作为
                    //  初始化的dto
                    //  条件2：traceId 更大的任务，
                    //  条件3：business 同一个才生效
                    final boolean canUse = temp.getBusiness().equalsIgnoreCase(logger.getLogConfig().getBusiness())
                            && (effortDto == null || temp.getTraceId() > effortDto.getTraceId());
                    // The task with the highest traceId in the local business wins. For example,
                    // stored traceIds 5 and 9 of that business select 9.
                    if (canUse) {
                        effortDto = temp;
                    }
                }

                if (effortDto != null) {
                    //如果有有效的临时dto，则设置到dyn
                    logger.getDynConfigManager().setConfigDto(effortDto);
                }
            }
        }
    }

    /**
     * 获取 生效的 dto
     * 没有生效的则清空dyn中的配置
     */
    public synchronized void findCurrentTraceDto(final long curTraceId) {

        // The list is reloaded from storage when it is empty or flagged as changed.
        if (TextUtils.isEmpty(existPushInfo) || existPushInfoChanged) {
            existPushInfoChanged = false;
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        logger.debug("HLog", "findCurrentTraceDto existPushInfo : " + existPushInfo);
        TraceConfigDto effortDto = null;

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] pushInfo = existPushInfo.split("#");
            if (pushInfo.length > 0) {
                for (String info : pushInfo) {
                    final TraceConfigDto temp = parserJsonToDto(info);
                    // Uploaded tasks are never chosen as the active config.
                    if (temp == null || temp.getIsUploaded() == 1) {
                        continue;
                    }

                    //  条件1：开始的任务还没有上传，可以允许作为临时的
                    //  初始化的dto
                    //  条件2：traceId 更大的任务，
                    //  条件3：business 同一个才生效
                    final boolean canUse = temp.isEffort()
                            && temp.getBusiness().equalsIgnoreCase(logger.getLogConfig().getBusiness())
                            && (effortDto == null || temp.getTraceId() > effortDto.getTraceId());
                    if (canUse) {
                        effortDto = temp;
                    }

                }

                // When records exist but none is effective, the dynamic config is cleared with
                // null. When the list is empty, the config is left unchanged.
                if (effortDto != null && effortDto.isEffort()) {
                    logger.debug(TAG,"开始生效的配置 : " + effortDto);
                    //如果有有效的临时dto，则设置到dyn
                    logger.getDynConfigManager().setConfigDto(effortDto);
                } else {
                    logger.getDynConfigManager().setConfigDto(null);
                }


            }
        }
    }

    public void flushCurrentTraceDto() {
        // Always rereads storage before choosing, so changes written by other users of the same
        // key are picked up.
        existPushInfo = SPUtil.getInstance().getString(existSpKey, "");

        logger.debug("HLog", "flushCurrentTraceDto existPushInfo : " + existPushInfo);

        findCurrentTraceDto(0);
    }

    /**
     * 找到指定的dto
     *
     * @param traceId
     * @return
     */
    public TraceConfigDto findDtoByTraceId(final long traceId) {
        // Returns the first record with the given traceId, or null if none matches.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] pushInfo = existPushInfo.split("#");
            for (String info : pushInfo) {
                final TraceConfigDto temp = parserJsonToDto(info);
                if (temp == null){
                    continue;
                }

                if (traceId == temp.getTraceId()) {
                    return temp;
                }
            }
        }

        return null;
    }

    /**
     * 获取本地的任务trace 列表
     *
     * @return
     */
    public List<TraceConfigDto> getLocalTraceList() {
        // Returns null, not an empty list, when nothing is stored. Callers must check for null.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        if (!TextUtils.isEmpty(existPushInfo)) {

            String[] pushInfo = existPushInfo.split("#");
            if (pushInfo.length > 0) {
                List<TraceConfigDto> dtos = new ArrayList<>();
                for (String info : pushInfo) {
                    TraceConfigDto temp = parserJsonToDto(info);
                    if (temp != null) {
                        dtos.add(temp);
                    }
                }
                return dtos;
            }
        }
        return null;
    }

    /**
     * 判断 是否已经存在推送到本地的dto
     *
     * @param dto
     * @return
     */
    public boolean isExsitPushTaskDto(TraceConfigDto dto) {
        // Matches on traceId alone. The dto argument is dereferenced for each parsed record.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] pushInfo = existPushInfo.split("#");
            if (pushInfo.length > 0) {
                for (String info : pushInfo) {
                    TraceConfigDto temp = parserJsonToDto(info);
                    if (temp != null && dto.getTraceId() == temp.getTraceId()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 判断 该traceId 是否为本地处理的任务
     *
     * @param traceId
     * @return
     */
    public boolean isLocalTaskTraceId(long traceId) {
        // An unknown traceId returns false. Non-source-1 tasks return true, and source-1 tasks
        // return true only for a system app.
        TraceConfigDto dto = findDtoByTraceId(traceId);

        //检查是否是kit新任务 系统应用才使用
        if (dto != null && AppUtil.isSystemApp() && dto.getSrc() == 1) {
            return true;
        }

        //非kit任务
        if (dto != null && dto.getSrc() != 1) {
            return true;
        }

        return false;
    }

    /**
     * 判断 是否有效的dto配置, 是有效的TraceId
     *
     * @param traceId
     * @return
     */
    public boolean isValidPushTaskTraceId(final long traceId) {
        // Unknown traceIds count as valid (true). A stored record is valid only while isUpload is
        // 0, so traceId 7 with isUpload=1 returns false.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] pushInfo = existPushInfo.split("#");
            if (pushInfo.length > 0) {
                for (String info : pushInfo) {
                    TraceConfigDto temp = parserJsonToDto(info);
                    if (temp != null && traceId == temp.getTraceId()) {
                        logger.debug(TAG, "traceId " + temp.getTraceId() + " have already exsited in local !");
                        if (temp.getIsUploaded() != 0) {
                            //判断 该同一个traceid 是否已经在本地 是否已经上传了
                            logger.debug(TAG, "traceId " + temp.getTraceId() + " have already uploaded in local !");
                            return false;
                        } else {
                            //还没有上传则有效
                            return true;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 根据当前traceid 判断是否已经存在
     *
     * @param traceId
     * @return
     */
    public boolean isExsitPushTaskTraceId(final long traceId) {

        // Same traceId lookup as findDtoByTraceId, but it returns only whether a record was found.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }


        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] pushInfo = existPushInfo.split("#");
            if (pushInfo.length > 0) {
                for (String info : pushInfo) {
                    TraceConfigDto temp = parserJsonToDto(info);
                    if (temp != null && traceId == temp.getTraceId()) {
                        logger.debug(TAG, "traceId " + temp.getTraceId() + " have already exsited in local !");
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 标记该任务完成
     *
     * @param info
     */
    public void markPushTaskFinish(final String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }

        // The string must be a full "enable_log_upload" record. Anything else parses to null and
        // nothing is marked.
        TraceConfigDto infoDto = parserJsonToDto(info);
        markPushTaskFinish(infoDto);
    }

    /**
     * 标记该任务完成
     *
     * @param traceId
     */
    public void markPushTaskFinish(final long traceId) {
        // Looks up the stored record first; an unknown traceId marks nothing.
        TraceConfigDto infoDto = findDtoByTraceId(traceId);
        markPushTaskFinish(infoDto);
    }

    /**
     * Rewrites the whole list with the target's record set to isUpload=1. Records that fail to
     * parse are dropped, and if none parse, storage is left untouched.
     */
    public synchronized void markPushTaskFinish(TraceConfigDto target) {
        if (target == null) {
            return;
        }

        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        if (TextUtils.isEmpty(existPushInfo)) {
            return;
        }

        String[] pushInfo = existPushInfo.split("#");
        List<TraceConfigDto> dtos = new ArrayList<>();
        if (pushInfo.length > 0) {
            for (String info : pushInfo) {
                TraceConfigDto temp = parserJsonToDto(info);

                // Compares by traceId, so the stored copy is flagged even if target's other fields
                // differ.
                if (temp != null && target.getTraceId() == temp.getTraceId()) {
                    temp.setIsUploaded(1);
                }

                if (temp != null) {
                    dtos.add(temp);
                }
            }

            if (!dtos.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (TraceConfigDto dto : dtos) {
                    if (dto != null) {
                        final String tempInfo = convDtoToJson(dto);
                        if (!TextUtils.isEmpty(tempInfo)) {
                            sb.append("#");
                            sb.append(tempInfo);
                        }
                    }
                }

                existPushInfo = sb.toString();
                SPUtil.getInstance().put(existSpKey, existPushInfo);
            }
        }
    }


    /**
     * 判断 是否适用 得dto配置
     *
     * @param dto
     * @return
     */
    public boolean isValidPushTaskDto(TraceConfigDto dto) {
        // A task counts as valid only while its upload flag is 0.
        if (dto != null) {
            return dto.getIsUploaded() == 0;
        }
        return false;
    }


    /**
     * 判断 是否适用 得dto配置
     *
     * @param info
     * @return
     */
    public boolean isValidPushTaskDto(final String info) {
        if (TextUtils.isEmpty(info)) {
            return false;
        }

        return isValidPushTaskDto(parserJsonToDto(info));
    }


    /**
     * 判断 是否适用 得dto配置
     *
     * @param traceId
     * @return
     */
    public boolean isValidPushTaskDto(final long traceId) {
        // An unknown traceId gives false here, while isValidPushTaskTraceId gives true for the
        // same case.
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] pushInfo = existPushInfo.split("#");
            if (pushInfo.length > 0) {
                for (String info : pushInfo) {
                    TraceConfigDto temp = parserJsonToDto(info);
                    if (temp != null && traceId == temp.getTraceId()) {
                        return isValidPushTaskDto(temp);
                    }
                }
            }
        }
        return false;
    }


    /**
     * 删除本地的 没有找到的 TraceList列表
     *
     * @param remoteTraceList
     */
    public void noFindAndDeleteLocalTaskInfo(List<TraceConfigDto> remoteTraceList) {

        // An empty or null remote list deletes nothing, so a failed or empty fetch does not wipe
        // local tasks.
        if (remoteTraceList == null || remoteTraceList.size() == 0) {
            return;
        }

        List<TraceConfigDto> localTraceList = getLocalTraceList();
        if (localTraceList != null && localTraceList.size() > 0) {

            for (TraceConfigDto localDto : localTraceList) {
                if (localDto == null) {
                    continue;
                }

                long localTraceId = localDto.getTraceId();
                boolean serverHasFound = false;
                for (TraceConfigDto remoteDto : remoteTraceList) {
                    if (remoteDto == null) {
                        continue;
                    }

                    long remoteTraceId = remoteDto.getTraceId();
                    if (localTraceId == remoteTraceId) {
                        serverHasFound = true;
                        break;
                    }
                }

                // Local tasks missing from the remote list are deleted. Each deletion rewrites and
                // persists the list.
                if (!serverHasFound) {
                    deletePushTaskInfo(localTraceId);
                }
            }
        }
    }

    /**
     * 拼接 dtolist
     *
     * @param dtoList
     */
    public void updatePushTaskInfo(List<TraceConfigDto> dtoList) {
        if (dtoList == null || dtoList.isEmpty()) {
            return;
        }

        for (TraceConfigDto dto : dtoList) {
            if (dto != null) {
                // Tasks synced this way are stored with source 0, whatever source they arrived
                // with.
                dto.setSrc(0);
            }
            //本地不存在的任务才添加
            updatePushTaskInfo(dto);
        }
        // Adds only append in memory, so the list is persisted once after all of them.
        refreshPushTastList();
    }


    /**
     * 拼接dto
     */
    public void updatePushTaskInfo(TraceConfigDto dto) {
        // Skips tasks whose traceId is already stored, then adds the serialized record.
        if (!isExsitPushTaskDto(dto)) {
            updatePushTaskInfo(convDtoToJson(dto));
        }
    }

    /**
     * 拼接dto
     */
    public void updatePushTaskInfo(final String info) {
        //是否已存在？不存在才添加
        if (!TextUtils.isEmpty(info)) {
            // Empty strings, such as a failed serialization, are not added.
            addPushTaskInfo(info);
        }
    }

    /**
     * 将内存里的任务列表保存到sp
     */
    public void refreshPushTastList() {
        // An empty cache is never written, so clearing storage must go through
        // deleteAllPushTaskInfo or deletePushTaskInfo.
        if (!TextUtils.isEmpty(existPushInfo)) {
            SPUtil.getInstance().put(existSpKey, existPushInfo);
        }
    }


    /**
     * 从sp重新加载任务信息到内存
     */
    public boolean updateMemoryCache() {

        //交叉使用sp, 因此每次使用最新的sp
        existPushInfo = SPUtil.getInstance().getString(existSpKey, "");
        // Reloads unconditionally because the stored list is shared. The return value is always
        // true.
        logger.debug(TAG, existPushInfo);

        logger.debug("HLog", "updateMemoryCache existPushInfo : " + existPushInfo);

        return true;
    }

    public TraceConfigDto parserJsonToDto(final String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }


        TraceConfigDto infoDto = null;
        try {
            JSONObject dataJson = new JSONObject(info);
            //设置一些属性
            final String command = dataJson.optString("action");

            // Only records with action "enable_log_upload" are accepted. Any other JSON gives
            // null, like the empty first split element.
            if (!"enable_log_upload".equalsIgnoreCase(command)) {
                return null;
            }
            final JSONObject contentJson = dataJson.optJSONObject("content");

            infoDto = new TraceConfigDto();
            infoDto.setBusiness(contentJson.optString("business"));
            infoDto.setTraceId(contentJson.optInt("traceId"));
            infoDto.setPhyid(contentJson.optString("imei"));
            infoDto.setEncryClientId(contentJson.optString("openId"));
            infoDto.setBeginTime(contentJson.optLong("beginTime"));
            infoDto.setEndTime(contentJson.optLong("endTime"));
            infoDto.setForce(contentJson.optInt("force"));
            infoDto.setTracePkg(contentJson.optString("tracePkg"));
            infoDto.setLevel(contentJson.optInt("level"));
            infoDto.setConsole(contentJson.optInt("console"));
            infoDto.setMaxLogSize(contentJson.optInt("maxLogSize"));
            infoDto.setTimesPerDay(contentJson.optInt("configurationChecks"));
            infoDto.setQueueSize(contentJson.optInt("maxLogInCache"));
            infoDto.setSample(contentJson.optInt("nearxTraceSimpleRate"));
            infoDto.setKeyWords(contentJson.optString("keyWords"));
            // Missing isUpload and source default to 0, so such records count as not uploaded and
            // not source 1.
            infoDto.setIsUploaded(contentJson.optInt("isUpload", 0));
            infoDto.setSrc(contentJson.optInt("source", 0));
        } catch (JSONException e) {
            logger.getSimpleLog().e(TAG, e.toString());
            return null;
        }

        return infoDto;
    }

    public TraceConfigDto parserOpushJsonToDto(final String info) {

        if (TextUtils.isEmpty(info)) {
            return null;
        }

        TraceConfigDto infoDto = null;
        try {
            // The whole object is the content here; no action wrapper is checked.
            JSONObject contentJson = new JSONObject(info);
            infoDto = new TraceConfigDto();
            infoDto.setBusiness(contentJson.optString("business"));
            infoDto.setTraceId(contentJson.optInt("traceId"));
            infoDto.setPhyid(contentJson.optString("imei"));
            infoDto.setEncryClientId(contentJson.optString("openId"));
            infoDto.setBeginTime(contentJson.optLong("beginTime"));
            infoDto.setEndTime(contentJson.optLong("endTime"));
            infoDto.setForce(contentJson.optInt("force"));
            infoDto.setTracePkg(contentJson.optString("tracePkg"));
            infoDto.setLevel(contentJson.optInt("level"));
            infoDto.setConsole(contentJson.optInt("console"));
            infoDto.setMaxLogSize(contentJson.optInt("maxLogSize"));
            infoDto.setTimesPerDay(contentJson.optInt("configurationChecks"));
            infoDto.setQueueSize(contentJson.optInt("maxLogInCache"));
            infoDto.setSample(contentJson.optInt("nearxTraceSimpleRate"));
            infoDto.setKeyWords(contentJson.optString("keyWords"));
            infoDto.setIsUploaded(contentJson.optInt("isUpload", 0));
            // Source 2 marks tasks that came through push, unlike source 0 from kit sync and
            // source 1 from kit tasks.
            infoDto.setSrc(2);
        } catch (JSONException e) {
            logger.getSimpleLog().e(TAG, e.toString());
            return null;
        }

        return infoDto;
    }
}
