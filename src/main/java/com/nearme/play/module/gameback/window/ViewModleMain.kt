/*
 * Holds singleton LiveData that SuspendwindowService observes to show, hide, toggle and
 * reconfigure its floating window.
 */
package com.nearme.play.module.gameback.window

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModleMain : ViewModel() {
    var isShowSuspendWindow = MutableLiveData<GameBackDto>()
    var isVisible = MutableLiveData<Boolean>()
    var isShow = MutableLiveData<Boolean>()
    var isShowLogo = MutableLiveData<Boolean>()


}
