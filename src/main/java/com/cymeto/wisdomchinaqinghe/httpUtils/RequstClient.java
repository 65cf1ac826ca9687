/*
 * Sends asynchronous POST and GET requests with the loopj client, attaching a shared set of
 * identifying headers to each. Both public methods follow the same path: create a new
 * AsyncHttpClient, point it at the JVM proxy when one is set, copy every non-null value from the
 * HttpHeadParams singleton into a header, set retries and timeout, then dispatch with the caller's
 * handler. Header values are read at call time, so a change in HttpHeadParams affects only
 * requests started after it.
 */
package com.cymeto.wisdomchinaqinghe.httpUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class RequstClient {
    /**
     * Returns as soon as the request is handed to the library; the outcome reaches the caller only
     * through the callbacks on res.
     */
    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler res) {
        try {

            // A fresh client per call keeps the headers of one request from carrying over to the
            // next, because addHeader adds to that client's own header set.
            AsyncHttpClient mClient = new AsyncHttpClient();
            // The proxy must be set before post is called, because the request is dispatched from
            // this client.
            useProxySetting(mClient);
            WeakReference<AsyncHttpClient> softReferenceAsync = new WeakReference<AsyncHttpClient>(
                    mClient);

            if (softReferenceAsync == null
                    || softReferenceAsync.get() == null) {
                return;
            }
            // Each header is added only when its getter returns non-null, so a missing value
            // leaves the header out rather than sending an empty one.
            String accessKey = HttpHeadParams.getInstance().getAccessKey();
            if (accessKey != null) {
                softReferenceAsync.get().addHeader("wscKey", accessKey);
            }
            String ts = HttpHeadParams.getInstance().getT();
            if (ts != null) {
                softReferenceAsync.get().addHeader("wscT", ts);
            }
            String token = HttpHeadParams.getInstance().getToken();
            if (token != null) {
                softReferenceAsync.get().addHeader("wscToken", token);
            }
            String uuid = HttpHeadParams.getInstance().getUuid();
            if (uuid != null) {
                softReferenceAsync.get().addHeader("uuid", uuid);
            }
            String version = HttpHeadParams.getInstance().getVersion();
            if (version != null) {
                softReferenceAsync.get().addHeader("version", version);
            }
            String os = HttpHeadParams.getInstance().getOs();
            if (os != null) {
                softReferenceAsync.get().addHeader("os", os);
            }
            String addr = HttpHeadParams.getInstance().getAddr();
            if (addr != null) {
                // Only addr is URL-encoded as UTF-8, which turns spaces and non-ASCII text into
                // header-safe characters; for example "a b" is sent as "a+b".
                String s = URLEncoder.encode(addr, "UTF-8");
                softReferenceAsync.get().addHeader("addr", s);
            }
            String market = HttpHeadParams.getInstance().getMarket();
            if (market != null) {
                softReferenceAsync.get().addHeader("market", market);
            }
            String mac = HttpHeadParams.getInstance().getMac();
            if (mac != null) {
                softReferenceAsync.get().addHeader("mac", mac);
            }
            String imei = HttpHeadParams.getInstance().getImei();
            if (imei != null) {
                softReferenceAsync.get().addHeader("imei", imei);
            }
            String mobile = HttpHeadParams.getInstance().getMobile();
            if (mobile != null) {
                softReferenceAsync.get().addHeader("mobile", mobile);
            }
            // Up to 3 retries, each attempt with a 10000 ms timeout.
            softReferenceAsync.get().setMaxRetriesAndTimeout(3, 10000);
            softReferenceAsync.get().post(url, params, res);

            return;
        } catch (Exception e) {

        }

    }

    /**
     * Builds exactly the same headers, proxy, retries and timeout as post; only the final call
     * differs, where the library appends params to url as a query string.
     */
    public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler res) {
        try {
            AsyncHttpClient mClient = new AsyncHttpClient();
            useProxySetting(mClient);
            WeakReference<AsyncHttpClient> softReferenceAsync = new WeakReference<AsyncHttpClient>(
                    mClient);
            if (softReferenceAsync == null
                    || softReferenceAsync.get() == null) {
                return;
            }
            String accessKey = HttpHeadParams.getInstance().getAccessKey();
            if (accessKey != null) {
                softReferenceAsync.get().addHeader("wscKey", accessKey);
            }
            String ts = HttpHeadParams.getInstance().getT();
            if (ts != null) {
                softReferenceAsync.get().addHeader("wscT", ts);
            }
            String token = HttpHeadParams.getInstance().getToken();
            if (token != null) {
                softReferenceAsync.get().addHeader("wscToken", token);
            }
            String uuid = HttpHeadParams.getInstance().getUuid();
            if (uuid != null) {
                softReferenceAsync.get().addHeader("uuid", uuid);
            }
            String version = HttpHeadParams.getInstance().getVersion();
            if (version != null) {
                softReferenceAsync.get().addHeader("version", version);
            }
            String os = HttpHeadParams.getInstance().getOs();
            if (os != null) {
                softReferenceAsync.get().addHeader("os", os);
            }
            String addr = HttpHeadParams.getInstance().getAddr();
            if (addr != null) {
                String s = URLEncoder.encode(addr, "UTF-8");
                softReferenceAsync.get().addHeader("addr", s);
            }
            String market = HttpHeadParams.getInstance().getMarket();
            if (market != null) {
                softReferenceAsync.get().addHeader("market", market);
            }
            String mac = HttpHeadParams.getInstance().getMac();
            if (mac != null) {
                softReferenceAsync.get().addHeader("mac", mac);
            }
            String imei = HttpHeadParams.getInstance().getImei();
            if (imei != null) {
                softReferenceAsync.get().addHeader("imei", imei);
            }
            String mobile = HttpHeadParams.getInstance().getMobile();
            if (mobile != null) {
                softReferenceAsync.get().addHeader("mobile", mobile);
            }
            softReferenceAsync.get().setMaxRetriesAndTimeout(3, 10000);
            softReferenceAsync.get().get(url, params, res);
            return;
        } catch (Exception e) {

        }
    }

    /**
     * Sends the request through the proxy the JVM is set to (http.proxyHost, http.proxyPort), as
     * Android sets them for a configured proxy.
     */
    private static void useProxySetting(AsyncHttpClient client) {
        String host = System.getProperty("http.proxyHost");
        // An unset or empty host leaves the client on its default direct connection.
        if (host != null && !host.isEmpty()) {
            client.setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
    }

}
