/*
 * Turns a Cursor returned from a router query into a Response2 and hands it to the subclass's
 * onResult. dispatchCursor converts the cursor to a map, copies code and msg from it and merges
 * every entry into the response data. It falls back to code -1 when the map or its code entry is
 * absent.
 */
package router.callback;

import android.database.Cursor;

import com.dalreren.perftest.trace.TraceWeaver;

import common.CursorConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * 将 Cursor 结果转换为 response 并回调
 */
public abstract class CursorCallback {

    public CursorCallback() {
        TraceWeaver.i(43344);
        TraceWeaver.o(43344);
    }

    /**
     * 回调,参数为 response
     *
     * @param response 返回值
     */
    public abstract void onResult(Response2 response);

    public void dispatchCursor(Map<String,Object> params, Cursor cursor) {
        TraceWeaver.i(43351);
        Map<String, Object> data = CursorConverter.toMap(cursor);
        Response2 response = new Response2();
        Object codeObj;
        // A missing code key counts as failure just like a null map; a map holding only msg yields
        // -1 and "fail to get response".
        if (data != null && (codeObj = data.get("code")) != null) {
            // The code entry is read as a Long and narrowed to int.
            int code = ((Long)codeObj).intValue();
            response.code = code;
            String msg = (String) data.get("msg");
            response.msg = msg;
            // The whole map is merged, so data also holds the code and msg entries.
            response.addData(data);
        } else {
            response.code = -1;
            response.msg = "fail to get response";
        }
        onResult(response);
        TraceWeaver.o(43351);
    }

    /**
     * Result holder that dispatchCursor fills directly through its package-visible fields. data
     * starts as an empty HashMap, so a fresh response has an empty map rather than null.
     */
    public static class Response2 {
        int code;
        String msg;
        Map<String, Object> data;

        public Response2() {
            TraceWeaver.i(43243);
            data = new HashMap<>();
            TraceWeaver.o(43243);
        }

        public int getCode() {
            TraceWeaver.i(43260);
            TraceWeaver.o(43260);
            return code;
        }

        public String getMsg() {
            TraceWeaver.i(43268);
            TraceWeaver.o(43268);
            return msg;
        }

        public Map<String, Object> getData() {
            TraceWeaver.i(43250);
            TraceWeaver.o(43250);
            return data;
        }

        /**
         * Entries are merged with putAll, so a repeated key overwrites the earlier value.
         */
        public void addData(Map<String, Object> data) {
            TraceWeaver.i(43246);
            this.data.putAll(data);
            TraceWeaver.o(43246);
        }

        public void setCode(int code) {
            TraceWeaver.i(43256);
            this.code = code;
            TraceWeaver.o(43256);
        }

        public void setMsg(String msg) {
            TraceWeaver.i(43265);
            this.msg = msg;
            TraceWeaver.o(43265);
        }

        @Override
        public String toString() {
            TraceWeaver.i(43274);
            // For example, code 1 with msg ok prints as 1#ok.
            String s = code + "#" + msg;
            TraceWeaver.o(43274);
            return s;
        }
    }
}
