/*
 * Checked exception carrying at most a detail message, which the second constructor hands to
 * Exception; it has no other state.
 */
package com.heytap.webpro.tbl.common.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class NotWhiteListException extends Exception {
   public NotWhiteListException() {
      TraceWeaver.i(45224);
      TraceWeaver.o(45224);
   }

   public NotWhiteListException(String s) {
      super(s);
      TraceWeaver.i(45226);
      TraceWeaver.o(45226);
   }
}
