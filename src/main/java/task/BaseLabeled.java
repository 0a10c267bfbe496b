/*
 * Abstract Labeled subclass whose constructor only makes the trace calls; getUrl stays abstract.
 */
package task;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseLabeled extends Labeled {

  public BaseLabeled() {
    TraceWeaver.i(100271);
    TraceWeaver.o(100271);
  }
}
