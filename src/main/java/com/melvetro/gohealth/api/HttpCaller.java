/*
 * Wraps an AQuery client to send asynchronous GET and POST requests. Each request gets a
 * GetCallback or PostCallback, which parses the body with ResponseParser and passes an
 * HttpResponse to the given ResponseCallback. Failures while building or sending the request are
 * only logged, and the listener is then never called.
 */
package com.melvetro.gohealth.api;

import android.content.Context;

import com.melvetro.gohealth.utils.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpCaller {
    private Context context = null;
    private com.androidquery.AQuery queryClient = null;

    /**
     * HTTP请求组件的构造函数
     *
     * @param context 上下文句柄
     */
    public HttpCaller(Context context) {
        this.context = context;
        setQueryClient(new com.androidquery.AQuery(context));
    }

    public com.androidquery.AQuery getQueryClient() {
        return queryClient;
    }

    public void setQueryClient(com.androidquery.AQuery queryClient) {
        this.queryClient = queryClient;
    }

    /**
     * 向URL后拼接请求参数
     *
     * @param url        URL地址
     * @param parameters 请求参数
     * @return 拼接请求参数后的URL地址
     */
    public String buildUrl(String url, Map parameters) {
        try {
            URL parsedUrl = new URL(url);

            // An empty or null map returns the URL unchanged.
            if (parameters != null && parameters.size() > 0) {
                // 在URL后拼接请求参数
                String prefix = parsedUrl.getQuery() == null ? "?" : "&";
                Set<String> keys = parameters.keySet();
                url += prefix;
                for (String key : keys) {
                    // A null value throws here, and the catch then returns the URL with the pairs
                    // appended so far. A malformed URL fails at new URL and returns the input
                    // untouched.
                    String value = parameters.get(key).toString();
                    url += key + "=" + URLEncoder.encode(value) + "&";
                }
            }
        } catch (Exception e) {
            LogUtils.e("HttpCaller", "Failed to handle the request parameters in the URL. error: " + e.toString());
        }

        return url;
    }

    /**
     * HTTP-GET方式的请求
     *
     * @param url          请求的URL
     * @param parameters   请求的参数
     * @param responseType 响应的数据类型
     * @param listener     请求回调监听器
     */
    public void httpGet(String url, Map<String, Object> parameters, Class responseType,
                        ResponseCallback listener) {
        try {
            GetCallback callback = new GetCallback(this, responseType, listener);
            // GET parameters travel only in the query string built here.
            url = buildUrl(url, parameters);

            //send url through url Ajax(url)
            this.getQueryClient().ajax(url, InputStream.class, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * HTTP-POST方式的请求
     *
     * @param url          请求的URL
     * @param parameters   请求的参数
     * @param responseType 响应的数据类型
     * @param listener     请求回调监听器
     */
    public void httpPost(String url, Map<String, Object> parameters, Class responseType,
                         ResponseCallback listener) {
        try {
            // Unlike httpGet, the parameters are not appended to the URL. They are passed to the
            // client as a map, along with the plain URL.
            PostCallback callback = new PostCallback(this, responseType,
                    listener);
            //send url through url Ajax(url)
            this.getQueryClient().ajax(url, parameters, InputStream.class,
                    callback);
        } catch (Exception e) {
            System.err.println("发送POST请求失败!");
            e.printStackTrace();
        }
    }
}
