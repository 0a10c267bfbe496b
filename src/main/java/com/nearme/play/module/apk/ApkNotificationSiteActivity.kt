/*
 * Handles a tap from the download-completion notification and finishes without staying on screen.
 * It dismisses notification 100 and clears the stored APK game name list. It then either launches
 * the downloaded game named in a "data" extra or, without that extra, opens download management in
 * one of two ways, depending on whether FeatureManager reports a current activity. Whichever
 * branch runs, it sends one click statistic carrying that branch's label and then calls finish.
 */
package com.nearme.play.module.apk

import android.app.NotificationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.model.Metadata
import app.navigation.TransferUtil
import app.platform.AppInfo2
import app.stat2.StatContext
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import com.nearme.play.module.main.external.ExternalIntentHandler

class ApkNotificationSiteActivity : AppCompatActivity() {
    init {
        TraceWeaver.i(104158)
        TraceWeaver.o(104158)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.apk.ApkNotificationSiteActivity")
        TraceWeaver.i(104162)
        // Read before super.onCreate, so it reflects the current activity recorded before this
        // activity's own creation runs; true means none was recorded.
        val isHex = FeatureManager.getCurrentActivity() == null

        super.onCreate(savedInstanceState)

        ContextCompat.getSystemService(this, NotificationManager::class.java)?.cancel(100)
        PreferenceHelper.setApkGameNameList(this,"")

        val target = if (intent.hasExtra("data")) {
            // The extra must hold an ApkGameInstallRecordInfo. Its JSON is parsed into a GameDto,
            // and if that gives null or no game info, nothing launches but the label is still
            // "start_game".
            val apkInfo = intent.getSerializableExtra("data") as ApkGameInstallRecordInfo
            val gameDto = JsonHelper.fromJsonDefault(apkInfo.getDataJson(), GameDto::class.java)
            gameDto?.getGameInfo()?.let {
                try {
                    // A package without a launcher entry yields a null intent and is skipped. Any
                    // launch exception is printed and swallowed, so the statistic and finish still
                    // run.
                    packageManager.getLaunchIntentForPackage(it.getPkgName())?.let { intent ->
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "start_game"
        } else {
            if(isHex)setContentView(R.layout.activity_apk_notification_site)
            if(isHex) {
                // With no current activity, this app's own launch intent is turned into a deep
                // link to the APK download list page. Each apply step runs only if the intent
                // exists.
                val launchIntent = packageManager.getLaunchIntentForPackage(AppInfo2.getPackageName())?.apply{
                    addFlags(0)
                }?.apply {
                    setAction(ExternalIntentHandler.getDefaultAction())
                }?.apply {
                    putExtra("form_oaps_deep_link",true)
                }?.apply {
                    putExtra("oapsurl",JumpRouter.buildOapsUrl(JumpContants.ActionEnum.APK_DOWNLOAD_LIST.path() + "?jump_from=0"))
                }
                startActivity(launchIntent)
            }else {
                val m = Metadata().apply {
                    packageName = "100"
                    appName = "10"
                }
                // With a current activity, the card trace metadata is set before the download
                // manager opens with jump_from 0.
                PreCardTracker.getInstance().setCardTrace(m)
                val bundle = Bundle()
                bundle.putInt("jump_from", 0)
                TransferUtil.openGameDownloadManager(this, bundle)
            }
            "enter_game management"
        }
        StatContext.getInstance().createDefaultEvent(StatConstant.StatEvent.CHINA_RES_CLICK)
            .addParam("page_id", "100")
            .addParam("mod_id", "10")
            .addParam("cont_type", "popup")
            .addParam("cont_desc", "download_completion_notification")
            .addParam("rela_cont_type", "button")
            .addParam("rela_cont_desc", target)
            .send()
        finish()
        TraceWeaver.o(104162)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
