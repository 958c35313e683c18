/*
 * Tests the honour list with its WeChat sharing, and the doctor tab's web page, against the shared
 * test server. The helpers chain the screens as a user would: a main screen for a saved user, the
 * honour button's intent built into WXEntryActivity, a row click into the share dialog, then a
 * wait for the next request the WeChat API records. WeChat's answers are replayed as intents that
 * carry WXApi.EXTRA_ERR_CODE into the same entry activity. The doctor tab is opened through its
 * tab button and checked through Robolectric's WebView shadow, whose history the test fills in by
 * hand.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApi;
import com.tencent.mm.sdk.openapi.WXImageObject;

import java.io.File;
import java.net.URI;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 52 (honours shared to WeChat) and 53 (the doctor's questions tab), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HonourJobsTest {

	/**
	 * Starts the server once for the class; the sign failure test stops it and starts it again on
	 * the same port.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	/**
	 * The account name is stored as well as the uid and token; idling afterwards runs the work the
	 * activity posted while starting.
	 */
	static MainActivity mainAs(String uid, String account) {
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyUid, uid);
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyUname, account);
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyToken, "t" + uid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The home tab's honour button opens the honour list; returns it once the server's list is shown. */
	static WXEntryActivity openHonours(String uid, String account) throws Exception {
		MainActivity main = mainAs(uid, account);
		// The click starts WXEntryActivity, the same activity that later receives WeChat's
		// answers.
		main.findViewById(R.id.btn_home_honor).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
		WXEntryActivity honours = Robolectric.buildActivity(WXEntryActivity.class, next).setup().get();
		View loading = honours.findViewById(R.id.load_layout);
		Waits.until(() -> loading.getVisibility() == View.GONE);
		return honours;
	}

	/** Clicks a row and waits until the dialog shows the share picture the server made. */
	static Dialog share(ListView list, int position) throws Exception {
		// A row view is made from the adapter only to pass to performItemClick, with the position
		// also given as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The picture view turns visible once the server's share picture is in place, and the
		// progress view must then be gone.
		assertTrue(Waits.until(() -> dialog.findViewById(R.id.img_pic).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, dialog.findViewById(R.id.progress_share).getVisibility());
		return dialog;
	}

	static BaseReq waitForNewRequest(BaseReq before) throws Exception {
		// Compares by identity, so any new request object counts even if it equals the old one;
		// after 200 tries of 20 ms, about 4 s, it returns whatever is last, which may still be the
		// old request.
		for (int i = 0; i < 200 && WXApi.getLastRequest() == before; i++) Thread.sleep(20);
		return WXApi.getLastRequest();
	}

	@Test
	public void job52_shareMyHonourToWeChatFriendAndMoments() throws Exception {
		WXEntryActivity honours = openHonours("1", "zhangsan");
		ListView list = (ListView) honours.findViewById(R.id.honor_listview);
		// User 1 has two honours; row 0 is the one checked below.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("健走达人", ((TextView) row.findViewById(R.id.tv_honor_name)).getText().toString());
		assertEquals("2016-10-09", ((TextView) row.findViewById(R.id.tv_honor_time)).getText().toString());

		// To a friend: the picture the server made goes to WeChat as image bytes with a thumbnail.
		Dialog dialog = share(list, 0);
		BaseReq before = WXApi.getLastRequest();
		dialog.findViewById(R.id.btn_wechat_friend).performClick();
		// The dialog is already closed when the click returns, but the request may arrive later,
		// hence the wait that follows.
		assertFalse(dialog.isShowing());
		SendMessageToWX.Req toFriend = (SendMessageToWX.Req) waitForNewRequest(before);
		assertEquals(SendMessageToWX.Req.WXSceneSession, toFriend.scene);
		assertTrue(((WXImageObject) toFriend.message.mediaObject).imageData.length > 0);
		assertTrue(toFriend.message.thumbData.length > 0);

		// Sina does nothing and keeps the dialog open; Moments sends the saved copy of the picture.
		dialog = share(list, 1);
		// The Moments share uses this file, so it must exist before that button is pressed; the
		// wait covers a save that finishes after the picture shows.
		File saved = new File(Constants.rootDir + "/AndroidHome/Share.jpg");
		assertTrue(Waits.until(saved::exists));
		dialog.findViewById(R.id.btn_wechat_sina).performClick();
		assertTrue(dialog.isShowing());
		before = WXApi.getLastRequest();
		dialog.findViewById(R.id.btn_wechat_friendcircle).performClick();
		SendMessageToWX.Req toMoments = (SendMessageToWX.Req) waitForNewRequest(before);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, toMoments.scene);
		// The friend share sends image bytes, but the Moments share gives WeChat the saved file's
		// path.
		assertEquals(saved.getPath(), ((WXImageObject) toMoments.message.mediaObject).imagePath);
		assertTrue(toMoments.message.thumbData.length > 0);

		// WeChat reports success by starting the entry activity again.
		Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_OK)).setup();
		// The success toast comes from a separate entry activity built with ERR_OK, not from the
		// one that shows the list.
		assertTrue(ShadowToast.showedToast("分享成功"));
	}

	@Test
	public void job52_weChatAnswersCancelRefusalAndFailuresAreShown() {
		// The entry activity is built straight from an answer intent, without opening the list
		// first.
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyUid, "1");
		ActivityController<WXEntryActivity> entry =
				Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
		assertTrue(ShadowToast.showedToast("分享取消"));
		// -99 matches none of the listed codes, so it must give the fallback message.
		int[] codes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_UNSUPPORT, BaseResp.ErrCode.ERR_SENT_FAILED, -99};
		String[] shown = {"分享被拒绝", "不支持", "发送失败", "未知错误"};
		for (int i = 0; i < codes.length; i++) {
			// Later answers reach the running instance.
			entry.newIntent(answer(codes[i]));
			// Passing the expected text as the assertion message names the answer that failed.
			assertTrue(shown[i], ShadowToast.showedToast(shown[i]));
		}
	}

	@Test
	public void job52_noHonoursShowsTheServerMessage() throws Exception {
		// User 3 has no honours, so the list stays empty and the server's message shows as a
		// toast.
		WXEntryActivity honours = openHonours("3", "wangwu");
		assertEquals(0, ((ListView) honours.findViewById(R.id.honor_listview)).getAdapter().getCount());
		assertTrue(ShadowToast.showedToast("暂无荣誉"));
	}

	/**
	 * An explicit intent to WXEntryActivity carrying only the error code.
	 */
	static Intent answer(int errCode) {
		return new Intent(ApplicationProvider.getApplicationContext(), WXEntryActivity.class)
				.putExtra(WXApi.EXTRA_ERR_CODE, errCode);
	}

	static WebView openDoctorTab(MainActivity main) {
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// Clicking the third tab button, rather than calling setCurrentTab, goes through the tab
		// widget as a user's tap does; idling lets the tab start loading its page.
		tabs.getTabWidget().getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (WebView) main.findViewById(R.id.garsavioWebview);
	}

	@Test
	public void job53_doctorTabLoadsTheSignedLoginPageWithBack() throws Exception {
		// start also returns the base address, used here to build the expected URL prefix.
		String base = TestBackend.start();
		WebView web = openDoctorTab(mainAs("1", "zhangsan"));
		assertTrue(Waits.until(() -> shadowOf(web).getLastLoadedUrl() != null));
		String login = shadowOf(web).getLastLoadedUrl();
		// The URL carries user_id 1 and a partner value; the sign must be 32 lowercase hex
		// characters, followed by a numeric atime, with entrance_type=free at the end.
		assertTrue(login, login.startsWith(base + "/chunyu/cooperation/wap/login?user_id=1&partner="));
		assertTrue(login, login.matches(".*&sign=[0-9a-f]{32}&atime=\\d+&entrance_type=free"));
		assertEquals(View.GONE, ((View) web.getParent()).findViewById(R.id.load_layout).getVisibility());

		// The back arrow does nothing on the first page. A link opens in the same WebView (the shadow keeps
		// no history of its own, so each page shown is recorded), and back returns to the login page.
		shadowOf(web).pushEntryToHistory(login);
		View back = ((View) web.getParent()).findViewById(R.id.ivBack);
		back.performClick();
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		String link = base + "/chunyu/ask?id=7";
		// true means the client loaded the link itself in this WebView, which is why it becomes
		// the last loaded URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link);
		back.performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// After goBack, the shadow's current entry is the login page again.
		assertEquals(login, web.getOriginalUrl());
	}

	@Test
	public void job53_signRequestFailingShowsAMessage() throws Exception {
		// The port is kept so the server can be restarted at the same address the app was given.
		int port = URI.create(TestBackend.start()).getPort();
		MainActivity main = mainAs("1", "zhangsan");
		// The server is stopped only after the main screen is built, so the failure is met by the
		// doctor tab's sign request.
		BackendServer.stop();
		try {
			WebView web = openDoctorTab(main);
			View loading = ((View) web.getParent()).findViewById(R.id.load_layout);
			assertTrue(Waits.until(() -> loading.getVisibility() == View.GONE));
			assertTrue(ShadowToast.showedToast("获取签名失败"));
			// When signing fails, the page is never loaded.
			assertNull(shadowOf(web).getLastLoadedUrl());
		} finally {
			// Restarted in finally because the server is static and later tests in the same
			// sandbox still need it.
			BackendServer.start(port);
		}
	}
}
