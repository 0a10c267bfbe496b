/*
 * Holds no state or behavior; its constructor only brackets itself with matching TraceWeaver enter
 * and exit calls.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameViewModel extends AndroidViewModel {

    public GameViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(112040);
        TraceWeaver.o(112040);
    }
}
