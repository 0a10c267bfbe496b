/*
 * Downloads an offline web resource package for one product and app id, then unpacks it into the
 * local store. download() picks the patch or full URL from the shared DownloadParam, targets a
 * ".cache" file and registers this object as the download callback. onDownloadSuccess either
 * merges a bsdiff patch onto the cached old package or moves the full package into the cache. Both
 * paths check the MD5, unzip into the app's cache directory, and write the manifest's records to
 * the database and the in-memory cache. A failed patch attempt is reported to the outer callback
 * and then restarted as a full download by clearing the patch fields of DownloadParam.
 */
package com.heytap.webpro.preload.res.tbl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import b6.c_2;

import com.google.gson.Gson;
import com.heytap.basic.bsdiff.BsDiffUtils;
import com.heytap.webpro.preload.network.tbl.download.DownloadRepository;
import com.heytap.webpro.preload.network.tbl.download.IDownloadCallback;
import com.heytap.webpro.preload.network.tbl.utils.FileUtils;
import com.heytap.webpro.preload.res.tbl.db.PreloadResBase;
import com.heytap.webpro.preload.res.tbl.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.tbl.entity.DownloadParam;
import com.heytap.webpro.preload.res.tbl.entity.ManifestEntity;
import com.heytap.webpro.preload.res.tbl.entity.TraceBean;
import com.heytap.webpro.preload.res.tbl.utils.PreloadResUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.IOException;

/**
 * 预加载资源下载器
 */
public class PreloadResDownloader extends DownloadRepository implements IDownloadCallback {
    private static final String TAG = "PreloadResDownloader";
    private final String mProductCode;
    /**
     * Mutated by downloadFullRes, so the isPatch value read by download() and onDownloadSuccess
     * reflects whether a full retry has started.
     */
    private final DownloadParam mDownloadParam;
    /**
     * Outer listener that receives every failure, including patch failures followed by a full
     * retry, so it can see onDownloadFail and later onDownloadSuccess for the same package.
     */
    private final IDownloadCallback mCallback;
    /**
     * Taken once from DownloadParam and used for every cache path and database clear in this
     * instance.
     */
    private final int mAppId;

    public PreloadResDownloader(@NonNull String productCode, @NonNull DownloadParam downloadParam, @NonNull IDownloadCallback callback) {
        TraceWeaver.i(25730);
        this.mProductCode = productCode;
        this.mDownloadParam = downloadParam;
        this.mCallback = callback;
        this.mAppId = downloadParam.appId;
        TraceWeaver.o(25730);
    }

    @Override
    public void onDownloadSuccess(@NonNull File file) {
        TraceWeaver.i(25736);
        c_2.c(TAG, "onDownloadSuccess downloadFile=%s", file);
        // 如果是差量包
        if (mDownloadParam.isPatch) {
            onPatchDownloadFinished(file);
        } else {
            // 如果是全量包
            onFullDownloadFinished(file);
        }
        TraceWeaver.o(25736);
    }

