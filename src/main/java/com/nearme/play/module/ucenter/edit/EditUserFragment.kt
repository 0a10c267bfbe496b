package com.nearme.play.module.ucenter.edit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.AdapterView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.preference.Preference

import app.account.AccountFacade
import business.AccountUpgradeService
import app.image.ColorImageLoader as ImageColorLoader
import app.glide.ImageLoadingListener
import app.instance.ServiceHolder
import account.SignInCallback
import app.stat2.StatContext
import app.battle.result.UpdateUserFieldInfo
import viewmodel.ViewModelHelper

import com.garberex.appcompat.picker.COUIDatePicker
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.heytap.tbl.webkit.WebChromeClient
import com.heytap.tbl.webkit.WebView
import com.heytap.tbl.webkit.WebViewClient
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.oplus.play.feature.settings.internal.model.data.AccountUpgradeTypeEnum
import com.nearme.play.module.ucenter.CommonEditActivity
import com.nearme.play.viewmodel.EditUserViewModel
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.util.DownloadRouter as BitmapUtils2
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.DateUtils2
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PermissionCallback
import com.oplus.play.middleware.comp.common.util.PermissionHelper
import com.oplus.play.middleware.comp.common.util.ToastUtil
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import com.oplus.play.core.util.ThreadUtils as BackgroundExecutor

import io.reactivex.Observable as RxObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import logging.Logger2

import com.oplus.play.feature.web.internal.jsinterface.BaseJsInterface

import location.LocationCallback
import location.LocationFetcher
import location.LocationInfo

import dialog.ColorParser
import dialog.DialogHelper2
import dialog.DialogHelper2.ButtonConfig

import telvelia.PersonalInfoCollector

class EditUserFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {
    private var avatarPreference: COUIJumpPreference? = null
    private var nicknamePreference: COUIJumpPreference? = null
    private var sexPreference: COUIJumpPreference? = null
    private var birthdayPreference: COUIJumpPreference? = null
    private var locationPreference: COUIJumpPreference? = null
    private var signaturePreference: COUIJumpPreference? = null
    private var saveDisposable: Disposable? = null
    private var locationHelper: LocationFetcher? = null
    private var savingDialog: Dialog? = null
    private var locationWebView: WebView? = null
    private var container: ViewGroup? = null
    private var maskView: View? = null
    private var birthdayDialog: QgAlertDialogProxy? = null
    private var locationDialog: QgAlertDialogProxy? = null
    private var permissionHelper: PermissionHelper? = null
    private var sexItems: MutableList<PopupListItem>? = null
    lateinit var mContext: Context
    private var isResumed = false
    private var pendingAccountSync = false
    private var viewModel: EditUserViewModel? = null
    private var user: User? = null
    private var signature: String? = null
    private var cropUri: Uri? = null
    private var avatarBitmap: Bitmap? = null
    private val tag = EditUserActivity::class.java.simpleName
    private val requestEdit = 1
    private val requestAlbum = 2
    private val requestCamera = 3
    private val errorMessage = "dialog show error."
    private var avatarUrl = ""
    private var nickName = ""

    override fun M(): String {
        TraceWeaver.i(111440)
        var string: String
        string = resources.getString(R.string.edit_user_info_title)
        TraceWeaver.o(111440)
        return string
    }

