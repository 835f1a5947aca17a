// Replacement for Fast Android Networking's request (see AndroidNetworking): a GET run on a
// background thread with OkHttp, parsed with Gson or written to a file, and its listener called on
// the main looper, as the library does.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every request runs as one blocking GET on a shared OkHttpClient and an unbounded cached thread
 * pool, with no request queue or priorities.
 */
public class ANRequest {
    static public final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Builder builder;
    private DownloadProgressListener progressListener;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        parse(objectClass, listener);
    }

    public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<List<T>> listener) {
        parse(TypeToken.getParameterized(List.class, objectClass).getType(), listener);
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        EXECUTOR.execute(() -> {
            File file = new File(builder.dirPath, builder.fileName);
            try (Response response = CLIENT.newCall(request()).execute()) {
                if (!response.isSuccessful()) {
                    MAIN.post(() -> listener.onError(new ANError("responseFromServerError", response, null)));
                    return;
                }
                file.getParentFile().mkdirs();
                long total = response.body().contentLength();
                long written = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        written += n;
                        long soFar = written;
                        if (progressListener != null) MAIN.post(() -> progressListener.onProgress(soFar, total));
                    }
                }
                MAIN.post(listener::onDownloadComplete);
            } catch (IOException e) {
                file.delete();
                MAIN.post(() -> listener.onError(new ANError("connectionError", null, e)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void parse(Type type, ParsedRequestListener<T> listener) {
        EXECUTOR.execute(() -> {
            ANError error;
            try (Response response = CLIENT.newCall(request()).execute()) {
                if (response.isSuccessful()) {
                    T parsed = (T) new Gson().fromJson(response.body().charStream(), type);
                    MAIN.post(() -> listener.onResponse(parsed));
                    return;
                }
                error = new ANError("responseFromServerError", response, null);
            } catch (IOException e) {
                error = new ANError("connectionError", null, e);
            } catch (RuntimeException e) {
                error = new ANError("parseError", null, e);
            }
            ANError reported = error;
            MAIN.post(() -> listener.onError(reported));
        });
    }

    private Request request() {
        Request.Builder request = new Request.Builder().url(builder.url).tag(builder.tag);
        if (builder.noCache) request.cacheControl(CacheControl.FORCE_NETWORK);
        return request.build();
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private boolean noCache;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /**
         * The tag only goes on the OkHttp request. No method here cancels by it, where the
         * library's AndroidNetworking.cancel(tag) does.
         */
        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored, where the library uses it to order its request queue.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder doNotCacheResponse() {
            noCache = true;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
