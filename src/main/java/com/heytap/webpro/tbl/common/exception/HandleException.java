/*
 * Checked exception with no fields of its own; the only difference between the constructors is
 * whether a detail message is passed to Exception.
 */
package com.heytap.webpro.tbl.common.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class HandleException extends Exception {
   public HandleException() {
      TraceWeaver.i(45193);
      TraceWeaver.o(45193);
   }

   public HandleException(String s) {
      super(s);
      TraceWeaver.i(45194);
      TraceWeaver.o(45194);
   }
}