    /**
     * Every row click is reported with fixed page and module IDs. Only the related content
     * description changes between rows.
     */
    private fun reportClick(contDesc: String) {
        TraceWeaver.i(111578)
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatContext.getDefaultType(true))
            .add("page_id", "501")
            .add("mod_id", "50")
            .add("experiment_id", null)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump").add("rela_cont_type", "bar")
            .add("rela_cont_desc", contDesc).send()
        TraceWeaver.o(111578)
    }

    private fun requestLocationPermission() {
        TraceWeaver.i(111591)
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper(activity, true)
        }
        if (context != null) {
            reportClick("location")
            permissionHelper?.requestPermissions2(object : PermissionCallback {
                init {
                    TraceWeaver.i(111460)
                    TraceWeaver.o(111460)
                }

                override fun onDenied(deniedPermission: List<String>) {
                    TraceWeaver.i(111471)
                    // Either kind of denial opens the in-page location picker instead of the
                    // device location dialog.
                    handleLocationDenied(this@EditUserFragment)
                    TraceWeaver.o(111471)
                }

                override fun onRationale(deniedPermission: List<String>) {
                    TraceWeaver.i(111468)
                    handleLocationDenied(this@EditUserFragment)
                    TraceWeaver.o(111468)
                }

                override fun onGranted() {
                    TraceWeaver.i(111463)
                    // Once permission is granted, the stored tip flag is cleared before the
                    // confirmation dialog is shown.
                    PreferenceHelper.getDefaultPreference().putValue("location_dialog_tip_key", false)
                    showLocationDialog()
                    TraceWeaver.o(111463)
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        TraceWeaver.o(111591)
    }

    private fun handleLocationDenied(editUserFragment: EditUserFragment) {
        editUserFragment.showLocationWebView()
    }

    private fun showSexPicker() {
        TraceWeaver.i(111568)
        val context = context
        if (context != null) {
            // The two options are built only once. Index 0 is man and index 1 is woman, and
            // onSexSelected depends on that order.
            if (sexItems == null) {
                sexItems = ArrayList()
                sexItems?.add(PopupListItem.Builder().build())
                sexItems?.let {
                    it.clear()
                    it.add(
                        PopupListItem.Builder()
                            .setTitle(resources.getString(R.string.edit_user_modify_sex_man))
                            .setIsEnable(true)
                            .build()
                    )
                    it.add(
                        PopupListItem.Builder()
                            .setTitle(resources.getString(R.string.edit_user_modify_sex_woman))
                            .setIsEnable(true)
                            .build()
                    )
                }
            }
            val popupListMenu = COUIPopupListWindow(
                context
            )
            popupListMenu.b0(sexItems)
            popupListMenu.h(true)
            popupListMenu.f0(
                AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long -> onSexSelected(this, popupListMenu, parent, view, position, id) })
            val align = sexPreference?.dividerStartAlignView
            val parent = align?.parent
            // With no parent view the popup is not shown and no click is reported.
            if (parent is View) {
                val rootView = parent
                // The popup is anchored to the row's divider view. It is offset half the screen
                // width plus 32 dp across and half the row height down.
                popupListMenu.l0(
                    align, (resources.displayMetrics.widthPixels / 2 + ScreenUtils.dipToPx(
                        context,
                        32f
                    )), rootView.height / 2
                )
                //点击菜单列表弹窗按钮，上报Event
                reportClick("sex")
            }
        }
        TraceWeaver.o(111568)
    }

    private fun onSexSelected(editUserFragment: EditUserFragment, popupListMenu: COUIPopupListWindow, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TraceWeaver.i(111675)
        PersonalInfoCollector.setCollectEnabled(position == 0)
        // Position 0 maps to "M" and every other position maps to "F".
        editUserFragment.viewModel?.setSex(if (position == 0) "M" else "F")
        popupListMenu.dismiss()
        TraceWeaver.o(111675)
    }

    private fun startSignEdit() {
        TraceWeaver.i(111604)
        reportClick("sign")
        val intent = Intent(activity, CommonEditActivity::class.java)
        intent.putExtra("key_type", 2)
        intent.putExtra("key_sign", signature)
        startActivityForResult(intent, requestEdit)
        TraceWeaver.o(111604)
    }

    private fun initViewModel() {
        TraceWeaver.i(111459)
        viewModel = ViewModelHelper.getViewModel(this, EditUserViewModel::class.java)
        viewModel?.userData?.observe(this) { bindUser(it) }
        viewModel?.saveResult?.observe(this) { handleSaveResult(it) }
        viewModel?.loadUser()
        TraceWeaver.o(111459)
    }

    private fun fetchSignInAccount() {
        TraceWeaver.i(111514)
        AccountFacade.addListener(object : SignInCallback() {
            init {
                TraceWeaver.i(111438)
                TraceWeaver.o(111438)
            }

            // This stores the baseline avatar and name that syncAccountInfo compares against. A
            // signed-out account leaves both as empty strings.
            override fun onSuccess(t: SignInAccount) {
                TraceWeaver.i(111443)
                if (t.isLogin) {
                    val userInfo = t.userInfo
                    avatarUrl = userInfo?.avatarUrl ?: ""
                    nickName = userInfo?.userName ?: ""
                }
                TraceWeaver.o(111443)
            }

            override fun onFailed(s: String) {
                TraceWeaver.i(111450)
                TraceWeaver.o(111450)
            }
        })
        TraceWeaver.o(111514)
    }

    private fun bindUser(u: User?) {
        TraceWeaver.i(111472)
        val context = context
        u?.let {
            val normal = QgCardUtils.getThemeColor(context, false)
            user = it
            val defaultText = getString(R.string.edit_user_default_text)
            val listener = object : ImageLoadingListener {
                init {
                    TraceWeaver.i(111436)
                    TraceWeaver.o(111436)
                }

                override fun onLoadingStarted(imageUri: String) {
                    TraceWeaver.i(111441)
                    avatarPreference?.g(resources.getDrawable(R.drawable.default_avatar))
                    TraceWeaver.o(111441)
                }

                override fun onLoadingFailed(imageUri: String, e: Exception): Boolean {
                    TraceWeaver.i(111446)
                    TraceWeaver.o(111446)
                    return false
                }

                override fun onLoadingComplete(imageUri: String, bitmap: Bitmap): Boolean {
                    TraceWeaver.i(111449)
                    // The load can finish after the fragment is detached. Without a context the
                    // bitmap is not applied.
                    if (getContext() != null) {
                        val roundedCornerBitmap: Bitmap = BitmapUtils2.toRoundedCorners(
                            bitmap,
                            ScreenUtils.resourcesDpToPx(
                                resources,
                                360f
                            )
                        )
                        avatarPreference?.g(BitmapDrawable(resources, roundedCornerBitmap))
                    }
                    TraceWeaver.o(111449)
                    return false
                }
            }
            ImageColorLoader.preloadImageNoCache(App.getSharedApp(), it.avatarUrl, listener)
            // Every empty field shows the shared default text in the theme colour. A filled field
            // uses the description text colour.
            nicknamePreference?.h(if (TextUtils.isEmpty(it.nickName)) defaultText else it.nickName)
            if (TextUtils.isEmpty(it.nickName)) {
                nicknamePreference?.i(normal)
            } else {
                nicknamePreference?.i(resources.getColor(R.color.color_desc_text_color))
            }
            // The summary is cleared first. "M" and "F" show an icon only, and anything else,
            // including empty, shows the default text in the theme colour.
            val sex = if (TextUtils.isEmpty(it.sex)) defaultText else it.sex
            sexPreference?.h("")
            if (sex == "M") {
                sexPreference?.g(resources.getDrawable(R.drawable.icon_people_play_male))
            } else if (sex == "F") {
                sexPreference?.g(resources.getDrawable(R.drawable.icon_people_play_female))
            } else {
                sexPreference?.h(defaultText)
                sexPreference?.i(normal)
            }
            val birthday = DateUtils2.formatDateSlash(it.birthday)
            birthdayPreference?.h(if (TextUtils.isEmpty(birthday)) defaultText else birthday)
            if (TextUtils.isEmpty(birthday)) {
                birthdayPreference?.i(normal)
            } else {
                birthdayPreference?.i(resources.getColor(R.color.color_desc_text_color))
            }
            locationPreference?.h(if (TextUtils.isEmpty(it.location)) defaultText else it.location)
            if (TextUtils.isEmpty(it.location)) {
                locationPreference?.i(normal)
            } else {
                locationPreference?.i(resources.getColor(R.color.color_desc_text_color))
            }
            val signatureText = if (TextUtils.isEmpty(it.signature)) defaultText else it.signature
            // An empty signature is kept as "", so startSignEdit passes an empty value instead of
            // the default text.
            signature = if (TextUtils.isEmpty(it.signature)) "" else it.signature
            signaturePreference?.h(signatureText)
            if (TextUtils.isEmpty(it.signature)) {
                signaturePreference?.i(normal)
            } else {
                signaturePreference?.i(resources.getColor(R.color.color_desc_text_color))
            }
        }
        TraceWeaver.o(111472)
    }

    private fun initPreferences() {
        TraceWeaver.i(111456)
        avatarPreference = findPreference(resources.getString(R.string.pref_key_avatar))
        nicknamePreference = findPreference(resources.getString(R.string.pref_key_nickname))
        sexPreference = findPreference(resources.getString(R.string.pref_key_sex))
        birthdayPreference = findPreference(resources.getString(R.string.pref_key_birthday))
        locationPreference = findPreference(resources.getString(R.string.pref_key_location))
        signaturePreference = findPreference(resources.getString(R.string.pref_key_signature))
        avatarPreference?.onPreferenceClickListener = this
        nicknamePreference?.onPreferenceClickListener = this
        sexPreference?.onPreferenceClickListener = this
        birthdayPreference?.onPreferenceClickListener = this
        locationPreference?.onPreferenceClickListener = this
        signaturePreference?.onPreferenceClickListener = this
        TraceWeaver.o(111456)
    }

    private fun setupWebView(webView: WebView) {
        TraceWeaver.i(111525)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.allowUniversalAccessFromFileURLs = false
        settings.savePassword = false
        val version = Build.VERSION.SDK_INT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.mediaPlaybackRequiresUserGesture = false
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val context = context
        // Pages loaded in this WebView reach EditUserJsBridge through the JavaScript object named
        // "android".
        webView.addJavascriptInterface(EditUserJsBridge(context), "android")
        // Transparent, so the mask behind shows through until the page draws.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        H5ThemeHelper.initTheme(webView, false)
        // Forced dark mode is turned off above SDK 29 so the page follows the theme set by
        // H5ThemeHelper.
        if (version > Build.VERSION_CODES.Q) {
            webView.isForceDarkAllowed = false
        }
        TraceWeaver.o(111525)
    }

    private fun handleSaveResult(result: UpdateUserFieldInfo?) {
        TraceWeaver.i(111494)
        // A null result is ignored and leaves the saving dialog open. It then closes only through
        // the 30 second timeout or a later result.
        if (result == null) {
            TraceWeaver.o(111494)
            return
        }
        cancelSavingDialog()
        if (!isResumed) {
            TraceWeaver.o(111494)
            return
        }
        // Code 0 reloads the user so the rows show the saved values. Codes 2, 3 and 4 each map to
        // their own toast. Any other code does nothing beyond dismissing the dialog.
        when (result.code) {
            0 -> viewModel?.loadUser()
            // The saving dialog and its timeout timer are cleared before the resume check, so a
            // result that arrives while the page is paused still dismisses them. Only the toast or
            // the reload is skipped in that case.
            2 -> {
                ToastUtil.show(R.string.tip_save_system_error)
            }
            3 -> {
                ToastUtil.show(R.string.tip_save_fail)
            }
            4 -> {
                ToastUtil.show(R.string.tip_upload_image_failed)
            }
        }
        TraceWeaver.o(111494)
    }

    /**
     * An already recycled bitmap is skipped.
     */
    private fun recycleAvatarBitmap() {
        TraceWeaver.i(111637)
        if (avatarBitmap != null && !avatarBitmap!!.isRecycled) {
            avatarBitmap!!.recycle()
        }
        TraceWeaver.o(111637)
    }

    private fun showLocationDialog() {
        TraceWeaver.i(111595)
        val context = context
        if (context != null) {
            // The dialog is built once and reused on later taps.
            if (locationDialog == null) {
                val title = resources.getString(R.string.edit_confirm_location)
                val cancelButton = ButtonConfig(getString(R.string.common_text_cancel), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        TraceWeaver.i(111685)
                        locationDialog?.dismiss()
                        TraceWeaver.o(111685)
                    }
                })
                val okButton = ButtonConfig(getString(R.string.common_text_confirm1), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        TraceWeaver.i(111691)
                        dialog.dismiss()
                        // GPS off leads to the GPS prompt, and no network leads to an error toast.
                        // Only when both checks pass is a location requested.
                        if (locationHelper?.isLocationEnabled(activity) == false) {
                            locationHelper?.showGpsDialog()
                        } else if (!NetworkStateManager.isNetworkAvailable(context)) {
                            ToastUtil.show(R.string.game_download_tips_location_error)
                        } else {
                            showSavingDialog()
                            locationHelper?.requestLocation(object : LocationCallback {
                                init {
                                    TraceWeaver.i(111483)
                                    TraceWeaver.o(111483)
                                }

                                override fun onLocationsFound(gotLocationInfoList: List<LocationInfo>) {
                                    TraceWeaver.i(111486)
                                    var hasGotValue = false
                                    val size = gotLocationInfoList.size
                                    if (size > 0) {
                                        // Only the first result is used, and only when its address
                                        // has a non-empty locality.
                                        val gotLocationInfo = gotLocationInfoList[0]
                                        Logger2.d("app_update_user", "onGotAddress: " + gotLocationInfo.address)
                                        if (gotLocationInfo.address != null && !TextUtils.isEmpty(gotLocationInfo.address.locality)) {
                                            val locality = gotLocationInfo.address.locality
                                            hasGotValue = true
                                            viewModel?.setLocation(locality)
                                            PersonalInfoCollector.setPolicyText(locality)
                                        }
                                    }
                                    // Failure paths dismiss the saving dialog here. On success it
                                    // stays open until handleSaveResult or the timeout.
                                    if (!hasGotValue) {
                                        ToastUtil.show(R.string.game_download_tips_location_error)
                                        Logger2.e("app_update_user", "onError: 定位失败：获取到了空的定位信息")
                                        cancelSavingDialog()
                                    }
                                    TraceWeaver.o(111486)
                                }

                                override fun onError(errorCode: Int) {
                                    TraceWeaver.i(111495)
                                    ToastUtil.show(R.string.game_download_tips_location_error)
                                    Logger2.e("app_update_user", "onError: 定位失败：$errorCode")
                                    cancelSavingDialog()
                                    TraceWeaver.o(111495)
                                }
                            })
                        }
                        TraceWeaver.o(111691)
                    }
                })
                locationDialog = DialogHelper2.createMessageDialog(context, title, cancelButton, okButton).buildProxy()
                locationDialog?.apply {
                    this.setCanceledOnTouchOutside(true)
                    this.setOnCancelListener { this.dismiss() }
                }
            }
            // The dialog is shown only when it is not already showing and the activity is still
            // alive. A failure to show is only logged.
            if (locationDialog != null && !locationDialog!!.isShowing && activity != null && !activity!!.isFinishing) {
                try {
                    locationDialog?.show()
                } catch (e: Exception) {
                    Logger2.e(tag, errorMessage)
                }
                if (locationDialog?.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                    val neutralBtn = locationDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
                    neutralBtn?.setTextColor(ColorParser.getThemeColor(context))
                }
            }
        }
        TraceWeaver.o(111595)
    }

    private fun showLocationWebView() {
        TraceWeaver.i(111601)
        locationWebView?.apply {
            visibility = View.VISIBLE
            maskView?.visibility = View.VISIBLE
            // The WebView starts one container height below its resting place. It then slides up
            // by that height over 300 ms, so translationY 0 means fully shown.
            translationY = (container?.height?.toFloat())!!
            visibility = View.VISIBLE
            ViewCompat.animate(this).translationYBy(-((container?.height)!!.toFloat())).setDuration(300).start()
            maskView?.animate()?.alpha(1.0f)?.setDuration(300)?.start()
        }
        TraceWeaver.o(111601)
    }

    private fun showSavingDialog() {
        TraceWeaver.i(111547)
        // The dialog is always posted to the UI thread because callers include location callbacks
        // and the JavaScript bridge.
        BackgroundExecutor.runOnUiThread { showSavingDialogOnUi(this) }
        TraceWeaver.o(111547)
    }

    private fun showSavingDialogOnUi(editUserFragment: EditUserFragment) {
        TraceWeaver.i(111668)
        // Only one saving dialog exists at a time. A second call while one is open neither shows a
        // new dialog nor restarts the 30 second timer.
        if (editUserFragment.savingDialog == null) {
            val activity = editUserFragment.activity
            if (activity != null && !activity.isFinishing) {
                val contentText = editUserFragment.getString(R.string.edit_saving)
                val context = editUserFragment.context
                // With no context the dialog stays null but the timer still starts. The timeout
                // toast can therefore appear without a dialog having been shown.
                editUserFragment.savingDialog = if (context != null) {
                    DialogHelper2.showCancelableDialog(context, contentText, null)
                } else {
                    null
                }
                val timer = RxObservable.timer(30, TimeUnit.SECONDS)
                // Saving times out after 30 seconds
                editUserFragment.saveDisposable = timer.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    TraceWeaver.i(111465)
                    editUserFragment.cancelSavingDialog()
                    ToastUtil.show(R.string.tip_save_fail_time_out)
                    TraceWeaver.o(111465)
                }
            }
        }
        TraceWeaver.o(111668)
    }

    private fun cropImage(uri: Uri) {
        TraceWeaver.i(111632)
        // The crop result comes back under requestCamera, which is the branch in onActivityResult
        // that decodes and uploads the avatar.
        val intent = Intent("com.android.camera.action.CROP", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // Requests a square 1024 by 1024 output with aspect 1:1. With return-data false the image
        // comes back through the output Uri rather than in the result Intent.
        intent.putExtra("outputX", 1024)
        intent.putExtra("outputY", 1024)
        intent.putExtra("return-data", false)
        // The field is reset before every crop, so decodeAvatar never reads an output Uri left
        // over from an earlier crop.
        cropUri = null
        // Above SDK 29 the crop output goes to a file in external storage and its Uri is kept in
        // cropUri. Below that the output goes to the app's external cache, and cropUri stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val uri: Uri = Uri.fromFile(File(Environment.getExternalStorageDirectory().path + "/temp.jpg"))
            cropUri = uri
            intent.putExtra("output", uri)
        } else {
            intent.putExtra("output", Uri.fromFile(File(context?.externalCacheDir, "temp.jpg")))
        }
        startActivityForResult(intent, requestCamera)
        TraceWeaver.o(111632)
    }

    private fun unregisterEventBus() {
        TraceWeaver.i(111565)
        // Unregistering a subscriber that is not registered throws, so the exception is caught and
        // printed.
        try {
            EventBus2.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TraceWeaver.o(111565)
    }

    private fun initLocationView() {
        TraceWeaver.i(111517)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val context = context
            if (context != null) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // The mask is added first and starts fully transparent. The WebView is added after
                // it, so it sits above the mask.
                maskView = View(context)
                maskView?.layoutParams = (params)
                container?.addView(maskView)
                maskView?.alpha = 0f
                // The location WebView is created only when either location permission is missing
                // at setup. If permission is already granted, locationWebView stays null and
                // showLocationWebView does nothing.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    val webViewParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    locationWebView = WebView(context)
                    locationWebView?.layoutParams = (webViewParams)
                    setupWebView(locationWebView!!)
                    locationWebView?.visibility = View.GONE
                    container?.addView(locationWebView)
                    locationWebView?.loadUrl(CommonConfigUtil.getEditUserLocationSelectUrl())
                }
            }
        }
        TraceWeaver.o(111517)
    }

    private fun syncAccountInfo() {
        TraceWeaver.i(111555)
        // This runs only after an avatar or nickname tap set the flag. The flag is cleared first,
        // so later resumes do not register the listener again.
        if (pendingAccountSync) {
            pendingAccountSync = false
            AccountFacade.addListenerAndNotify(object : SignInCallback() {
                init {
                    TraceWeaver.i(111455)
                    TraceWeaver.o(111455)
                }

                override fun onSuccess(t: SignInAccount) {
                    TraceWeaver.i(111457)
                    user?.let {
                        // Without user info nothing is compared or cached, and the earlier values
                        // stay as the baseline.
                        val userInfo = t.userInfo ?: return@let
                        val avatarUrl: String = userInfo.avatarUrl
                        val nickName: String = userInfo.userName
                        // The comparison is against the values cached by fetchSignInAccount or by
                        // the previous sync. Starting from empty strings, the first sync counts
                        // any non-empty name or avatar as changed.
                        val nameChanged: Boolean = this@EditUserFragment.nickName != userInfo.userName
                        val avatarChanged: Boolean = this@EditUserFragment.avatarUrl != userInfo.avatarUrl
                        if (avatarChanged || nameChanged) {
                            // Both fields changed gives UPDATE_ALL; otherwise the one that changed
                            // decides the type. The second argument is always UNKNOWN.
                            val type = if (avatarChanged && nameChanged) {
                                AccountUpgradeTypeEnum.UPDATE_ALL.type
                            } else if (avatarChanged) {
                                AccountUpgradeTypeEnum.UPDATE_AVATAR.type
                            } else {
                                AccountUpgradeTypeEnum.UPDATE_NICKNAME.type
                            }
                            ServiceHolder.getInstance(AccountUpgradeService::class.java).requestAccountInfoUpdate(type, AccountUpgradeTypeEnum.UNKNOWN.type)
                            if (avatarChanged) {
                                PersonalInfoCollector.setUserAccount(t.userInfo.avatarUrl)
                                viewModel?.updateUser("avatar", t.userInfo.avatarUrl)
                            }
                            if (nameChanged) {
                                PersonalInfoCollector.setConsentState(t.userInfo.userName)
                                viewModel?.updateUser("nickName", t.userInfo.userName)
                            }
                        }
                        PersonalInfoCollector.updateUserInfo(t.userInfo.boundPhone, t.userInfo.boundEmail, t.userInfo.ssoid)
                        // The cache is updated even when nothing changed, so the next sync
                        // compares against the latest account values.
                        this@EditUserFragment.avatarUrl = avatarUrl
                        this@EditUserFragment.nickName = nickName
                    }
                    TraceWeaver.o(111457)
                }

                override fun onFailed(s: String) {
                    TraceWeaver.i(111466)
                    TraceWeaver.o(111466)
                }
            }, true)
        }
        TraceWeaver.o(111555)
    }

    private fun decodeAvatar(context: Context, uri: Uri): Bitmap? {
        TraceWeaver.i(111608)
        var bitmap: Bitmap? = null
        try {
            var `is`: InputStream? = null
            // cropUri takes priority over the uri argument. The uri argument is read only when no
            // crop Uri was recorded.
            if (cropUri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, cropUri)
            } else {
                `is` = context.contentResolver.openInputStream(uri)
                bitmap = BitmapFactory.decodeStream(`is`)
            }
            val out = ByteArrayOutputStream()
            // If decoding produced null, the !! throws. The exception is caught below and null is
            // returned, so the caller sees no avatar.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 80, out)
            `is`?.close()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TraceWeaver.o(111608)
        return bitmap
    }

    private fun reloadWebView(editUserFragment: EditUserFragment) {
        TraceWeaver.i(111656)
        // The page is reloaded while hidden, so the next slide-in starts from a fresh page.
        editUserFragment.locationWebView?.visibility = View.GONE
        editUserFragment.locationWebView?.reload()
        editUserFragment.locationWebView?.clearFocus()
        editUserFragment.locationWebView?.invalidate()
        TraceWeaver.o(111656)
    }

    private fun cancelSavingDialog() {
        TraceWeaver.i(111509)
        BackgroundExecutor.runOnUiThread { dismissSavingDialogOnUi(this) }
        TraceWeaver.o(111509)
    }

    private fun dismissSavingDialogOnUi(editUserFragment: EditUserFragment) {
        TraceWeaver.i(111649)
        // Disposing the timer here stops the timeout toast from firing after a save has already
        // finished.
        if (editUserFragment.saveDisposable != null) {
            editUserFragment.saveDisposable?.dispose()
            editUserFragment.saveDisposable = null
        }
        // Both fields are set back to null, so the next showSavingDialog builds a new dialog and
        // starts a new timer.
        if (editUserFragment.savingDialog != null) {
            Logger2.d("app_update_user", "save dialog dismiss" + editUserFragment.savingDialog)
            editUserFragment.savingDialog?.dismiss()
            editUserFragment.savingDialog = null
        }
        TraceWeaver.o(111649)
    }

    private fun showBirthdayPicker() {
        TraceWeaver.i(111582)
        val context = context
        if (context != null) {
            //点击菜单列表弹窗按钮，上报Event
            reportClick("birthday")
            // The dialog is built once and reused, so the picker keeps the last chosen date
            // between openings.
            if (birthdayDialog == null) {
                val view = LayoutInflater.from(context).inflate(R.layout.coui_date_picker, null)
                val datePicker = view.findViewById<View>(R.id.datePicker) as COUIDatePicker
                // Month is zero-based here, so the picker opens on 1 January 2000. Dates after the
                // current time cannot be picked.
                datePicker.q(2000, 0, 1, null)
                datePicker.setMaxDate(System.currentTimeMillis())
                val title = getString(R.string.edit_birthday_tip)
                val okButton = ButtonConfig(getString(R.string.common_text_save), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        TraceWeaver.i(111677)
                        val date: Date = DateUtils2.buildDate(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                        Logger2.d("APP_PLAY", "getDate: " + date.time)
                        dialog.dismiss()
                        viewModel?.setBirthday(date.time)
                        PersonalInfoCollector.setCollectTime(date.time)
                        // The saving dialog is shown after the birthday is set. It closes through
                        // handleSaveResult or the 30 second timeout.
                        showSavingDialog()
                        TraceWeaver.o(111677)
                    }
                })
                val cancelButton = ButtonConfig(getString(R.string.common_text_cancel), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        TraceWeaver.i(111681)
                        dialog.dismiss()
                        TraceWeaver.o(111681)
                    }
                })
                birthdayDialog = DialogHelper2.createViewDialog(context, view, title, okButton, cancelButton).buildProxy()
            }
            if (birthdayDialog != null && !birthdayDialog!!.isShowing && activity != null && !activity!!.isFinishing) {
                try {
                    birthdayDialog?.show()
                } catch (e: Exception) {
                    Logger2.e(tag, errorMessage)
                }
            }
        }
        TraceWeaver.o(111582)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        TraceWeaver.i(111454)
        super.onActivityCreated(savedInstanceState)
        // The container is the fragment view's parent. It must be set before initLocationView,
        // which adds views to it.
        container = view?.parent as ViewGroup?
        initLocationView()
        TraceWeaver.o(111454)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        TraceWeaver.i(111615)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestEdit && resultCode == Activity.RESULT_OK) {
            // Type 1 is a nickname result and type 2 a signature result. A missing extra gives -1,
            // which matches neither branch.
            val type = data?.getIntExtra("key_type", -1)
            val value = data?.getStringExtra("key_result")
            if (type == 1) {
                nicknamePreference?.h(value)
            }
            if (type == 2) {
                // An empty signature is stored as "" but displayed as the default text in the
                // theme colour, the same way bindUser shows it.
                if (TextUtils.isEmpty(value)) {
                    signature = ("")
                    signaturePreference?.h(resources.getString(R.string.edit_user_default_text))
                    signaturePreference?.i(QgCardUtils.getThemeColor(context, false))
                } else {
                    signature = value
                    signaturePreference?.h(value)
                    signaturePreference?.i(resources.getColor(R.color.color_desc_text_color))
                }
                value?.let {
                    PersonalInfoCollector.setSignature(it)
                }
            }
        }
        // A null result Intent skips both the album and the crop handling, even when the result
        // code is OK.
        if (data != null) {
            var uri = data.data
            if (requestCode == requestAlbum && uri != null) {
                cropImage(uri)
            }
            // A cancelled or failed crop returns here before any decoding or upload.
            if (requestCode == requestCamera) {
                if (resultCode != Activity.RESULT_OK) {
                    TraceWeaver.o(111615)
                    return
                }
                // The previous avatar bitmap is recycled before being replaced. The earlier bitmap
                // must not be used after this point.
                recycleAvatarBitmap()
                try {
                    // With no Uri in the result, this falls back to the cache file that the
                    // pre-SDK 29 crop branch writes.
                    if (uri == null) {
                        uri = Uri.fromFile(File(context?.externalCacheDir, "temp.jpg"))
                    }
                    avatarBitmap = context?.let {
                        decodeAvatar(it, uri!!)
                    }
                    Logger2.d("app_update_user", "头像：" + (avatarBitmap != null))
                    if (avatarBitmap != null) {
                        viewModel?.uploadAvatar(avatarBitmap!!)
                        showSavingDialog()
                    } else {
                        Logger2.d("app_update_user", "onActivityResult: 得到了空的头像")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.e("app_update_user", e.toString())
                }
            } else {
                Logger2.d("app_update_user", "save avatar, File not exist")
            }
        }
        TraceWeaver.o(111615)
    }

    override fun onAttach(context: Context) {
        TraceWeaver.i(111444)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(111444)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(111447)
        // The preferences must exist before initPreferences looks them up by key and before view
        // model data is bound to them.
        addPreferencesFromResource(R.xml.edit_user_preferences)
        EventBus2.register(this)
        initPreferences()
        initViewModel()
        locationHelper = LocationFetcher(activity)
        fetchSignInAccount()
        TraceWeaver.o(111447)
    }

    override fun onDestroy() {
        TraceWeaver.i(111560)
        super.onDestroy()
        // The timer is disposed and the dialog dismissed, so no timeout toast fires after the
        // fragment is destroyed.
        cancelSavingDialog()
        unregisterEventBus()
        activity?.let { ViewModelHelper.clear(it) }
        locationHelper?.release()
        TraceWeaver.o(111560)
    }

    override fun onPause() {
        TraceWeaver.i(111506)
        super.onPause()
        // After this, save results still close the saving dialog but show no toast and trigger no
        // reload.
        isResumed = false
        TraceWeaver.o(111506)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        TraceWeaver.i(111462)
        val key = preference.key
        if (key == resources.getString(R.string.pref_key_avatar) ||
                key == resources.getString(R.string.pref_key_nickname)) {
            // Avatar and nickname are edited outside this screen. The flag makes onResume pull the
            // account again and push any changes into the view model.
            pendingAccountSync = true
            AccountFacade.initialize(context)
        } else if (key == resources.getString(R.string.pref_key_sex)) {
            showSexPicker()
        } else if (key == resources.getString(R.string.pref_key_birthday)) {
            showBirthdayPicker()
        } else if (key == resources.getString(R.string.pref_key_location)) {
            if (context != null) {
                requestLocationPermission()
            }
        } else if (key == resources.getString(R.string.pref_key_signature)) {
            startSignEdit()
        }
        TraceWeaver.o(111462)
        // Always returns true, so every click on these rows counts as handled, even keys that
        // match none of the branches.
        return true
    }

    override fun onResume() {
        TraceWeaver.i(111502)
        super.onResume()
        // isResumed gates the toasts in handleSaveResult. The account sync runs on every resume
        // but does nothing unless an avatar or nickname tap set the flag.
        isResumed = true
        syncAccountInfo()
        TraceWeaver.o(111502)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(111451)
        super.onViewCreated(view, savedInstanceState)
        toolbar?.background = ContextCompat.getDrawable(mContext, 2131102427)
        TraceWeaver.o(111451)
    }

    fun hideLocationWebView() {
        TraceWeaver.i(111540)
        // The view is hidden only when fully shown. A call during the slide-in animation is
        // ignored.
        if (locationWebView != null && locationWebView!!.translationY == 0.toFloat()) {
            container?.let {
                locationWebView?.animate()?.translationYBy(it.height.toFloat())?.setDuration(200)?.start()
            }
            maskView?.animate()?.alpha(0f)?.setDuration(200)?.start()
            // The reload and hide wait 200 ms so the 200 ms slide-down animation can finish first.
            locationWebView?.postDelayed({ reloadWebView(this) }, 200)
        }
        TraceWeaver.o(111540)
    }

    val isWebViewShown: Boolean
        get() {
            TraceWeaver.i(111550)
            var shown: Boolean
            // Shown means present, at rest at translationY 0, and not GONE.
            shown = (locationWebView != null && locationWebView!!.translationY == 0.toFloat() && locationWebView!!.visibility != View.GONE)
            TraceWeaver.o(111550)
            return shown
        }

    /**
     * Methods marked JavascriptInterface are called from the WebView's own thread, not the UI
     * thread.
     */
    inner class EditUserJsBridge(context: Context?) : BaseJsInterface(context) {
        init {
            TraceWeaver.i(111497)
            TraceWeaver.o(111497)
        }

        /**
         * 位置选择按钮取消
         */
        @JavascriptInterface
        fun exit() {
            // Called when the location picker page is cancelled.
            TraceWeaver.i(111500)
            hideLocationWebView()
            TraceWeaver.o(111500)
        }

        /**
         * js 保存地点
         * @param area
         */
        @JavascriptInterface
        fun saveLocation(area: String?) {
            // The picker is closed first, then the saving dialog is posted to the UI thread before
            // the area is handed to the view model.
            TraceWeaver.i(111505)
            hideLocationWebView()
            showSavingDialog()
            PersonalInfoCollector.setPolicyText(area)
            viewModel?.setLocation(area)
            TraceWeaver.o(111505)
        }
    }

}
