/*
 * Application interceptor that logs each HTTP exchange through AppLogger. It builds a request
 * summary (method, URL, protocol, headers and, for JSON or form bodies, the text), lets the call
 * proceed while timing it, then adds the status, headers and a readable response body and logs it
 * all as one info entry. A failed call is logged as an error and rethrown. isPlainText guards both
 * bodies so binary data is summed up by size instead of printed, and hasEncodedBody skips
 * compressed bodies.
 */
package com.melvetro.gohealth.service;

import com.melvetro.gohealth.utils.AppLogger;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * http信息拦截
 */
public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取请求
        Request request = chain.request();
        //获取请求体
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        //获取连接对象
        Connection connection = chain.connection();
        // The connection is null when none is available to this interceptor, and HTTP/1.1 is then
        // reported.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        //记录请求信息
        String requestLog = "Request: \n" +
                "  " + request.method() + ' ' + request.url() + "\n";
        requestLog += ("  protocol: " + protocol + "\n");

        if (hasRequestBody) {
            requestLog += "Request Headers:\n";
            // request body headers
            if (requestBody.contentType() != null) {
                requestLog += "  Content-Type: " + requestBody.contentType() + "\n";
            }
            // -1 means the length is unknown, so it is left out.
            if (requestBody.contentLength() != -1) {
                requestLog += "  Content-Length: " + requestBody.contentLength() + "\n";
            }
        }

        // request headers
        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // These two were already logged from the body, so they are skipped here to avoid
            // duplicates; when there is no body they are not printed at all.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                requestLog += "  " + name + ": " + headers.value(i) + "\n";
            }
        }
        //请求体
        if (!hasRequestBody) {
            requestLog += "Request Body: (0-byte body) \n\n";
        } else if (hasEncodedBody(request.headers())) {
            requestLog += "Request Body: (encoded body omitted)\n\n";
        } else {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                if (contentType.subtype().equals("json") || contentType.subtype().equals("x-www-form-urlencoded")) {
                    Buffer buffer = new Buffer();
                    // Copies the body into a separate buffer for logging; the request itself still
                    // writes its own body when sent.
                    requestBody.writeTo(buffer);
                    // Uses the charset named in Content-Type, or UTF-8 when it names none.
                    Charset charset = contentType.charset(UTF8);
                    if (isPlainText(buffer)) {
                        requestLog += ("Request Body: (" + requestBody.contentLength() + "-byte body) \n") +
                                "  " + buffer.readString(charset) + "\n\n";
                    } else {
                        requestLog += ("Request Body: (binary " + requestBody.contentLength() + "-byte body omitted)\n\n");
                    }
                } else {
                    requestLog += "Request Body: (encoded body omitted)\n\n";
                }
            } else {
                requestLog += "Request Body: (contentType is null)\n\n";
            }
        }
        //请求
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            String error = requestLog + "Response: \n" +
                    "  HTTP FAILED: " + e + "\n";
            AppLogger.getInstance().error(error);
            // Rethrowing keeps the failure visible to the caller once it has been logged.
            throw e;
        }

        // Covers only chain.proceed, that is, the network call and any later interceptors.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        //收到响应
        String responseLog = requestLog + "Response: (" + tookMs + "ms)\n" +
                "  " + response.code() + ' ' + response.message() + "\n";
        responseLog += ("Response Headers:\n");
        for (int i = 0, count = response.headers().size(); i < count; i++) {
            responseLog += ("  " + response.headers().name(i) + ": " + response.headers().value(i) + "\n");
        }
        //响应体
        if (!HttpHeaders.hasBody(response)) {
            responseLog += ("Response Body: (0-byte body)");
        } else if (hasEncodedBody(response.headers())) {
            responseLog += ("Response Body: (encoded body omitted)");
        } else {
            // -1 means the server sent no length, as with chunked transfer.
            if (contentLength == -1L) {
                responseLog += ("Response Body: (chunked)\n");
            } else {
                responseLog += ("Response Body: (" + contentLength + "-byte body)\n");
            }
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null && (contentType.subtype().equals("json") || contentType.subtype().equals("plain"))) {
                //读取URL响应建立的IO流
                BufferedSource source = responseBody.source();
                // Buffers the whole body into the source's own buffer, so the text is available
                // here and the caller can still read it afterward.
                source.request(Long.MAX_VALUE);
                //主体字符
                Buffer buffer = source.buffer();
                if (!isPlainText(buffer)) {
                    responseLog += ("\n");
                    responseLog += ("  (binary " + buffer.size() + "-byte body omitted)");
                    AppLogger.getInstance().info(responseLog);
                    return response;
                }
                if (contentLength != 0L) {
                    // Reading a clone leaves the shared buffer untouched, so the caller still gets
                    // the full body; a length of 0 skips the read.
                    responseLog += (buffer.clone().readString(charset));
                }
            }
        }
        AppLogger.getInstance().info(responseLog);
        return response;
    }

    /**
     * 是否编码
     */
    private boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // An identity encoding, or none, counts as not encoded; gzip, for example, counts as
        // encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * 是否为纯文本
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Looks at no more than the first 64 bytes: 200 bytes gives 64, and 10 gives 10.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            //缓冲流复制一个指定起始和大小的缓冲区
            buffer.copyTo(prefix, 0, byteCount);
            // Checks up to 16 code points; an empty buffer passes as plain text.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                //读取下一个UTF-8码点
                int codePoint = prefix.readUtf8CodePoint();
                // Any ISO control character among those code points, tab and newline included,
                // returns false.
                if (Character.isISOControl(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte sequence cut off at the end of the copied bytes throws EOFException and
            // counts as binary.
            return false;
        }
    }
}
