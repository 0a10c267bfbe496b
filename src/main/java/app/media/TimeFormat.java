/*
 * Returns the current time in the default time zone as yyyy-MM-dd HH:mm:ss on a 24-hour clock; a
 * new SimpleDateFormat per call means no formatter is shared between threads.
 */
package app.media;

import com.dalreren.perftest.trace.TraceWeaver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {

    public static String getCurrentTime() {
        TraceWeaver.i(90552);
        // 创建时间格式化器
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取当前时间对象
        Date date = new Date();
        // 格式化当前时间
        String currentTime = sdf.format(date);
        TraceWeaver.o(90552);
        return currentTime;
    }
}
