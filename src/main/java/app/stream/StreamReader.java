/*
 * Reads a whole InputStream into one String line by line, using the platform default charset, then
 * closes the stream.
 */
package app.stream;

import com.customer.feedback.sdk.util.LogUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamReader {
    public static String readStream(InputStream inputStream) {
        TraceWeaver.i(15371);

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();

        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and nothing is added between lines, so "a\nb"
                // comes back as "ab".
                builder.append(line);
            }
        } catch (Exception e) {
            // On a read error the loop stops and the text read so far is returned rather than
            // null.
            LogUtil.e("BaseHelper", "exceptionInfo：" + e);
        } finally {
            try {
                // Runs after both success and failure, so the caller's stream is closed once this
                // method returns.
                inputStream.close();
            } catch (Exception e) {
                LogUtil.e("BaseHelper", "exceptionInfo：" + e);
            }
        }

        String stream = builder.toString();
        TraceWeaver.o(15371);
        return stream;
    }
}
