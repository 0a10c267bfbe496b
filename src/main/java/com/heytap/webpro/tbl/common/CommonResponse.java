/*
 * Carries the result of an operation as a public success flag, a payload and a message. The static
 * factories set the defaults: fail() gives false, null data and "fail", while successCreate(data)
 * gives true and "success". The two-argument forms take the caller's message instead.
 */
package com.heytap.webpro.tbl.common;

import com.dalreren.perftest.trace.TraceWeaver;

public class CommonResponse<T> {
   public boolean success;
   public T data;
   public String msg;

   /**
    * Leaves every field at its Java default: success is false, and data and msg are null.
    */
   public CommonResponse() {
      TraceWeaver.i(45169);
      TraceWeaver.o(45169);
   }

   public static CommonResponse fail() {
      TraceWeaver.i(45175);
      CommonResponse commonResponse = new CommonResponse<>(false, null, "fail");
      TraceWeaver.o(45175);
      return commonResponse;
   }

   public static CommonResponse fail(String msg) {
      TraceWeaver.i(45177);
      CommonResponse response = new CommonResponse<>(false, null, msg);
      TraceWeaver.o(45177);
      return response;
   }

   public static <T> CommonResponse<T> successCreate(T data) {
      TraceWeaver.i(45184);
      CommonResponse response = new CommonResponse<>(true, data, "success");
      TraceWeaver.o(45184);
      return response;
   }

   public static <T> CommonResponse<T> successCreate(T data, String msg) {
      TraceWeaver.i(45181);
      CommonResponse response = new CommonResponse<>(true, data, msg);
      TraceWeaver.o(45181);
      return response;
   }

   public CommonResponse(boolean success, T data, String msg) {
      TraceWeaver.i(45173);
      this.success = success;
      this.data = data;
      this.msg = msg;
      TraceWeaver.o(45173);
   }
}
