/*
 * Drives one load of a value that lives in a local store and may be refreshed from the network,
 * publishing each stage as a Resource on a single MediatorLiveData. handle() posts loading, reads
 * the local source, and on its first value asks shouldFetch whether to go to the network. During a
 * fetch, local values are relayed as loading. A response with data is saved on the disk executor
 * and the store is re-read to post success; otherwise the local source is re-attached to post an
 * error. currentSource records which local LiveData feeds the mediator, so a later handle() can
 * detach it.
 */
package com.melnoren;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Objects;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.ProtocolCommand;

public abstract class NetworkBoundResource<ResultType, RequestType> implements ProtocolCommand<ResultType> {

    private final AppExecutors executors;
    /**
     * Single output stream handed out by asLiveData; every state change reaches it through
     * postResult.
     */
    private final MediatorLiveData<Resource<ResultType>> result;
    /**
     * Local LiveData feeding result once a run has settled on one; null until loadSources or a
     * fetch assigns it.
     */
    private LiveData<ResultType> currentSource;

    @MainThread
    protected NetworkBoundResource() {
        TraceWeaver.i(38865);
        this.executors = AppExecutors.getInstance();
        this.result = new MediatorLiveData<>();
        TraceWeaver.o(38865);
    }

    @Override
    public void handle() {
        TraceWeaver.i(38896);
        // Construction loads nothing; only handle() posts the first loading state, with no data
        // yet, and starts the read.
        postResult(Resource.loading(null));
        loadSources();
        TraceWeaver.o(38896);
    }

    private void loadSources() {
        TraceWeaver.i(38871);
        // Detaches the source left by an earlier run so its later emissions do not post into this
        // run.
        if (currentSource != null) {
            result.removeSource(currentSource);
        }
        final LiveData<ResultType> source = loadFromDb();
        result.addSource(source, new Observer<ResultType>() {
            {
                TraceWeaver.i(38736);
                TraceWeaver.o(38736);
            }

            @Override
            public void onChanged(ResultType data) {
                TraceWeaver.i(38742);
                // The first local value is used only to decide. Its observer is removed so the
                // branches below can re-add the same source with a new observer, since
                // MediatorLiveData rejects one source added twice with different observers.
                result.removeSource(source);
                if (shouldFetch(data)) {
                    fetchFromNetwork(source);
                } else {
                    // No fetch: each local value is posted as Resource.error with status "2000"
                    // and the message StatusCodeUtil maps for it, carrying the data.
                    currentSource = source;
                    result.addSource(source, new Observer<ResultType>() {
                        {
                            TraceWeaver.i(38718);
                            TraceWeaver.o(38718);
                        }

                        @Override
                        public void onChanged(ResultType newData) {
                            TraceWeaver.i(38724);
                            postResult(Resource.error(Integer.parseInt("2000"), StatusCodeUtil.matchResultMsg("2000"), newData));
                            TraceWeaver.o(38724);
                        }
                    });
                }
                TraceWeaver.o(38742);
            }
        });
        TraceWeaver.o(38871);
    }

    @MainThread
    private void postResult(Resource<ResultType> resource) {
        TraceWeaver.i(38879);
        // Equal resources are skipped, so observers do not see repeated identical states. setValue
        // needs the main thread, hence the hop to mainThread() after the disk write.
        if (!Objects.equals(result.getValue(), resource)) {
            result.setValue(resource);
        }
        TraceWeaver.o(38879);
    }

