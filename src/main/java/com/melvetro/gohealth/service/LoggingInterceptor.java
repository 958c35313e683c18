package com.melvetro.gohealth.service;

import com.melvetro.gohealth.utils.AppLogger;

import e.a.b.r;
import e.af;
import e.am;
import e.an;
import e.ao;
import e.av;
import e.ba;
import e.bd;
import e.bh;
import e.bk;
import e.p;

import f.j;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * http信息拦截
 */
public class LoggingInterceptor implements am {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public bh a(an chain) throws IOException {
        //获取请求
        ba request = chain.a();
        //获取请求体
        bd requestBody = request.d();
        boolean hasRequestBody = requestBody != null;
        //获取连接对象
        p connection = chain.b();
        av protocol = connection != null ? connection.b() : av.HTTP_1_1;
        //记录请求信息
        String requestLog = "Request: \n" +
                "  " + request.b() + ' ' + request.a() + "\n";
        requestLog += ("  protocol: " + protocol + "\n");

        if (hasRequestBody) {
            requestLog += "Request Headers:\n";
            // request body headers
            if (requestBody.contentType() != null) {
                requestLog += "  Content-Type: " + requestBody.contentType() + "\n";
            }
            if (requestBody.contentLength() != -1) {
                requestLog += "  Content-Length: " + requestBody.contentLength() + "\n";
            }
        }

        // request headers
        af headers = request.c();
        for (int i = 0, count = headers.a(); i < count; i++) {
            String name = headers.a(i);
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                requestLog += "  " + name + ": " + headers.b(i) + "\n";
            }
        }
        //请求体
        if (!hasRequestBody) {
            requestLog += "Request Body: (0-byte body) \n\n";
        } else if (hasEncodedBody(request.c())) {
            requestLog += "Request Body: (encoded body omitted)\n\n";
        } else {
            ao contentType = requestBody.contentType();
            if (contentType != null) {
                if (contentType.b().equals("json") || contentType.b().equals("x-www-form-urlencoded")) {
                    f.f_2 buffer = new f.f_2();
                    requestBody.writeTo(buffer);
                    Charset charset = contentType.a(UTF8);
                    if (isPlainText(buffer)) {
                        requestLog += ("Request Body: (" + requestBody.contentLength() + "-byte body) \n") +
                                "  " + buffer.a(charset) + "\n\n";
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
        bh response;
        try {
            response = chain.a(request);
        } catch (Exception e) {
            String error = requestLog + "Response: \n" +
                    "  HTTP FAILED: " + e + "\n";
            AppLogger.getInstance().error(error);
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        bk responseBody = response.g();
        long contentLength = responseBody.contentLength();
        //收到响应
        String responseLog = requestLog + "Response: (" + tookMs + "ms)\n" +
                "  " + response.b() + ' ' + response.d() + "\n";
        responseLog += ("Response Headers:\n");
        for (int i = 0, count = response.f().a(); i < count; i++) {
            responseLog += ("  " + response.f().a(i) + ": " + response.f().b(i) + "\n");
        }
        //响应体
        if (!r.a(response)) {
            responseLog += ("Response Body: (0-byte body)");
        } else if (hasEncodedBody(response.f())) {
            responseLog += ("Response Body: (encoded body omitted)");
        } else {
            if (contentLength == -1L) {
                responseLog += ("Response Body: (chunked)\n");
            } else {
                responseLog += ("Response Body: (" + contentLength + "-byte body)\n");
            }
            Charset charset = UTF8;
            ao contentType = responseBody.contentType();
            if (contentType != null && (contentType.b().equals("json") || contentType.b().equals("plain"))) {
                //读取URL响应建立的IO流
                j source = responseBody.source();
                source.b(Long.MAX_VALUE);
                //主体字符
                f.f_2 buffer = source.b();
                if (!isPlainText(buffer)) {
                    responseLog += ("\n");
                    responseLog += ("  (binary " + buffer.a() + "-byte body omitted)");
                    AppLogger.getInstance().info(responseLog);
                    return response;
                }
                if (contentLength != 0L) {
                    responseLog += (buffer.u().a(charset));
                }
            }
        }
        AppLogger.getInstance().info(responseLog);
        return response;
    }

    /**
     * 是否编码
     */
    private boolean hasEncodedBody(af headers) {
        String contentEncoding = headers.a("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * 是否为纯文本
     */
    static boolean isPlainText(f.f_2 buffer) {
        try {
            f.f_2 prefix = new f.f_2();
            long byteCount = buffer.a() < 64 ? buffer.a() : 64;
            //缓冲流复制一个指定起始和大小的缓冲区
            buffer.a(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.f()) {
                    break;
                }
                //读取下一个UTF-8码点
                int codePoint = prefix.r();
                if (Character.isISOControl(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
