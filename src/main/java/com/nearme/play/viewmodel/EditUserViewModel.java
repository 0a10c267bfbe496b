/*
 * Lets an edit-profile screen read the current user and change single profile fields, reporting
 * each save outcome through one LiveData. Every field setter goes through saveField, which either
 * posts an offline result at once or hands the attribute name and string value to the user
 * session. Outcomes otherwise arrive as UpdateUserFieldInfo events on EventBus2 and are copied
 * into saveResult by onFieldUpdate. The avatar path first uploads the bitmap and saves the
 * returned URL only on success. The constructor registers on the bus and onCleared unregisters.
 */
package com.nearme.play.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.account.UserSession;

import app.battle.result.UpdateUserFieldInfo;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.im.ImageUploader;

import app.instance.ServiceHolder;

import app.net.response.ResponseError;

/**
 * 编辑用户信息ViewModel
 **/
public class EditUserViewModel extends AndroidViewModel {

    private final UserSession userService;
    /**
     * Filled only by loadUser, so observers see nothing until it has been called.
     */
    private final MediatorLiveData<User> userData;
    /**
     * Collects every save outcome: the offline default from saveField, the upload failure from
     * uploadAvatar, and bus events through onFieldUpdate.
     */
    private final MediatorLiveData<UpdateUserFieldInfo> saveResult;

    public EditUserViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(112019);

        //初始化Service
        userService = ServiceHolder.getInstance(UserSession.class);

        //暴露LiveData
        userData = new MediatorLiveData<>();
        saveResult = new MediatorLiveData<>();

        //注册EventBus
        registerBus();

        TraceWeaver.o(112019);
    }

    private void registerBus() {
        TraceWeaver.i(112119);
        EventBus2.register(this);
        TraceWeaver.o(112119);
    }

    private void unregisterBus() {
        TraceWeaver.i(112125);
        EventBus2.unregister(this);
        TraceWeaver.o(112125);
    }

    /**
     * When offline, no request is made and a default result is posted, so the screen still gets an
     * answer. When online, nothing is posted here and the outcome must come back through
     * onFieldUpdate.
     */
    private void saveField(String attr, String value) {
        TraceWeaver.i(112095);
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            this.saveResult.postValue(UpdateUserFieldInfo.createDefault());
        } else {
            userService.updateUserInfo(attr, value);
        }
        TraceWeaver.o(112095);
    }

    /**
     * The user is read once, so later session changes are not seen until this is called again;
     * postValue allows calling it off the main thread.
     */
    public void loadUser() {
        TraceWeaver.i(112045);
        User user = userService.getUser();
        userData.postValue(user);
        TraceWeaver.o(112045);
    }

    /**
     * Goes to saveCredentials rather than saveField, so no network check is made and nothing
     * reaches saveResult.
     */
    public void updateUser(String key, String value) {
        TraceWeaver.i(112104);
        userService.saveCredentials(key, value);
        TraceWeaver.o(112104);
    }

    /**
     * The value is sent as its decimal string, for example 123L becomes "123".
     */
    public void setBirthday(long birthday) {
        TraceWeaver.i(112082);
        saveField("birthday", String.valueOf(birthday));
        TraceWeaver.o(112082);
    }

    /**
     * On upload failure, onFieldUpdate is called directly with code 4, so the error reaches
     * saveResult without any field save being attempted.
     */
    @SuppressLint("CheckResult")
    public void uploadAvatar(Bitmap bitmap) {
        //  把图片上传，然后获取url
        TraceWeaver.i(112063);
        ImageUploader.uploadBitmap(bitmap, new ResponseCallback<String>() {
            {
                TraceWeaver.i(111997);
                TraceWeaver.o(111997);
            }

            @Override
            public void onSuccess(String url) {
                TraceWeaver.i(112001);
                Logger2.info("app_update_user", "上传图片成功得到url，开始把url保存到LS：" + url);
                //上传成功,然后保存到LS并更新
                saveField("avatar", url);
                TraceWeaver.o(112001);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(112007);
                // 上传失败
                Logger2.error("app_update_user", "上传图片失败:" + error.message);
                onFieldUpdate(UpdateUserFieldInfo.createWithCode(4));
                TraceWeaver.o(112007);
            }
        });
        TraceWeaver.o(112063);
    }

    public void setLocation(String location) {
        TraceWeaver.i(112089);
        saveField("location", location);
        TraceWeaver.o(112089);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(112052);
        saveField("nickName", nickName);
        TraceWeaver.o(112052);
    }

    public void setSex(String sex) {
        TraceWeaver.i(112077);
        saveField("sex", sex);
        TraceWeaver.o(112077);
    }

    public void setSign(String sign) {
        TraceWeaver.i(112092);
        saveField("sign", sign);
        TraceWeaver.o(112092);
    }

    /**
     * Unregistering before super stops bus events from reaching a model that is being cleared.
     */
    @Override
    protected void onCleared() {
        TraceWeaver.i(112027);
        unregisterBus();
        super.onCleared();
        TraceWeaver.o(112027);
    }

    /**
     * Null events are dropped. The bus delivers on the main thread, which setValue needs, so each
     * outcome is set at once rather than merged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFieldUpdate(UpdateUserFieldInfo updateFieldInfo) {
        TraceWeaver.i(112108);
        Logger2.info("app_update_user", "ViewModel收到EventBus的得到修改保存结果 : " + updateFieldInfo);
        if (updateFieldInfo == null) {
            TraceWeaver.o(112108);
            return;
        }
        saveResult.setValue(updateFieldInfo);
        TraceWeaver.o(112108);
    }

    public MediatorLiveData<UpdateUserFieldInfo> getSaveResult() {
        TraceWeaver.i(112038);
        MediatorLiveData<UpdateUserFieldInfo> mediatorLiveData = this.saveResult;
        TraceWeaver.o(112038);
        return mediatorLiveData;
    }

    public MediatorLiveData<User> getUserData() {
        TraceWeaver.i(112033);
        MediatorLiveData<User> mediatorLiveData = this.userData;
        TraceWeaver.o(112033);
        return mediatorLiveData;
    }
}
