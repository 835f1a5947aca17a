// Replacement for Fast Android Networking (com.androidnetworking), which no registry serves:
// only the members this app calls, doing the HTTP work with OkHttp and the parsing with Gson.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(url, null, null);
    }

    public static ANRequest.Builder download(String url, String dirPath, String fileName) {
        return new ANRequest.Builder(url, dirPath, fileName);
    }

    /** Cancels every request that is queued or running; their listeners get onError. */
    public static void forceCancelAll() {
        ANRequest.CLIENT.dispatcher().cancelAll();
    }
}
