/*
 * Abstract base for UpdateRecentPlayCardEvent implementations that stores the constructor's
 * Context for subclasses to use.
 */
package com.calnotec;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseContextService
  implements UpdateRecentPlayCardEvent
{
  public Context context;

  public BaseContextService(Context context)
  {
    TraceWeaver.i(13951);
    this.context = context;
    TraceWeaver.o(13951);
  }

}
