/*
 * Runs each form POST on its own new thread and returns the whole reply body as one string through
 * CallBack. An I/O error, which includes an HTTP status of 400 or above, stops the run. In that
 * case the callback never fires and only a stack trace is printed, so callers waiting on it get
 * nothing.
 */
package com.torlevel.activity.utils;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

/**
 * 网络请求
 */
public class HttpUtil {

    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * POSTs the parameters form-encoded in UTF-8 on a background thread and hands the reply body
     * to the callback on that thread.
     */
    public static void doPostAsyn2(Context context, final String url,
            final List<NameValuePair> params, final CallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (NameValuePair param : params) {
                        // The & goes before every pair but the first, so the pairs (a, "x y") and
                        // (b, 1) encode as a=x+y&b=1.
                        form.append(form.length() > 0 ? "&" : "")
                                .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Enabling output makes HttpURLConnection send the request as POST.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // \A matches only at the start of input, so next() returns the whole body, and
                    // an empty body gives "".
                    Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    String result = in.hasNext() ? in.next() : "";
                    in.close();
                    callBack.onRequestComplete(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
