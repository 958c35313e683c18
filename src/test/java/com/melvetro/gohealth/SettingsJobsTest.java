/*
 * Robolectric tests that drive the settings screens end to end against a local backend, which is
 * started once for the class. Each test logs in with the shared helpers from AccountJobsTest,
 * opens the settings tab of MainActivity and clicks a row. It then builds the activity that the
 * click started from the intent the click sent. Server replies arrive on other threads, so every
 * check that depends on one is polled through Waits.until. The update test collects the started
 * services from the shadow and runs DownLoadService by hand. The notification test checks that the
 * switch writes both NotificationPrefs and the chat options, and that HealthApplication.onCreate
 * applies the kept value again.
 */
package com.melvetro.gohealth;

import static com.melvetro.gohealth.AccountJobsTest.app;
import static com.melvetro.gohealth.AccountJobsTest.fetch;
import static com.melvetro.gohealth.AccountJobsTest.loginAs;
import static com.melvetro.gohealth.AccountJobsTest.open;
import static com.melvetro.gohealth.AccountJobsTest.settingsTab;
import static com.melvetro.gohealth.AccountJobsTest.text;
import static com.melvetro.gohealth.AccountJobsTest.toast;
import static com.melvetro.gohealth.AccountJobsTest.toastIs;
import static com.melvetro.gohealth.AccountJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.melvetro.gohealth.utils.NotificationPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 54-57: system messages, feedback, about and the update download, notification settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@BeforeClass
	public static void backend() throws Exception {
		// TestBackend.start returns at once if the server is already running, so every test class
		// can call it.
		TestBackend.start();
	}

	// ------------------------------------------------------------------ job 54: system messages

	@Test
	public void job54_readASystemMessage() throws Exception {
		// User "1" reads the message list. In the next test, message "3" is refused for user "2".
		loginAs("1");
		MainActivity main = settingsTab();
		main.findViewById(R.id.relative_news).performClick();
		SettingNewsActivity news = open(main, SettingNewsActivity.class);
		// The adapter is filled from an HTTP reply, so the count header is only checked after the
		// list has rows.
		assertTrue(Waits.until(() -> news.adapter.getCount() > 0));
		assertEquals("3", text(news, R.id.tv_title_tiaomu));
		ListView list = (ListView) news.findViewById(R.id.listview_xiaoxi);
		// performItemClick is given a real row view built by getView(0, null, list), so the item
		// listener sees the first message as if it had been tapped.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		MessageInfoActivity message = open(news, MessageInfoActivity.class);
		// The title stays empty until the detail reply is handled, so a non-empty title marks the
		// load as done.
		assertTrue(Waits.until(() -> text(message, R.id.tv_news_message_title).length() > 0));
		assertEquals("你获得了健走达人称号", text(message, R.id.tv_news_message_title));
		assertTrue(text(message, R.id.tv_new_message_time).startsWith("2016-10-09"));
		assertTrue(text(message, R.id.tv_news_content).contains("健走达人"));
	}

	@Test
	public void job54_aMessageForSomeoneElseIsRefused() throws Exception {
		loginAs("2");
		// The screen is built directly with message id "3" while user "2" is logged in, so no list
		// click is involved.
		Intent start = new Intent(app(), MessageInfoActivity.class).putExtra("messageId", "3");
		MessageInfoActivity message = Robolectric.buildActivity(MessageInfoActivity.class, start).setup().get();
		assertTrue(Waits.until(() -> toastIs("消息不存在")));
		// Hiding loadLayout and leaving the title empty shows that the refused message was never
		// displayed.
		assertEquals(View.GONE, message.loadLayout.getVisibility());
		assertEquals("", text(message, R.id.tv_news_message_title));
	}

	// ------------------------------------------------------------------ job 55: feedback

	@Test
	public void job55_sendFeedback() throws Exception {
		loginAs("3");
		MainActivity main = settingsTab();
		main.findViewById(R.id.relative_feedback).performClick();
		SettingFeedbackActivity feedback = open(main, SettingFeedbackActivity.class);
		type(feedback, R.id.content, "希望增加夜间模式");
		feedback.findViewById(R.id.button).performClick();
		// The feedback screen finishes only when sending succeeds, and the success toast is read
		// after that.
		assertTrue(Waits.until(feedback::isFinishing));
		assertEquals("提交成功，谢谢您的反馈", toast());
	}

	@Test
	public void job55_emptyOrBlankFeedbackIsRefused() throws Exception {
		loginAs("3");
		SettingFeedbackActivity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.button).performClick();
		// The empty-field toast is read straight after the click with no waiting, so the check
		// happens without any reply.
		assertEquals("反馈内容不能为空", toast());
		type(feedback, R.id.content, "   ");
		feedback.findViewById(R.id.button).performClick();
		// Spaces get past the empty check, so this refusal is awaited with Waits.until and the
		// screen must stay open.
		assertTrue(Waits.until(() -> toastIs("请输入反馈内容")));
		assertFalse(feedback.isFinishing());
	}

	// ------------------------------------------------------------------ job 56: about, update, download

	static SettingAboutusActivity about() throws Exception {
		loginAs("1");
		MainActivity main = settingsTab();
		main.findViewById(R.id.relative_aboutus).performClick();
		SettingAboutusActivity about = open(main, SettingAboutusActivity.class);
		// Waits for the about content to arrive before returning, so callers can read the version
		// line and the update button at once.
		assertTrue(Waits.until(() -> text(about, R.id.tv_content_name2).contains("一起健走")));
		return about;
	}

	/** The DownLoadService start among the services started so far (the main screen starts the pedometer too). */
	static Intent downloadStarted(SettingAboutusActivity about) {
		// getNextStartedService removes each intent as it returns it, so this drains the queue. A
		// second call does not see services skipped before, and null means no DownLoadService was
		// started.
		for (Intent i; (i = shadowOf(about).getNextStartedService()) != null; ) {
			if (i.getComponent().getClassName().equals(DownLoadService.class.getName())) return i;
		}
		return null;
	}

	@Test
	public void job56_olderAppFindsTheUpdateDownloadsItAndAsksToInstall() throws Exception {
		// Setting versionName to "0.9" before the screen opens makes the installed app older than
		// the server's version, so the check offers an update. Otherwise the name is "1.0", as the
		// next test shows.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
		SettingAboutusActivity about = about();
		assertEquals("一起健走 V：0.9", text(about, R.id.tv_about_title_name1));
		about.findViewById(R.id.btn_CheckForUpdates).performClick();
		assertTrue(Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，要更新吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the positive button posted, so the service start is recorded before
		// it is looked for.
		shadowOf(Looper.getMainLooper()).idle();

		Intent service = downloadStarted(about);
		// Robolectric records started services without running them, so the test creates
		// DownLoadService with the captured intent and calls startCommand itself.
		Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
		Application application = (Application) app();
		// A one-element array lets the lambda keep the intent it peeks. peekNextStartedActivity
		// does not remove it from the queue.
		Intent[] install = new Intent[1];
		assertTrue(Waits.until(() -> (install[0] = shadowOf(application).peekNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("下载完成", toast());
		Uri apk = install[0].getData();
		// The file at the install intent's path must hold exactly the bytes fetched straight from
		// downloadUrl.
		assertArrayEquals(fetch(SettingAboutusActivity.downloadUrl), Files.readAllBytes(new File(apk.getPath()).toPath()));
	}

	@Test
	public void job56_currentAppIsUpToDateAndACancelledUpdateDownloadsNothing() throws Exception {
		SettingAboutusActivity about = about();
		// With the default "1.0" the check reports the app as up to date and opens no dialog.
		assertEquals("一起健走 V：1.0", text(about, R.id.tv_about_title_name1));
		about.findViewById(R.id.btn_CheckForUpdates).performClick();
		assertTrue(Waits.until(() -> toastIs("已是最新版本")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Lowering the version on the same open screen makes the second click find the update.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
		about.findViewById(R.id.btn_CheckForUpdates).performClick();
		assertTrue(Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the negative button, draining the services finds no DownLoadService among those
		// the main screen had already started.
		assertNull(downloadStarted(about));
	}

	// ------------------------------------------------------------------ job 57: notification settings

	static boolean switchShows(MainActivity main, int drawable) {
		View sw = main.findViewById(R.id.setting_on_off);
		// The switch state is read from the resource id its background drawable was created from,
		// for example R.drawable.ic_open while notifications are on.
		return shadowOf(sw.getBackground()).getCreatedFromResId() == drawable;
	}

	@Test
	public void job57_notificationSwitchIsKeptAndHandedToTheChatAtStart() throws Exception {
		loginAs("1");
		MainActivity main = settingsTab();
		// A fresh login shows the switch as on.
		assertTrue(switchShows(main, R.drawable.ic_open));
		main.findViewById(R.id.setting_on_off).performClick();
		assertTrue(switchShows(main, R.drawable.ic_close));
		// One click has to clear the chat notification flag as well as both kept preferences.
		assertFalse(EMChatManager.getInstance().getChatOptions().getNotificationEnable());
		assertFalse(NotificationPrefs.getInstance(app()).isNotifyBySoundAndVibrate());
		assertFalse(NotificationPrefs.getInstance(app()).isNoticedByVibrate());

		// the app starts again: the kept setting reaches the chat options and the switch
		EMChatManager.getInstance().setChatOptions(new EMChatOptions());
		((HealthApplication) app()).onCreate();
		// Fresh chat options followed by a new onCreate act as an app restart, so the kept "off"
		// value must be copied into the options again, and the speaker flag is set at start too.
		assertFalse(EMChatManager.getInstance().getChatOptions().getNotificationEnable());
		assertTrue(EMChatManager.getInstance().getChatOptions().getUseSpeaker());
		MainActivity again = settingsTab();
		// A new settings tab reads the kept value, so it also shows the switch as off.
		assertTrue(switchShows(again, R.drawable.ic_close));

		again.findViewById(R.id.setting_on_off).performClick();
		assertTrue(switchShows(again, R.drawable.ic_open));
		// Turning the switch back on restores the chat flag and both preferences together.
		assertTrue(EMChatManager.getInstance().getChatOptions().getNotificationEnable());
		assertTrue(NotificationPrefs.getInstance(app()).isNotifyBySoundAndVibrate());
		assertTrue(NotificationPrefs.getInstance(app()).isNoticedByVibrate());
	}
}
