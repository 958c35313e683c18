/*
 * Tests JsonUtils parsing without any network by passing raw bodies straight to
 * GetCallback.callback with a 200 status. deliver captures the HttpResponse that the callback
 * passes to its ResponseCallback. The three cases cover a complete reply, text before the first
 * brace, and a body that is not JSON.
 */
package com.melvetro.gohealth.api;

import com.androidquery.callback.AjaxStatus;
import com.melvetro.gohealth.model.SettingAboutResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A server reply handed to HttpCaller's GET callback is parsed by JsonUtils into the response type. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    private HttpResponse deliver(String body) throws Exception {
        // A one-element array lets the anonymous callback hand its argument back. It stays null if
        // onResponse is never called.
        final HttpResponse[] got = new HttpResponse[1];
        GetCallback callback = new GetCallback(null, SettingAboutResp.class, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                got[0] = httpResponse;
            }
        });
        // The URL only labels the request, and the body is given as UTF-8 bytes.
        callback.callback("http://127.0.0.1/service/rest/app/aboutus/version",
                new ByteArrayInputStream(body.getBytes("UTF-8")), new AjaxStatus(200, "OK"));
        return got[0];
    }

    @Test
    public void serverReplyBecomesTheResponseType() throws Exception {
        HttpResponse response = deliver("{\"status\":200,\"message\":\"ok\",\n"
                + "\"result\":{\"version\":\"1.2\",\"downUrl\":\"http://host/app.apk\",\"content\":\"about\"}}");
        assertTrue(response.isSuccess());
        SettingAboutResp resp = (SettingAboutResp) response.getData();
        assertEquals(200, resp.getStatus());
        assertEquals("ok", resp.getMessage());
        assertEquals("1.2", resp.getResult().getVersion());
        assertEquals("http://host/app.apk", resp.getResult().getDownUrl());
    }

    @Test
    public void charactersBeforeTheFirstBraceAreDropped() throws Exception {
        // The "OK\r\n" prefix before the first brace is dropped, so version "2.0" is still read.
        SettingAboutResp resp = (SettingAboutResp) deliver("OK\r\n{\"status\":200,\"result\":{\"version\":\"2.0\"}}").getData();
        assertEquals("2.0", resp.getResult().getVersion());
    }

    @Test
    public void replyThatIsNotJsonGivesNoData() throws Exception {
        // A non-JSON body still produces a response, and its data is null.
        assertNull(deliver("<html>502 Bad Gateway</html>").getData());
    }
}
