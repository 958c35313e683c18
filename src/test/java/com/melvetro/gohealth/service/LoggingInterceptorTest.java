/*
 * Sends real requests through the client from HttpClientFactory.getClient to a throwaway HTTP
 * server on the loopback interface. It then reads the AppLogger entries that Robolectric's
 * ShadowLog captured. startServer and stopServer bracket every test, so each test gets its own
 * server on a fresh port. The handler records the raw request body in received and always answers
 * 200 with REPLY. The success test checks the body at both ends and the INFO entry; the failure
 * test stops the server first so the call cannot connect, then checks the ERROR entry.
 */
package com.melvetro.gohealth.service;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's OkHttp client logs each call through LoggingInterceptor and hands the reply on whole. */
@RunWith(RobolectricTestRunner.class)
public class LoggingInterceptorTest {
    private static final String REPLY = "{\"status\":200,\"message\":\"ok\"}";

    private HttpServer server;
    private String url;
    /**
     * Written on the server's handler thread and read on the test thread after execute returns,
     * hence volatile.
     */
    private volatile String received;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back below; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                InputStream body = exchange.getRequestBody();
                // Reads byte by byte to end of stream, so received holds exactly what the client
                // sent, e.g. userId=7&stepNum=1200.
                for (int b; (b = body.read()) != -1; ) {
                    in.write(b);
                }
                received = in.toString("UTF-8");
                byte[] out = REPLY.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // Giving the exact length before writing lets the client read the body to its end;
                // closing the stream finishes the exchange.
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        // The path only labels the request in the logs; the context at "/" answers every path.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/service/rest/app/Blue/upload";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Walks the captured entries from newest to oldest and returns the latest message of the given
     * priority. When none was logged it gives an empty string, so the assertions fail on contains
     * rather than on a null.
     */
    private String lastLog(int type) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLogger");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).type == type) {
                return logs.get(i).msg;
            }
        }
        return "";
    }

    @Test
    public void callIsLoggedAndReplyPassesThrough() throws Exception {
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("userId", "7").add("stepNum", "1200").build()).build();
        Response response = HttpClientFactory.getClient().newCall(request).execute();

        assertEquals(REPLY, response.body().string());
        assertEquals("userId=7&stepNum=1200", received);
        String log = lastLog(Log.INFO);
        assertTrue(log, log.contains("POST " + url));
        assertTrue(log, log.contains("userId=7&stepNum=1200"));
        assertTrue(log, log.contains("200 OK"));
        // The reply text is expected as the last part of the entry, after the method, URL, form
        // body and status.
        assertTrue(log, log.endsWith(REPLY));
    }

    @Test
    public void failedCallIsLoggedAndRethrown() throws Exception {
        // With the server stopped nothing listens on the port, so execute must throw an
        // IOException before fail is reached.
        server.stop(0);
        try {
            HttpClientFactory.getClient().newCall(new Request.Builder().url(url).build()).execute();
            fail("no server listens");
        } catch (IOException expected) {
            assertTrue(lastLog(Log.ERROR).contains("HTTP FAILED"));
        }
    }
}
