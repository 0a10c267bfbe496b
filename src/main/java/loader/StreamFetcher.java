/*
 * Downloads one URL through a NetworkEngine and hands the response body to a Glide callback as an
 * InputStream. loadData runs the request synchronously, stores the response and its stream in
 * fields, and reports success, a missing response or a caught exception to the callback. cleanup
 * later closes that stream and then the response, so it depends on the fields loadData left
 * behind. The engine is taken from NetworkEngineProvider on the first loadData and kept for later
 * calls on the same fetcher.
 */
package loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import fetcher.DataFetcher;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;

import app.glide.ImageLoadingListener;
import app.imageload.UrlLoadLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import networkprovider.NetworkEngineProvider;
import networkengine.NetworkEngine;
import util.StreamUtil;
import util.TimeUtil;

public class StreamFetcher implements DataFetcher<InputStream> {

    private final String url;
    private NetworkEngine client;
    private InputStream stream;
    private NetworkResponse response;

    StreamFetcher(String url) {
        TraceWeaver.i(97379);

        this.url = url;

        TraceWeaver.o(97379);

    }

    @Override
    public void cleanup() {
        TraceWeaver.i(97383);

        //关闭缓存流
        try {
            // Either field may still be null when loadData never ran or failed before setting it;
            // the stream is closed before the response it came from.
            if (stream != null) stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.response != null)
            response.close();


        TraceWeaver.o(97383);

    }

    @Override
    public void cancel() {
        // Nothing here stops a request already in flight; it runs until execute returns, and
        // cleanup still releases what it produced.
        TraceWeaver.i(97384);

        // 不支持取消

        TraceWeaver.o(97384);

    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        TraceWeaver.i(97386);

        Class<InputStream> var = InputStream.class;

        TraceWeaver.o(97386);

        return var;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        TraceWeaver.i(97389);

        DataSource var = DataSource.REMOTE;

        TraceWeaver.o(97389);

        return var;
    }

    @Override
    public void loadData(@NonNull Priority priority,
                         @NonNull final DataCallback<? super InputStream> callback) {
        TraceWeaver.i(97381);

        UrlLoadLogger.logInfo("StreamFetcher", "loadData---starts, url=" + url);

        if (client == null) {
            client = NetworkEngineProvider.getInstance().getEngine();
        }

        Request request = new Request(url);
        request.setCacheStrategy(CacheStrategy.FORCE_NETWORK);
        request.addExtra("TAG_NET_MONITOR", "uiimageloader");

        long startTime = TimeUtil.now();

        try {
            response = client.getHttpStack().execute(request);
            UrlLoadLogger.logInfo("StreamFetcher", "loadData---ends, url=" + url
                    + ", mResponse=" + response);

            ImageLoadingListener listener = com.bumptech.glide.c_2.m();
            if (listener != null) {
                listener.onLoadingComplete(url + "::request::" + (int) TimeUtil.elapsedSince(startTime), null);
            }

            // A null response is reported to the callback as a load failure.
            if (response != null) {
                stream = response.getInputStrem();
                // The stream is cut to Content-Length only when that header is present and neither
                // Content-Encoding nor Transfer-Encoding is set, since with those headers the
                // declared length need not match the bytes read; otherwise the raw stream is
                // passed on.
                if (response.headers != null && !TextUtils.isEmpty(response.headers.get("Content-Length"))
                        && TextUtils.isEmpty(response.headers.get("Content-Encoding"))
                        && TextUtils.isEmpty(response.headers.get("Transfer-Encoding"))) {
                    // A non-numeric value, or one above the int range such as "3000000000", throws
                    // NumberFormatException and is reported as a load failure by the catch below.
                    int contentLength = Integer.parseInt(response.headers.get("Content-Length"));
                    callback.onDataReady(StreamUtil.limitStream(stream, contentLength));
                } else {
                    callback.onDataReady(stream);
                }
            } else {
                callback.onLoadFailed(new IOException("No response for url=" + url));
            }
        } catch (BaseDALException e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
            UrlLoadLogger.logError("StreamFetcher", "loadData, url=" + url, e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
            UrlLoadLogger.logError("StreamFetcher", "loadData, url=" + url, e);
        }

        TraceWeaver.o(97381);

    }
}