    /**
     * 请求远程
     *
     * @param dbSource 本地数据源
     */
    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        TraceWeaver.i(38884);
        // The request is built from getAuthToken(). dbSource is re-attached so cached values keep
        // flowing as loading(data) while the call is pending.
        LiveData<CoreResponse<RequestType>> call = createCall(getAuthToken());
        result.addSource(dbSource, new Observer<ResultType>() {
            {
                TraceWeaver.i(38758);
                TraceWeaver.o(38758);
            }

            @Override
            public void onChanged(ResultType newData) {
                TraceWeaver.i(38763);
                postResult(Resource.loading(newData));
                TraceWeaver.o(38763);
            }
        });
        result.addSource(call, new Observer<CoreResponse<RequestType>>() {
            {
                TraceWeaver.i(38848);
                TraceWeaver.o(38848);
            }

            @Override
            public void onChanged(final CoreResponse<RequestType> response) {
                TraceWeaver.i(38851);
                // Both sources are removed on the first response. This stops further loading posts
                // and lets dbSource be re-added with a new observer in the failure branch.
                result.removeSource(call);
                result.removeSource(dbSource);
                // Non-null data is the only success test; the response code is not checked.
                // Because of this check, the default extractData satisfies saveCallResult's
                // @NonNull parameter.
                if (response.getData() != null) {
                    executors.diskIO().execute(new Runnable() {
                        {
                            TraceWeaver.i(38811);
                            TraceWeaver.o(38811);
                        }

                        @Override
                        public void run() {
                            TraceWeaver.i(38816);
                            // Saving runs on the disk executor. The store is then read again on
                            // the main thread, so success carries the value just written rather
                            // than the earlier dbSource value.
                            saveCallResult(extractData(response));
                            executors.mainThread().execute(new Runnable() {
                                {
                                    TraceWeaver.i(38794);
                                    TraceWeaver.o(38794);
                                }

                                @Override
                                public void run() {
                                    TraceWeaver.i(38799);
                                    currentSource = loadFromDb();
                                    result.addSource(currentSource, new Observer<ResultType>() {
                                        {
                                            TraceWeaver.i(38777);
                                            TraceWeaver.o(38777);
                                        }

                                        @Override
                                        public void onChanged(ResultType newData) {
                                            TraceWeaver.i(38780);
                                            postResult(Resource.success(newData));
                                            TraceWeaver.o(38780);
                                        }
                                    });
                                    TraceWeaver.o(38799);
                                }
                            });
                            TraceWeaver.o(38816);
                        }
                    });
                } else {
                    // Failure keeps the cached value: dbSource becomes currentSource, and each of
                    // its values is posted as an error.
                    onFetchFailed();
                    currentSource = dbSource;
                    result.addSource(currentSource, new Observer<ResultType>() {
                        {
                            TraceWeaver.i(38828);
                            TraceWeaver.o(38828);
                        }

                        @Override
                        public void onChanged(ResultType newData) {
                            TraceWeaver.i(38834);
                            // The structured error's code and message take precedence; otherwise
                            // the response's own code and message are used.
                            if (response.getError() != null) {
                                postResult(Resource.error(response.getError().code, response.getError().message, newData));
                            } else {
                                postResult(Resource.error(response.getCode(), response.message, newData));
                            }
                            TraceWeaver.o(38834);
                        }
                    });
                }
                TraceWeaver.o(38851);
            }
        });
        TraceWeaver.o(38884);
    }

    /**
     * worker thread
     */
    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

    /**
     * worker thread
     */
    @WorkerThread
    protected abstract String getAuthToken();

    /**
     * worker thread
     */
    @WorkerThread
    protected RequestType extractData(CoreResponse<RequestType> response) {
        // The default returns the payload unchanged; an override can reshape it before
        // saveCallResult.
        TraceWeaver.i(38905);
        RequestType data = response.getData();
        TraceWeaver.o(38905);
        return data;
    }

    /**
     * main thread
     */
    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    /**
     * main thread
     */
    @MainThread
    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * main thread
     */
    @MainThread
    @NonNull
    protected abstract LiveData<CoreResponse<RequestType>> createCall(String authToken);

    /**
     * main thread
     */
    protected void onFetchFailed() {
        // The default does nothing. It runs on the response callback before the failure source is
        // re-attached, so an override runs before any error is posted.
        TraceWeaver.i(38900);
        TraceWeaver.o(38900);
    }

    @Override
    public LiveData<Resource<ResultType>> asLiveData() {
        TraceWeaver.i(38902);
        // The same mediator is returned every time, so all callers observe one stream.
        MediatorLiveData<Resource<ResultType>> liveResult = result;
        TraceWeaver.o(38902);
        return liveResult;
    }
}
