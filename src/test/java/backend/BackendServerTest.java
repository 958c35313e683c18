/*
 * Starts the test backend before each test and calls its REST endpoints over plain
 * HttpURLConnection. The JSON replies are parsed with Gson into the app's own response models, so
 * the test also checks that the field names match. One test logs in with a right and a wrong
 * password; the other uploads a day's steps and reads the friends ranking back.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.melvetro.gohealth.model.FriendsInfoResp;
import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.model.UserInfoResp;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The two rules the backend stand-in holds: the login check and ranks sorted from the stored steps. */
public class BackendServerTest {
    private String api;

    @Before
    public void setUp() throws Exception {
        // The value start returns prefixes every endpoint path, so call only needs the path and
        // query.
        api = BackendServer.start() + "/service/rest/app/";
    }

    @After
    public void tearDown() {
        // Paired with setUp, so no server stays running between tests.
        BackendServer.stop();
    }

    private <T> T call(String path, String form, Class<T> type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST; with a null form the request stays a
        // GET.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status. The backend must therefore answer a
        // refused login with a non-error HTTP code and put the failure in the JSON status field.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        LoginInfoResp good = call("user/login?account=zhangsan&password=123456", null, LoginInfoResp.class);
        assertEquals(200, good.getStatus());
        assertEquals("1", good.getResult().getId());

        LoginInfoResp wrong = call("user/login?account=zhangsan&password=654321", null, LoginInfoResp.class);
        assertNotEquals(200, wrong.getStatus());
        assertNull(wrong.getResult());
    }

    @Test
    public void friendsRankFollowsUploadedSteps() throws Exception {
        // wangwu (3) walked least today in the seed; after his upload he leads zhangsan's friends
        UserInfoResp upload = call("Blue/uploadBlueWristOrHistoryDataByDateForTianTian", "userId=3&tokenId=t&steps=30000"
                + "&distance=23100&calories=1274&goalrate=0&blueuploaddate=" + LocalDate.now(), UserInfoResp.class);
        assertEquals(200, upload.getStatus());
        // The upload was dated with LocalDate.now(), in yyyy-MM-dd form, so it counts for the
        // current day, the day this rank query is checked against.
        FriendsInfoResp rank = call("user/friendsRank?userId=1&type=6&tokenId=t", null, FriendsInfoResp.class);
        // User 3 now leads with the uploaded 30000, and the caller, user 1, is ranked second.
        assertEquals("3", rank.getResult().getFriendRankVos().get(0).getUserId());
        assertEquals("30000", rank.getResult().getFriendRankVos().get(0).getValue());
        assertEquals("2", rank.getResult().getMyRank());
    }
}