    /**
     * 拼接差量包处理
     *
     * @param patchFile 差量包文件
     */
    private void onPatchDownloadFinished(@NonNull File patchFile) {
        TraceWeaver.i(25742);
        // 本地缓存的旧包
        File oldPackage = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.oldVersion);
        TraceBean result;
        // 检查旧包是否存在
        if (oldPackage.exists()) {
            // 新包缓存路径
            File cachePackage = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.version);
            // 拼接新包
            boolean isMergeSuccess = BsDiffUtils.patch(oldPackage, patchFile, cachePackage);
            if (isMergeSuccess) {
                c_2.i(TAG, "onPatchDownloadFinished merge patch success!");
                // 解压并写入数据库
                result = upZip(mProductCode, mAppId, mDownloadParam.md5, cachePackage.getAbsolutePath());
            } else {
                result = TraceBean.create(60011, "res patch failed!");
            }
            // 删除补丁包
            FileUtils.deleteFile(patchFile);
            // 10000 is the code save2Db returns on success; every other code comes from a failed
            // step.
            if (result.code == 10000) {
                // 更新成功,删除旧包
                FileUtils.deleteFile(oldPackage);
                c_2.i(TAG, "onPatchDownloadFinished download patch success");
                mCallback.onDownloadSuccess(cachePackage);
            } else {
                // 否则就更新失败
                // 删除新包缓存
                FileUtils.deleteFile(cachePackage);
                c_2.o(TAG, "onPatchDownloadFinished patch update failed! %s", result.msg);
                // The failure is reported first, then a full download starts with the same outer
                // callback.
                mCallback.onDownloadFail(result.code, result.msg, null);
                // patch更新失败，重新走全量更新
                downloadFullRes();
            }
        } else {
            // 旧包不存在
            // 重新去下载全量包
            c_2.n(TAG, "onPatchDownloadFinished old res package is not exists! " + oldPackage.getAbsolutePath());
            mCallback.onDownloadFail(60013, "old res package is not exists!", null);
            downloadFullRes();
        }
        TraceWeaver.o(25742);
    }

    private void downloadFullRes() {
        TraceWeaver.i(25761);
        c_2.n(TAG, "download patch failed, try to download full res!");
        // Removes this product and app's database records before the full retry.
        clearCache();
        // With isPatch false, download() uses url, and a failure of the retry goes to clearCache
        // instead of another retry, so patch retries cannot repeat endlessly.
        mDownloadParam.isPatch = false;
        mDownloadParam.patchUrl = null;
        mDownloadParam.oldVersion = null;
        download();
        TraceWeaver.o(25761);
    }


    /**
     * 全量下载完成处理
     *
     * @param fullResFile 全量资源包文件
     */
    private void onFullDownloadFinished(@NonNull File fullResFile) {
        TraceWeaver.i(25753);
        File target = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.version);
        FileUtils.deleteFile(target);
        TraceBean result;
        // 新文件移动到缓存目录下
        if (FileUtils.moveFile(fullResFile, target)) {
            // 解压并写入数据库
            result = upZip(mProductCode, mAppId, mDownloadParam.md5, target.getAbsolutePath());
        } else {
            result = TraceBean.create(60012, "res file move failed! src: " + fullResFile + ", dest: " + target);
        }
        c_2.j(TAG, "onFullDownloadFinished res download finished! result=%s", result);
        if (result.code == 10000) {
            c_2.i(TAG, "onFullDownloadFinished full res download success!");
            mCallback.onDownloadSuccess(target);
        } else {
            // Both files are deleted because, depending on whether the move succeeded, either one
            // may still exist.
            FileUtils.deleteFile(target);
            FileUtils.deleteFile(fullResFile);
            // 数据库清缓存
            clearCache();
            c_2.o(TAG, "onFullDownloadFinished full update failed! %s", result.msg);
            mCallback.onDownloadFail(result.code, result.msg, null);
        }
        TraceWeaver.o(25753);
    }

    @Override
    public void onDownloadFail(int errorCode, String errorMsg, Exception e) {
        TraceWeaver.i(25758);
        c_2.e(TAG, "onDownloadFail isPatch=%s, errorCode=%s, errorMsg=%s, e=%s",
                mDownloadParam.isPatch, errorCode, errorMsg, e);
        mCallback.onDownloadFail(errorCode, errorMsg, e);
        // 如果是差量包下载失败，就直接去下载全量
        if (mDownloadParam.isPatch) {
            downloadFullRes();
        } else {
            // 数据库清缓存
            clearCache();
        }
        TraceWeaver.o(25758);
    }

    /**
     * 开始下载
     */
    public void download() {
        TraceWeaver.i(25759);
        c_2.c(TAG, "start download! params=%s", mDownloadParam);
        // 如果是补丁包则下载补丁地址
        String url = mDownloadParam.isPatch ? mDownloadParam.patchUrl : mDownloadParam.url;
        //如果下载路径为空
        if (TextUtils.isEmpty(url)) {
            mCallback.onDownloadFail(60000, "download url is null", null);
            TraceWeaver.o(25759);
            return;
        }
        //获取下载文件保存路径
        String filePath = getSavePath(url);
        if (TextUtils.isEmpty(filePath)) {
            mCallback.onDownloadFail(60000, "get save path is null", null);
        } else {
            download(url, filePath, this);
        }
        TraceWeaver.o(25759);
    }

    /**
     * 数据库清缓存
     */
    private void clearCache() {
        TraceWeaver.i(25762);
        PreloadResBase.getInstance().getH5OfflineRecordDao().clearCache(mProductCode, mAppId);
        TraceWeaver.o(25762);
    }

    private String getSavePath(String fileUrl) {
        TraceWeaver.i(25765);
        // 文件存储目录
        File rootPath = PreloadResUtils.getPackageCacheDir(mProductCode, mAppId);
        // Returns null only when the directory is missing and cannot be created.
        if (!rootPath.exists() && !rootPath.mkdirs()) {
            c_2.n(TAG, "create rootPath failed, rootPath: " + " " + rootPath);
            TraceWeaver.o(25765);
            return null;
        }
        // 获取文件原始文件名
        String fileName = String.format("%s.cache", fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
        c_2.a(TAG, "getSavePath cacheFileName=" + fileName);
        File file = new File(rootPath, fileName);
        //删文件
        FileUtils.deleteFile(file);
        String absolutePath = file.getAbsolutePath();
        TraceWeaver.o(25765);
        return absolutePath;
    }

    /**
     * 解压并写入数据库
     */
    private static TraceBean upZip(String productCode, int appId, String fileMD5, String zipPath) {
        TraceWeaver.i(25768);
        TraceBean result;
        // 校验MD5
        boolean isMD5Success = checkMd5(zipPath, fileMD5);
        if (!isMD5Success) {
            result = TraceBean.create(60005, "MD5 check failed");
            TraceWeaver.o(25768);
            return result;
        }

        //解压路径
        String dirPath = PreloadResUtils.getCachePath() + appId;
        //删除原有
        FileUtils.deleteDir(new File(dirPath));

        try {
            //解压
            boolean isUpZipSuccess = PreloadResUtils.upZip2Dir(zipPath, dirPath);
            c_2.c(TAG, "upZip isUpZipSuccess=%s", isUpZipSuccess);
            if (isUpZipSuccess) {
                result = save2Db(productCode, dirPath);
            } else {
                result = TraceBean.create(60006, "unzip failed! ");
            }
        } catch (IOException e) {
            // An IOException gets the same code, 60006, as a false return from the unzip.
            result = TraceBean.create(60006, "unzip failed! " + e.getMessage());
        }
        c_2.j(TAG, "unzip finished! result=%s, appId=%s, path=%s", result, appId, zipPath);
        TraceWeaver.o(25768);
        return result;
    }

    private static TraceBean save2Db(String productCode, String parentPath) {
        TraceWeaver.i(25773);
        TraceBean result;
        try {
            // The manifest is expected at the root of the extracted directory.
            String manifestJson = FileUtils.readStringFromFile(parentPath + "/" + "manifest.json");
            if (TextUtils.isEmpty(manifestJson)) {
                result = TraceBean.create(60007, "manifest is null, parentPath: " + " " + parentPath);
            } else {
                ManifestEntity entity = new Gson().fromJson(manifestJson, ManifestEntity.class);
                // Each record is stamped with the product code and the manifest's id, appId and
                // version before it is stored.
                if (entity != null && entity.contents != null && entity.contents.size() > 0) {
                    for (H5OfflineRecord rec : entity.contents) {
                        rec.setProductCode(productCode);
                        rec.setId(entity.id);
                        rec.setAppId(entity.appId);
                        rec.setGroupVersion(entity.version);
                    }
                    //缓存到数据库
                    PreloadResBase.getInstance().getH5OfflineRecordDao().insertAllOfflineRecord(productCode,
                            entity.appId, entity.contents);
                    //添加缓存
                    PreloadResCacheManager.getInstance().addH5OfflineRecordListCache(productCode,
                            entity.contents);
                    result = TraceBean.create(10000, "success to save db!");
                } else {
                    //解析不成功，删除解压路径
                    FileUtils.deleteDir(parentPath);
                    result = TraceBean.create(60007, "manifest is parse json, entity is null");
                }
            }
        } catch (Throwable throwable) {
            result = TraceBean.create(60008, "save2Db failed! " + throwable.getMessage());
        }
        TraceWeaver.o(25773);
        return result;
    }

    private static boolean checkMd5(String path, String md5) {
        TraceWeaver.i(25781);
        String fileMd5 = FileUtils.getFileMD5(new File(path));
        c_2.a(TAG, "checkMd5 path: " + " " + path + " " + " md5: " + " " + md5 + " " + " fileMd5: " + " " + fileMd5);
        // The comparison is exact and case-sensitive, so both hashes must use the same hex letter
        // case.
        boolean result = TextUtils.equals(fileMd5, md5);
        TraceWeaver.o(25781);
        return result;
    }
}
