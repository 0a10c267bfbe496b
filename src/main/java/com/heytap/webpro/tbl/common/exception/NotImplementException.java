/*
 * Checked exception whose two constructors differ only in whether a detail message reaches
 * Exception; it holds no extra state.
 */
package com.heytap.webpro.tbl.common.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class NotImplementException extends Exception {
   public NotImplementException() {
      TraceWeaver.i(45215);
      TraceWeaver.o(45215);
   }

   public NotImplementException(String s) {
      super(s);
      TraceWeaver.i(45218);
      TraceWeaver.o(45218);
   }
}
