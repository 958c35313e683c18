/*
 * Drives group chat through ChatActivity, GroupDetailsActivity and the dialog activities they
 * start, checking outcomes in the chat SDK's group, chat and contact managers. group() creates the
 * group as one user, then signs in as the viewer and loads that user's groups, so the order of
 * logins matters. Dialog activities are built from the intent their caller started, and their
 * buttons are clicked. Their result is then delivered back with receiveResult, and the main looper
 * is idled so the caller handles it.
 */
package com.melvetro.gohealth;

import static com.melvetro.gohealth.ChatJobsTest.last;
import static com.melvetro.gohealth.ChatJobsTest.login;
import static com.melvetro.gohealth.ChatJobsTest.nextStarted;
import static com.melvetro.gohealth.ChatJobsTest.receive;
import static com.melvetro.gohealth.ChatJobsTest.row;
import static com.melvetro.gohealth.ChatJobsTest.type;
import static com.melvetro.gohealth.ChatJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Group chat: jobs 32 (group), 37 (blacklist, clear) and 38 (group details, exit, dissolve). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		// The server starts once for the class, so groups made by earlier tests remain on it.
		TestBackend.start();
	}

	/** A group `owner` made with the members; the logged-in user ends as `me`. */
	static String group(String owner, String me, String... members) {
		login(owner);
		// The group id returned here is the only key later steps use to find the group.
		String id = EMGroupManager.getInstance().createPrivateGroup("健走队", "", members, true).getGroupId();
		login(me);
		// The viewer's groups are loaded from the server before any screen looks the group up by
		// id.
		EMGroupManager.getInstance().getGroupsFromServer();
		return id;
	}

	static ChatActivity openGroup(String groupId) {
		// chatType 2 together with the groupId extra opens the chat as a group conversation.
		return ChatJobsTest.openChat(new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class)
				.putExtra("chatType", 2).putExtra("groupId", groupId));
	}

	/** Clicks 确定 in the AlertDialog the activity started and hands the answer back. */
	static void confirm(Activity from, Intent started) {
		// The dialog is an activity built from the started intent, not a framework dialog, so its
		// answer comes back as an activity result.
		AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, started).setup().get();
		withText(dialog.getWindow().getDecorView(), "确定").performClick();
		// The result code and intent come from the dialog's shadow and reach the caller as its
		// activity result.
		shadowOf(from).receiveResult(started, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// The main looper is idled so the caller's handling of that result runs before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view's visibility once the group page has loaded the group from the server. */
	static int afterRefresh(GroupDetailsActivity details, int id) throws InterruptedException {
		// The progress bar turning INVISIBLE marks the end of the refresh from the server. Only
		// after that are the exit buttons set.
		assertTrue(Waits.until(() -> details.progressBar.getVisibility() == View.INVISIBLE));
		return details.findViewById(id).getVisibility();
	}

	@Test
	public void groupChatWithMembersNamesAndBlacklist() throws Exception {
		String id = group("zhangsan", "zhangsan", "lisi", "wangwu");
		// lisi's message arrives before the chat opens, so it is row 0.
		receive("lisi", id, true, EMMessage.Type.TXT, new TextMessageBody("集合"));
		final ChatActivity chat = openGroup(id);
		assertEquals("健走队", ((TextView) chat.findViewById(R.id.name)).getText().toString());
		assertTrue(Waits.until(() -> chat.messageList != null));
		// The sender's row shows the nickname 李四, not the user name lisi.
		assertEquals("李四", ((TextView) row(chat, 0).findViewById(R.id.tv_userid)).getText().toString());

		type(chat, "马上到");
		chat.findViewById(R.id.btn_send).performClick();
		// The message is captured right after sending so its status can be polled as it changes.
		final EMMessage sent = last(chat);
		row(chat, 1);
		assertTrue(Waits.until(() -> sent.status == EMMessage.Status.SUCCESS));
		// Signing in as another member reads that member's copy of the conversation. Signing back
		// in as zhangsan restores the sender for the blacklist step.
		login("wangwu");
		assertEquals("马上到", ((TextMessageBody) EMChatManager.getInstance().getConversation(id).getLastMessage().getBody()).getMessage());
		login("zhangsan");

		// A long click on the sender's avatar starts the blacklist dialog, and confirming it adds
		// lisi to the blacklist.
		row(chat, 0).findViewById(R.id.iv_userhead).performLongClick();
		confirm(chat, nextStarted(chat));
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("lisi"));
	}

	@Test
	public void groupDetailsClearHistoryAndDissolve() throws Exception {
		final String id = group("zhangsan", "zhangsan", "lisi");
		receive("lisi", id, true, EMMessage.Type.TXT, new TextMessageBody("集合"));
		ChatActivity chat = openGroup(id);
		chat.findViewById(R.id.btn_group_detail).performClick();
		Intent detailsIntent = nextStarted(chat);
		final GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, detailsIntent).setup().get();
		// "2人" counts both members: zhangsan, who created the group, and lisi.
		assertEquals("健走队(2人)", ((TextView) details.findViewById(R.id.group_name)).getText().toString());
		// The creator sees only the dissolve button, and only once the refresh has finished.
		assertEquals(View.VISIBLE, afterRefresh(details, R.id.btn_exitdel_grp));
		assertEquals(View.GONE, details.findViewById(R.id.btn_exit_grp).getVisibility());

		details.findViewById(R.id.clear_all_history).performClick();
		confirm(details, nextStarted(details));
		// Clearing history empties the group conversation in the chat manager.
		assertEquals(0, EMChatManager.getInstance().getConversation(id).getMsgCount());

		withText(details.getWindow().getDecorView(), "解散群聊").performClick();
		Intent ask = nextStarted(details);
		ExitGroupDialog dialog = Robolectric.buildActivity(ExitGroupDialog.class, ask).setup().get();
		// The dialog's logout method is called directly with a null View before its result is
		// delivered.
		dialog.logout(null);
		shadowOf(details).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
		assertTrue(Waits.until(() -> details.isFinishing()));
		// Dissolving closes the chat screen behind the details page as well.
		assertTrue(chat.isFinishing());
		assertNull(EMGroupManager.getInstance().getGroup(id));
	}

	@Test
	public void memberExitsTheGroup() throws Exception {
		final String id = group("lisi", "zhangsan", "zhangsan", "wangwu");
		ChatActivity chat = openGroup(id);
		chat.findViewById(R.id.btn_group_detail).performClick();
		final GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, nextStarted(chat)).setup().get();
		// A member who did not create the group sees only the exit button.
		assertEquals(View.VISIBLE, afterRefresh(details, R.id.btn_exit_grp));
		assertEquals(View.GONE, details.findViewById(R.id.btn_exitdel_grp).getVisibility());
		withText(details.getWindow().getDecorView(), "退出群聊").performClick();
		Intent ask = nextStarted(details);
		ExitGroupDialog dialog = Robolectric.buildActivity(ExitGroupDialog.class, ask).setup().get();
		dialog.logout(null);
		shadowOf(details).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
		assertTrue(Waits.until(() -> details.isFinishing()));
		assertNull(EMGroupManager.getInstance().getGroup(id));
	}

	@Test
	public void dissolvedGroupClosesTheChat() {
		String id = group("lisi", "zhangsan", "zhangsan");
		ChatActivity chat = openGroup(id);
		// The group-destroyed notice is delivered straight to the group manager, as if it came
		// from the server.
		EMGroupManager.getInstance().receiveGroupDestroyed(id);
		// The looper is idled so the chat screen's reaction, a toast and finishing, runs before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前群聊已被群创建者解散", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.isFinishing());
	}
}
