/*
 * Drives the app's chat features end to end under Robolectric. Each test feeds in events through
 * EMChatManager or EMVoiceCallManager: incoming messages, disconnects and calls. It then works
 * MainActivity, ChatActivity and the screens they start, and checks views, started intents and
 * message status. The helpers share one pattern. receive idles the main looper so listeners have
 * run before assertions. row lays the chat list out so its row views exist. nextStarted and result
 * take the intent a screen started and hand that screen's result back, standing in for a real
 * activity round trip. Waits.until polls for outcomes that arrive asynchronously, such as a send
 * turning SUCCESS.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.easemob.EMCallBack;
import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMVoiceCallManager;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.fragment.MessageFragment;
import com.melvetro.gohealth.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Chat jobs 31-36 and 39-41 through the app's screens, another account acting through the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	/**
	 * ME is logged in before every test, and FRIEND is the account whose messages most tests feed
	 * in. Both also appear as keys in NICKS.
	 */
	static final String ME = "zhangsan", FRIEND = "lisi";

	/**
	 * Runs once for the whole class, before any per-test login, so the backend is up when the
	 * first login call is made.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	@Before
	public void login() {
		// Every test starts from the same state: the preference under Constants.keyUid holds "1"
		// and the chat manager is logged in as ME.
		PrefUtils.putString(ApplicationProvider.getApplicationContext(), Constants.keyUid, "1");
		login(ME);
	}

	static void login(String user) {
		// Uses a fixed password for every account. An error reported to the callback becomes an
		// AssertionError, while success and progress are ignored. Tests call this again to switch
		// accounts, as the text test does when it checks FRIEND's side and then returns to ME.
		EMChatManager.getInstance().login(user, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
				throw new AssertionError(error);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** `from` sends a message to `to` (the logged-in user, or a group when group is true). */
	static EMMessage receive(String from, String to, boolean group, EMMessage.Type type, MessageBody body) {
		// The message is built with createSendMessage even though it arrives from outside. The
		// sender is given separately to receiveMessage, and the receipt names the recipient.
		EMMessage message = EMMessage.createSendMessage(type);
		message.addBody(body);
		message.setReceipt(to);
		// The chat type is changed only for group messages; otherwise the type createSendMessage
		// gave is kept.
		if (group) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		EMChatManager.getInstance().receiveMessage(from, message);
		// Idling runs everything receiving posted to the main thread, such as listeners, badge
		// updates and notifications, so the caller can assert right after this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/**
	 * Shorthand for a one-to-one text message addressed to ME.
	 */
	static EMMessage receiveText(String from, String text) {
		return receive(from, ME, false, EMMessage.Type.TXT, new TextMessageBody(text));
	}

	static ChatActivity openChat(Intent intent) {
		// setup() takes the activity through create, start and resume, so its views and
		// conversation are ready when this returns.
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	static ChatActivity openChat(String user) {
		// The userId extra names the chat partner; it is the same key the tests check on intents
		// started from the conversation list and the forward dialog.
		return openChat(new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class).putExtra("userId", user));
	}

	/** The row of the chat list at the position, laid out as the user sees it. */
	static View row(ChatActivity chat, int position) {
		// Idles first so pending adapter changes have reached the list before it is laid out.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.listView;
		// The list is measured and laid out by hand at 480 by 4000 pixels so its rows become child
		// views. The child index skips header views and allows for scrolling: with one header and
		// first visible position 0, message position 1 is child 2.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// the pull-to-refresh header is the list's first child
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	static EMMessage last(ChatActivity chat) {
		// Returns the newest message of the conversation the chat screen holds, which is the one
		// it just sent or received.
		return chat.conversation.getLastMessage();
	}

	static void type(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
	}

	/** The view showing the text, under root. */
	static View withText(View root, String text) {
		// Searches the tree depth first and returns the first TextView whose whole text equals the
		// given text. It returns null when none matches, so a caller chaining performClick fails
		// on a missing label. contentEquals compares the CharSequence as is, spans included.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static Intent nextStarted(Activity activity) {
		// The shadow's getNextStartedActivity removes the intent it returns, so each call consumes
		// one start, and it gives null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	static File file(String name, int size) throws Exception {
		// Writes size zero bytes into the app's cache directory, replacing any file of that name.
		// Later checks compare file lengths against these sizes, such as 800 bytes for the video
		// and 100 bytes for the text file.
		File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		return file;
	}

	/** Delivers the result the started activity gave to the chat. */
	static void result(ChatActivity chat, Intent started, int resultCode, Intent data) {
		// Calls the chat's onActivityResult for the started intent, then idles so any send or list
		// update it posted has run.
		shadowOf(chat).receiveResult(started, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void conversationsWithUnreadCountsOnTheMessagesTab() throws Exception {
		// Two unread messages from FRIEND must show as a badge of "2" on the second tab before the
		// tab is even opened.
		receiveText(FRIEND, "你好");
		receiveText(FRIEND, "在吗");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// Tab 1 carries both the unread badge and the title; the fragment behind it is found with
		// the same title string as its tag.
		TextView badge = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(R.id.textview);
		assertEquals("2", badge.getText().toString());
		assertEquals("健走", ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_title)).getText().toString());

		tabHost.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		MessageFragment fragment = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("健走");
		final ListView list = (ListView) fragment.getView().findViewById(R.id.chat_listview);
		// The adapter is filled asynchronously, so the test waits until exactly one conversation
		// row is present.
		assertTrue(Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		// A null convertView makes the adapter build a fresh row, independent of whether the list
		// has been laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李四", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		assertEquals("在吗", ((TextView) row.findViewById(R.id.message)).getText().toString());

		receiveText(FRIEND, "还在吗");
		// A third message must raise the badge to "3" while MainActivity stays in the foreground.
		assertEquals("3", badge.getText().toString());

		shadowOf(list).performItemClick(0);
		Intent chat = nextStarted(main);
		assertEquals(FRIEND, chat.getStringExtra("userId"));
		// MainActivity is paused while the chat is open. A message from a new account arrives in
		// that time, and the list must show it only after resume.
		controller.pause();
		openChat(chat);
		// Opening the chat with FRIEND must clear all three unread messages, leaving a total of
		// zero.
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());

		// a first message from another account while the chat is open; back on the tab it is listed
		receiveText("sunqi", "一起走");
		controller.resume();
		assertTrue(Waits.until(() -> list.getAdapter().getCount() == 2));
		assertEquals("孙七", name(list, indexOf(list, "sunqi")));
	}

	/**
	 * Maps account ids to the display names rows are expected to show. It is used to check that
	 * each row still names its own conversation after deleting and filtering.
	 */
	static final Map<String, String> NICKS = Map.of(FRIEND, "李四", "wangwu", "王五", "zhaoliu", "赵六");

	/** The name the row at the position shows. */
	static String name(ListView list, int position) {
		// Builds the row with getView and a null convertView, so no layout is needed to read the
		// name.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
	}

	static int indexOf(ListView list, String user) {
		// A linear scan over the adapter's conversations that returns -1 when the account has
		// none.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((EMConversation) list.getAdapter().getItem(i)).getUserName().equals(user)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void searchAndDeleteConversations() throws Exception {
		receiveText(FRIEND, "你好");
		receiveText("wangwu", "早");
		receiveText("zhaoliu", "走吗");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		final MessageFragment fragment = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("健走");
		final ListView list = (ListView) fragment.getView().findViewById(R.id.chat_listview);
		assertTrue(Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));

		// Records which conversation sits at position 0 so its removal from the chat manager can
		// be checked afterwards.
		final String deleted = ((EMConversation) list.getAdapter().getItem(0)).getUserName();
		// The subclass supplies an AdapterContextMenuInfo for position 0, as a long press on the
		// first row would. The fragment's delete handler receives the position from it.
		RoboMenuItem item = new RoboMenuItem(R.id.delete_message) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
			}
		};
		assertTrue(fragment.onContextItemSelected(item));
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(!EMChatManager.getInstance().getAllConversations().containsKey(deleted));
		// Each remaining row's name must match the NICKS entry for its own conversation, so a name
		// left on the wrong row after the removal fails here.
		for (int i = 0; i < 2; i++) {
			assertEquals(NICKS.get(((EMConversation) list.getAdapter().getItem(i)).getUserName()), name(list, i));
		}
		// the second row, found alone, keeps its own name
		final String kept = ((EMConversation) list.getAdapter().getItem(1)).getUserName();
		((EditText) fragment.getView().findViewById(R.id.query)).setText(kept.substring(0, 3));
		// The query is the first three characters of the kept account's id, for example "wan" or
		// "zha". The three ids start differently, so the filter must leave exactly that one
		// conversation.
		assertTrue(Waits.until(() -> list.getAdapter().getCount() == 1));
		assertEquals(kept, ((EMConversation) list.getAdapter().getItem(0)).getUserName());
		assertEquals(NICKS.get(kept), name(list, 0));
		// Clearing the search must bring back both remaining conversations.
		fragment.getView().findViewById(R.id.search_clear).performClick();
		assertTrue(Waits.until(() -> list.getAdapter().getCount() == 2));
	}

	@Test
	public void chatTextAndEmojiWithTheFriendsNameFromTheServer() throws Exception {
		receiveText(FRIEND, "你好");
		final ChatActivity chat = openChat(FRIEND);
		// The friend's display name and avatar URL are filled in asynchronously after the screen
		// opens, so both are awaited.
		assertTrue(Waits.until(() -> "李四".equals(((TextView) chat.findViewById(R.id.name)).getText().toString())));
		assertTrue(Waits.until(() -> chat.headUrl != null));

		type(chat, "晚上一起走");
		chat.findViewById(R.id.btn_send).performClick();
		final EMMessage sent = last(chat);
		assertEquals("晚上一起走", ((TextMessageBody) sent.getBody()).getMessage());
		// The sent message is at position 1, after the received one at 0. Its row is laid out
		// before waiting for the send to report SUCCESS, and the input box must be empty once it
		// has been sent.
		row(chat, 1);
		assertTrue(Waits.until(() -> sent.status == EMMessage.Status.SUCCESS));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		// the friend has it
		login(FRIEND);
		assertEquals("晚上一起走", ((TextMessageBody) EMChatManager.getInstance().getConversation(ME).getLastMessage().getBody()).getMessage());
		login(ME);

		// emoji: the first cell adds one, the last one deletes it
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		GridView grid = (GridView) chat.findViewById(R.id.emoji_grid);
		grid.performItemClick(null, 0, 0);
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		assertTrue(input.getText().length() > 0);
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		assertEquals("", input.getText().toString());
		grid.performItemClick(null, 0, 0);
		String smile = input.getText().toString();
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(smile, ((TextMessageBody) last(chat).getBody()).getMessage());
	}

	@Test
	public void emptyTextSendsNothing() {
		// Sending an empty input must add no message to the conversation at all.
		ChatActivity chat = openChat(FRIEND);
		type(chat, "");
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(0, chat.conversation.getAllMessages().size());
	}

	@Test
	public void sendFailsWhenDisconnectedAndIsResent() throws Exception {
		final ChatActivity chat = openChat(FRIEND);
		// Disconnecting before the send makes the message end in FAIL. The status view on its row
		// must then become visible.
		EMChatManager.getInstance().receiveDisconnect("connection lost");
		shadowOf(Looper.getMainLooper()).idle();
		type(chat, "收到吗");
		chat.findViewById(R.id.btn_send).performClick();
		final EMMessage message = last(chat);
		final View status = row(chat, 0).findViewById(R.id.msg_status);
		assertTrue(Waits.until(() -> message.status == EMMessage.Status.FAIL));
		// A real 600 ms pause runs before polling for the status view to show.
		Thread.sleep(600);
		assertTrue(Waits.until(() -> status.getVisibility() == View.VISIBLE));

		// Logging in again reconnects, so the resend can succeed. Clicking the failed status opens
		// the package's own AlertDialog activity, not android.app.AlertDialog. Its confirm button
		// sets the result that is then passed back to the chat.
		login(ME);
		status.performClick();
		Intent confirm = nextStarted(chat);
		assertEquals(AlertDialog.class.getName(), confirm.getComponent().getClassName());
		AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
		withText(dialog.getWindow().getDecorView(), "确定").performClick();
		result(chat, confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		row(chat, 0);
		// The message that had failed must reach SUCCESS once the confirm result has been
		// delivered.
		assertTrue(Waits.until(() -> message.status == EMMessage.Status.SUCCESS));
	}

	@Test
	public void voiceRecordSendAndPlay() throws Exception {
		ChatActivity chat = openChat(FRIEND);
		chat.findViewById(R.id.btn_set_mode_voice).performClick();
		View speak = chat.findViewById(R.id.btn_press_to_speak);
		// A press held for 200 ms must be rejected with a toast and must add no message.
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		SystemClock.sleep(200);
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.conversation.getAllMessages().size());

		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Idling for 2100 ms runs the looper's timed work during a longer press, so the release
		// must produce a VOICE message that is later sent successfully.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		final EMMessage voice = last(chat);
		assertEquals(EMMessage.Type.VOICE, voice.getType());
		row(chat, 0);
		assertTrue(Waits.until(() -> voice.status == EMMessage.Status.SUCCESS));
	}

	@Test
	public void imageFileAndLocationAreSent() throws Exception {
		ChatActivity chat = openChat(FRIEND);
		// Each attachment is chosen by its label in the chat window. Each pick intent is answered
		// with a file URI or a location extra, and each answer must add a message of the matching
		// kind.
		View root = chat.getWindow().getDecorView();
		withText(root, "图片").performClick();
		Intent pick = nextStarted(chat);
		result(chat, pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("walk.jpg", 300))));
		assertEquals(EMMessage.Type.IMAGE, last(chat).getType());

		withText(root, "文件").performClick();
		Intent pickFile = nextStarted(chat);
		result(chat, pickFile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("plan.pdf", 500))));
		assertEquals("plan.pdf", ((NormalFileMessageBody) last(chat).getBody()).getFileName());

		withText(root, "位置").performClick();
		Intent map = nextStarted(chat);
		assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen's result carries latitude, longitude and address extras, and the address
		// must appear unchanged in the LocationMessageBody.
		result(chat, map, Activity.RESULT_OK, new Intent().putExtra("latitude", 39.9).putExtra("longitude", 116.4)
				.putExtra("address", "北京市东城区"));
		assertEquals("北京市东城区", ((LocationMessageBody) last(chat).getBody()).getAddress());

		// Laying out up to row 2 makes all three rows exist. The conversation's messages 0 to 2,
		// in send order, must then all reach SUCCESS.
		row(chat, 2);
		final EMConversation conversation = chat.conversation;
		assertTrue(Waits.until(() -> conversation.getMessage(0).status == EMMessage.Status.SUCCESS
				&& conversation.getMessage(1).status == EMMessage.Status.SUCCESS
				&& conversation.getMessage(2).status == EMMessage.Status.SUCCESS));
	}

	@Test
	public void loadEarlierMessages() throws Exception {
		// Feeds in 25 messages. The screen starts with 20, and running loadMoreTask adds the 5
		// older ones ahead of them, so position 0 becomes the very first message.
		for (int i = 0; i < 25; i++) {
			receiveText(FRIEND, "消息" + i);
		}
		login(ME);
		ChatActivity chat = openChat(FRIEND);
		assertEquals(20, chat.adapter.getCount());
		chat.loadMoreTask.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25, chat.adapter.getCount());
		assertEquals("消息0", ((TextMessageBody) chat.adapter.getMessage(0).getBody()).getMessage());
	}

	@Test
	public void pullOnAnEmptyChatEndsTheRefresh() throws Exception {
		// No conversation exists with this id. Pulling down must start a refresh, and that refresh
		// must still end.
		ChatActivity chat = openChat("qianqi"); // no message with anyone of this name
		TeamsJobsTest.pullDown(chat.pullToRefreshListView);
		assertTrue(chat.pullToRefreshListView.isRefreshing());
		assertTrue(Waits.until(() -> !chat.pullToRefreshListView.isRefreshing()));
	}

	@Test
	public void openReceivedImageVideoAndFile() throws Exception {
		// Receives an image, a video and a file, written at 200, 800 and 100 bytes, as positions 0
		// to 2. Clicking each left bubble must open the matching viewer.
		receive(FRIEND, ME, false, EMMessage.Type.IMAGE, new ImageMessageBody(file("a.jpg", 200)));
		receive(FRIEND, ME, false, EMMessage.Type.VIDEO, new VideoMessageBody(file("b.mp4", 800), null, 3, 800));
		receive(FRIEND, ME, false, EMMessage.Type.FILE, new NormalFileMessageBody(file("c.txt", 100)));
		ChatActivity chat = openChat(FRIEND);

		row(chat, 0).findViewById(R.id.bubble_left).performClick();
		Intent image = nextStarted(chat);
		assertEquals(ShowBigImage.class.getName(), image.getComponent().getClassName());
		Robolectric.buildActivity(ShowBigImage.class, image).setup();

		row(chat, 1).findViewById(R.id.bubble_left).performClick();
		Intent video = nextStarted(chat);
		assertEquals(ShowVideoActivity.class.getName(), video.getComponent().getClassName());
		final ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, video).setup().get();
		// The video screen starts its VIEW intent asynchronously. peek leaves that intent queued
		// so nextStarted can still take it.
		assertTrue(Waits.until(() -> shadowOf(player).peekNextStartedActivity() != null));
		Intent view = nextStarted(player);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/mp4", view.getType());
		// The intent's type must be video/mp4, and the file it points to must be the 800-byte one
		// written above.
		assertEquals(800, new File(view.getData().getPath()).length());

		row(chat, 2).findViewById(R.id.bubble_left).performClick();
		Intent file = nextStarted(chat);
		assertEquals(ShowNormalFileActivity.class.getName(), file.getComponent().getClassName());
		final ShowNormalFileActivity fileScreen = Robolectric.buildActivity(ShowNormalFileActivity.class, file).setup().get();
		// The localpath extra must name a file holding the 100 bytes written for the received
		// file.
		assertTrue(Waits.until(() -> new File(file.getStringExtra("localpath")).length() == 100));
	}

	@Test
	public void openLocationOnTheMap() {
		// A received location must open BaiduMapActivity, and that screen must show the address
		// carried in the message.
		receive(FRIEND, ME, false, EMMessage.Type.LOCATION, new LocationMessageBody("上海市浦东新区", 31.2, 121.5));
		ChatActivity chat = openChat(FRIEND);
		row(chat, 0).findViewById(R.id.bubble_left).performClick();
		Intent map = nextStarted(chat);
		assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
		BaiduMapActivity screen = Robolectric.buildActivity(BaiduMapActivity.class, map).setup().get();
		assertEquals("上海市浦东新区", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
	}

	@Test
	public void pickVideoFromGalleryAndSend() throws Exception {
		// a video in the phone's media store
		android.content.ContentValues values = new android.content.ContentValues();
		values.put(android.provider.MediaStore.Video.Media.DISPLAY_NAME, "run.mp4");
		values.put(android.provider.MediaStore.Video.Media.DURATION, 4000);
		android.content.ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
		Uri uri = resolver.insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		android.database.Cursor cursor = resolver.query(uri, new String[] { "_data" }, null, null, null);
		cursor.moveToFirst();
		File video = new File(cursor.getString(0));
		cursor.close();
		video.getParentFile().mkdirs();
		new FileOutputStream(video).write(new byte[1000]);
		ChatActivity chat = openChat(FRIEND);
		withText(chat.getWindow().getDecorView(), "视频").performClick();
		Intent pick = nextStarted(chat);
		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
		GridView gridView = (GridView) grid.findViewById(R.id.gridView);
		// Clicking the first grid cell must finish the picker with a result, which is then
		// delivered to the chat as the pick's answer.
		shadowOf(gridView).performItemClick(0);
		assertTrue(grid.isFinishing());
		result(chat, pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		final EMMessage sent = last(chat);
		assertEquals(4, ((VideoMessageBody) sent.getBody()).getLength());
		row(chat, 0);
		assertTrue(Waits.until(() -> sent.status == EMMessage.Status.SUCCESS));
	}

	@Test
	public void copyDeleteAndForwardAMessage() throws Exception {
		receiveText(FRIEND, "周末爬山");
		receiveText(FRIEND, "带水");
		// Adding the contact gives the forward dialog a target to choose.
		com.easemob.chat.EMContactManager.getInstance().addContact("wangwu");
		ChatActivity chat = openChat(FRIEND);

		row(chat, 0).findViewById(R.id.bubble_left).performLongClick();
		Intent menu = nextStarted(chat);
		// ContextMenu here is the package's activity that a long press starts. Its copy, delete
		// and forward handlers are called with a null view, and each handler's result is passed
		// back to the chat.
		ContextMenu copy = Robolectric.buildActivity(ContextMenu.class, menu).setup().get();
		copy.copy(null);
		result(chat, menu, shadowOf(copy).getResultCode(), shadowOf(copy).getResultIntent());
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("周末爬山", clipboard.getText().toString());

		row(chat, 1).findViewById(R.id.bubble_left).performLongClick();
		menu = nextStarted(chat);
		ContextMenu delete = Robolectric.buildActivity(ContextMenu.class, menu).setup().get();
		delete.delete(null);
		result(chat, menu, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
		// Deleting the second message must leave one message in the chat.
		assertEquals(1, chat.adapter.getCount());

		row(chat, 0).findViewById(R.id.bubble_left).performLongClick();
		menu = nextStarted(chat);
		ContextMenu forward = Robolectric.buildActivity(ContextMenu.class, menu).setup().get();
		forward.forward(null);
		result(chat, menu, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent());
		// Forwarding must show an android.app.AlertDialog listing targets. Choosing item 0 must
		// start a chat with that contact, and its newest message must be the forwarded text.
		android.app.AlertDialog targets = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull(targets);
		shadowOf(targets).clickOnItem(0);
		Intent to = nextStarted(chat);
		assertEquals("wangwu", to.getStringExtra("userId"));
		ChatActivity other = openChat(to);
		assertEquals("周末爬山", ((TextMessageBody) last(other).getBody()).getMessage());
	}

	@Test
	public void receiveAVoiceCall() {
		// An incoming call must start VoiceCallActivity from the application context. Answering it
		// must show the in-call text, and the remote hang-up must show the ended text.
		assertTrue(EMVoiceCallManager.getInstance().receiveVoiceCall(FRIEND));
		shadowOf(Looper.getMainLooper()).idle();
		Intent incoming = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
		assertEquals(VoiceCallActivity.class.getName(), incoming.getComponent().getClassName());
		VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, incoming).setup().get();
		View root = call.getWindow().getDecorView();
		withText(root, "接听").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(withText(root, "通话中..."));
		EMVoiceCallManager.getInstance().receiveCallEnded(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(withText(root, "对方已经挂断..."));

		// A second call is refused. Idling 3 s lets the screen's delayed finish run. After that
		// the call peer is cleared and a refusal text is recorded in the conversation with FRIEND.
		EMVoiceCallManager.getInstance().receiveVoiceCall(FRIEND);
		shadowOf(Looper.getMainLooper()).idle();
		incoming = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
		call = Robolectric.buildActivity(VoiceCallActivity.class, incoming).setup().get();
		root = call.getWindow().getDecorView();
		withText(root, "拒绝").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(call.isFinishing());
		assertEquals(null, EMVoiceCallManager.getInstance().getCallPeer());
		EMMessage record = EMChatManager.getInstance().getConversation(FRIEND).getLastMessage();
		assertEquals("已拒绝", ((TextMessageBody) record.getBody()).getMessage());
	}

	@Test
	public void callingWithoutTheChatServerSaysSo() {
		// Logged out first, so opening the call screen must show a toast saying it is not
		// connected and then finish straight away.
		EMChatManager.getInstance().logout();
		VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
				VoiceCallActivity.class).putExtra("username", FRIEND)).setup().get();
		assertTrue(ShadowToast.showedToast("尚未连接至服务器"));
		assertTrue(call.isFinishing());
	}

	@Test
	public void openTheAppFromAChatNotification() {
		// A received message must post a notification. The intent saved in that notification's
		// PendingIntent must open MainActivity.
		receiveText(FRIEND, "出来走走");
		android.app.NotificationManager manager = (android.app.NotificationManager) ApplicationProvider.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification notification = shadowOf(manager).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void loggedOutWhenTheAccountIsUsedElsewhere() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A disconnect reported as "conflict" must finish MainActivity and log the user out. It
		// must also start LoginActivity from the application context.
		EMChatManager.getInstance().receiveDisconnect("conflict");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertEquals(null, EMChatManager.getInstance().getCurrentUser());
		Intent next = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
