/*
 * Carries one daily-arena task (id, progress and title) through an Android Parcel. writeToParcel
 * writes a long, then an int, then a String, and the Parcel constructor reads them back in that
 * same order. CREATOR is how the framework turns a Parcel into an instance.
 */
package com.nearme.play.module.dailyarena;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

public class DailyArenaTask implements Parcelable {
    private long taskId;
    private int progress;
    private String title;

    protected DailyArenaTask(Parcel in) {
        TraceWeaver.i(129908);
        // The read order must match writeToParcel exactly; reading out of order would shift every
        // later field.
        this.taskId = in.readLong();
        this.progress = in.readInt();
        this.title = in.readString();
        TraceWeaver.o(129908);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(129909);
        TraceWeaver.o(129909);
        // Zero means the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(129910);
        dest.writeLong(taskId);
        dest.writeInt(progress);
        // A null title survives the round trip, since writeString and readString both carry null.
        dest.writeString(title);
        TraceWeaver.o(129910);
    }

    /**
     * Parcelable requires a static field with exactly this name.
     */
    public static final Creator<DailyArenaTask> CREATOR;

    static {
        TraceWeaver.i(129911);
        CREATOR = new Creator<DailyArenaTask>() {
            {
                TraceWeaver.i(129898);
                TraceWeaver.o(129898);
            }

            @Override
            public DailyArenaTask createFromParcel(Parcel in) {
                TraceWeaver.i(129899);
                DailyArenaTask task = new DailyArenaTask(in);
                TraceWeaver.o(129899);
                return task;
            }

            @Override
            public DailyArenaTask[] newArray(int size) {
                TraceWeaver.i(129900);
                // This only allocates the array, so every slot starts out null.
                DailyArenaTask[] tasks = new DailyArenaTask[size];
                TraceWeaver.o(129900);
                return tasks;
            }
        };
        TraceWeaver.o(129911);
    }
}
