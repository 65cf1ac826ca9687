/*
 * Turns the byte-level callbacks of an asynchronous HTTP client into string callbacks on a
 * LoadDatahandler, decoding bodies as UTF-8. The finished flag makes the downstream finish
 * callback run at most once per instance, even if the client reports finish more than once.
 */
package com.cymeto.wisdomchinaqinghe.httpUtils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Hands the HTTP events of one request to a LoadDatahandler: start, the body on success, the
 * error on failure, and finish once.
 */
public class LoadCacheResponseLoginouthandler extends AsyncHttpResponseHandler {
    private final Context context;
    private final LoadDatahandler handler;
    private boolean finished;

    public LoadCacheResponseLoginouthandler(Context context, LoadDatahandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onStart() {
        handler.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, so the success callback never gets null; the status
        // code and headers are dropped.
        handler.onSuccess(responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String data = responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8);
        // With no Throwable, the status code is passed as the message text, so a 404 gives "404".
        // A null body stays null here, unlike on success.
        handler.onFailure(data, error == null ? String.valueOf(statusCode) : error.getMessage());
    }

    @Override
    public void onFinish() {
        if (!finished) {
            finished = true;
            handler.onFinish();
        }
    }
}
