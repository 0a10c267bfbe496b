/*
 * Contract for log backends such as BasicLogger and HeytapLogger; both store the LogConfig from
 * init and read it when logging records.
 */
package app.logging;

import logapi.LogConfig;
import logapi.UploadCallback;
import logapi.UploadTask;
import logrecord.LogRecord;

public interface LogSink {
   void init(final LogConfig config);

   void log(final LogRecord record);

   void setCacheSize(final int size);

   void setLevel(final int level);

   void setNetworkAvailable(final boolean available);

   void upload(final UploadTask task, final UploadCallback callback);

   void flush(final boolean force);

   void release();
}
