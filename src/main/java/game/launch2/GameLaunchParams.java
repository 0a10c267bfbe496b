/*
 * Holds launch parameters read from JSON. Gson's @SerializedName ties each JSON key, including
 * tk_con and tk_ref, to a private field. The class has getters only and no setters, so its fields
 * are filled by Gson writing them directly. Every method places its body between a TraceWeaver.i
 * call and a TraceWeaver.o call that take the same numeric argument.
 */
package game.launch2;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class GameLaunchParams {

    @SerializedName("activityId")
    private String activityId;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("defaultUrl")
    private String defaultUrl;

    @SerializedName("pkg")
    private String pkg;

    @SerializedName("referer")
    private String referer;

    @SerializedName("redirectUrl")
    private String redirectUrl;

    /**
     * The JSON key is tk_con, not the field name. Renaming the field keeps deserialization
     * working, but editing this annotation changes which key is read.
     */
    @SerializedName("tk_con")
    private String tkCon;

    @SerializedName("tk_ref")
    private String tkRef;

    @SerializedName("traceId")
    private String traceId;

    @SerializedName("url")
    private String url;

    /**
     * Gson can build instances through this no-argument constructor. A key missing from the JSON
     * leaves its field null.
     */
    public GameLaunchParams() {
        TraceWeaver.i(0x14634L);
        TraceWeaver.o(0x14634L);
    }

    public String getActivityId() {
        TraceWeaver.i(0x14649L);
        // The field is read into a local before the closing trace call, so the value returned is
        // the one read at that point.
        String s = activityId;
        TraceWeaver.o(0x14649L);
        return s;
    }

    public String getChannelId() {
        TraceWeaver.i(0x1464fL);
        String s = channelId;
        TraceWeaver.o(0x1464fL);
        return s;
    }

    public String getDefaultUrl() {
        TraceWeaver.i(0x1463cL);
        String s = defaultUrl;
        TraceWeaver.o(0x1463cL);
        return s;
    }

    public String getPkg() {
        TraceWeaver.i(0x1463fL);
        String s = pkg;
        TraceWeaver.o(0x1463fL);
        return s;
    }

    public String getTkCon() {
        TraceWeaver.i(0x14652L);
        String s = tkCon;
        TraceWeaver.o(0x14652L);
        return s;
    }

    public String getTkRef() {
        TraceWeaver.i(0x14654L);
        String s = tkRef;
        TraceWeaver.o(0x14654L);
        return s;
    }

    public String getTraceId() {
        TraceWeaver.i(0x1464cL);
        String s = traceId;
        TraceWeaver.o(0x1464cL);
        return s;
    }

    public String getUrl() {
        TraceWeaver.i(0x14637L);
        String s = url;
        TraceWeaver.o(0x14637L);
        return s;
    }

}
