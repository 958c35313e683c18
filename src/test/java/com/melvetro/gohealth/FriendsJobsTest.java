/*
 * Drives the friends screens end to end under Robolectric. Each test signs in by writing a uid and
 * a token built from it into preferences, reaches a screen by clicking the button that starts it,
 * and rebuilds the started activity from the recorded intent. The helpers build on each other:
 * friendsAs goes through MainActivity, addScreenAs goes through friendsAs, and personAs opens a
 * person's page directly with an fid extra. Server answers arrive asynchronously, so checks poll
 * with Waits.until, and toast checks reset ShadowToast first. Tests that need the other side of a
 * request sign in again as the other uid.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.AddFriendInfo;
import com.melvetro.gohealth.model.FriendAllData;
import com.melvetro.gohealth.model.PersonInfo;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 26-30: my friends, their step ranking, adding a friend, answering requests and a person's page,
 * driven through the app's screens against the backend stand-in. Each test changes only its own users.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

	/**
	 * This runs once for the whole class. Friendships changed by one test therefore stay changed
	 * for the tests that run after it.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		// The server must be up before any screen is built, because screens start loading during
		// setup.
		TestBackend.start();
	}

	/**
	 * Signing in here only writes the two preference keys. The token is always "t" followed by the
	 * uid, so uid 3 gets t3, the same tokenId used in direct server calls elsewhere.
	 */
	static void loginAs(String uid) {
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyUid, uid);
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyToken, "t" + uid);
	}

	/** The activity the screen started, built as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each click can be followed by
		// only one call. If the click started nothing, the next line throws a NullPointerException
		// instead of failing an assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the activity's own loading on opening has
		// already begun when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The friends screen, opened from the home tab's friend button. */
	static HomeFriendsActivity friendsAs(String uid) {
		// The preferences must be written before MainActivity is built so that every screen opened
		// from it sees this uid.
		loginAs(uid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_home_friend).performClick();
		return next(main, HomeFriendsActivity.class);
	}

	static AddNewFriendActivity addScreenAs(String uid) throws Exception {
		HomeFriendsActivity friends = friendsAs(uid);
		// The reset comes after the friends screen has opened. The toast checks below then see
		// only toasts raised while the add screen opens.
		ShadowToast.reset();
		friends.findViewById(R.id.btn_add).performClick();
		AddNewFriendActivity add = next(friends, AddNewFriendActivity.class);
		// both lists it loads on opening, each filled or answered with the server's message: the
		// requests (type 1) and the people to add (type 2)
		assertTrue(Waits.until(() -> (add.requestAdapter.getCount() > 0 || ShadowToast.showedToast("暂无好友请求"))
				&& (add.friendAdapter.getCount() > 0 || ShadowToast.showedToast("没有找到该用户"))));
		return add;
	}

	/**
	 * The page is opened without a list click, and the person's uid goes in the fid extra. A
	 * filled name view shows that the page's own load has come back.
	 */
	static PeopleDetailActivity personAs(String uid, String fid) throws Exception {
		loginAs(uid);
		Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PeopleDetailActivity.class).putExtra("fid", fid);
		PeopleDetailActivity detail = Robolectric.buildActivity(PeopleDetailActivity.class, intent).setup().get();
		assertTrue(Waits.until(() -> text(detail, R.id.tv_people_detail_name).length() > 0));
		return detail;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static List<String> friendNames(HomeFriendsActivity friends) throws Exception {
		GridView grid = (GridView) friends.findViewById(R.id.gv_baoming);
		// The wait's result is not asserted. A user with no friends gives an empty list once the
		// wait ends, not a failure here.
		Waits.until(() -> grid.getAdapter().getCount() > 0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Every item in the grid's adapter is cast to FriendAllData, so an adapter holding
			// another type throws ClassCastException.
			names.add(((FriendAllData) grid.getAdapter().getItem(i)).getNickname());
		}
		return names;
	}

	/** The row the list's adapter draws for the person, or null. */
	static View row(ListView list, String nickname) {
		// Only the first row whose nickname matches is returned. getView with a null convertView
		// inflates a fresh row that is not attached to the list, but its buttons still run the
		// adapter's listeners. Later checks read state from that same view object.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (nickname.equals(((AddFriendInfo) list.getAdapter().getItem(i)).getNickname())) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		return null;
	}

	/** Whether the action shows that toast (other toasts, such as a screen's own late load, aside). */
	static boolean toastAfter(String expected, Runnable action) throws Exception {
		// The reset drops toasts shown before the action. showedToast then looks for the expected
		// text among every toast since the reset, so an unrelated late toast neither passes nor
		// breaks the check.
		ShadowToast.reset();
		action.run();
		return Waits.until(() -> ShadowToast.showedToast(expected));
	}

	static AddNewFriendActivity search(AddNewFriendActivity add, String input) throws Exception {
		((EditText) add.findViewById(R.id.ed_head_search)).setText(input);
		// The reset comes after setText and before the click, so callers see only the toasts
		// caused by the search itself.
		ShadowToast.reset();
		add.findViewById(R.id.btn_search).performClick();
		return add;
	}

	// ---------------------------------------------------------------- 26 my friends

	@Test
	public void job26_listMyFriends() throws Exception {
		HomeFriendsActivity friends = friendsAs("1");
		List<String> names = friendNames(friends);
		// In this class 李四 is uid 2, 王五 is uid 3 and 孙七 is uid 5. User 1 starts as a friend of the
		// first two only.
		assertTrue(names.toString(), names.contains("李四") && names.contains("王五") && !names.contains("孙七"));

		GridView grid = (GridView) friends.findViewById(R.id.gv_baoming);
		int lisi = names.indexOf("李四");
		// performItemClick needs a row view, so a freshly drawn one is passed, and the position
		// doubles as the item id.
		grid.performItemClick(grid.getAdapter().getView(lisi, null, grid), lisi, lisi);
		Intent open = shadowOf(friends).getNextStartedActivity();
		assertEquals(PeopleDetailActivity.class.getName(), open.getComponent().getClassName());
		// A friend's page is keyed by the fid extra holding that friend's uid, here 2 for 李四.
		assertEquals("2", open.getStringExtra("fid"));
	}

	// ---------------------------------------------------------------- 27 ranking

	@Test
	public void job27_friendsRankingOrderedByServerSteps() throws Exception {
		HomeFriendsActivity friends = friendsAs("1");
		ListView list = (ListView) friends.findViewById(R.id.listView_pai);
		// The wait needs at least three rows: user 1 and the two friends named below.
		assertTrue(Waits.until(() -> list.getAdapter().getCount() >= 3));
		// tv_toast holds only the title prefix. The rank number sits in its own view,
		// tv_pai_mingci.
		assertEquals("我的健走排名:第", text(friends, R.id.tv_toast));
		List<String> names = checkDescending(list);
		assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("张三", "李四", "王五")));
		// one line: title, rank, 名
		assertEquals("我的健走排名:第\n" + (names.indexOf("张三") + 1) + "\n名\n", TeamsJobsTest.text((View) friends.findViewById(R.id.tv_toast).getParent()));
		// A row's label is the user name, four spaces, the value and 步. For example, a value of
		// 12030 reads as the name followed by "    12030步".
		View first = list.getAdapter().getView(0, null, list);
		PersonInfo top = (PersonInfo) list.getAdapter().getItem(0);
		assertEquals(top.getUserName() + "    " + top.getValue() + "步", ((TextView) first.findViewById(R.id.tv_pai_name)).getText().toString());

		// 周健走: the last 7 days' steps
		friends.findViewById(R.id.radio1).performClick();
		assertTrue(Waits.until(() -> text(friends, R.id.tv_toast).equals("我的周健走排名:第")));
		// Type "2" on the rows shows the list itself was replaced, not just the title.
		assertEquals("2", ((PersonInfo) list.getAdapter().getItem(0)).getType());
		names = checkDescending(list);
		// The displayed rank is one-based: user 1 at index 0 reads "1".
		assertEquals(String.valueOf(names.indexOf("张三") + 1), text(friends, R.id.tv_pai_mingci));
	}

	/** Rows descend by value and bars scale against the leader's value (240 wide). */
	static List<String> checkDescending(ListView list) {
		List<String> names = new ArrayList<>();
		// Starting at the largest double lets the first row pass the order check whatever its
		// value.
		double previous = Double.MAX_VALUE;
		// Every bar is scaled by the first row's value. The list must therefore be nonempty, and
		// the leader's value must be above 0 for the widths to be finite.
		float top = Float.parseFloat(((PersonInfo) list.getAdapter().getItem(0)).getValue());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			PersonInfo p = (PersonInfo) list.getAdapter().getItem(i);
			double v = Double.parseDouble(p.getValue());
			assertTrue(p.getUserName() + " " + v + " after " + previous, v <= previous);
			previous = v;
			names.add(p.getUserName());
			View bar = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_pai_value);
			// The expected width is value / leader * 240, truncated, with 1 pixel of tolerance.
			// For example, 9800 against a leader of 12030 gives 195.5, so 195.
			assertEquals((int) (Float.parseFloat(p.getValue()) / top * 240), bar.getLayoutParams().width, 1);
		}
		return names;
	}

	// ---------------------------------------------------------------- 28 add a friend

	@Test
	public void job28_searchByPhoneAndSendRequest() throws Exception {
		AddNewFriendActivity add = addScreenAs("5");
		ListView people = (ListView) add.findViewById(R.id.listView_newfriend);
		// Waiting for the initial list before searching keeps a late initial load from replacing
		// the search result.
		assertTrue(Waits.until(() -> people.getAdapter().getCount() > 0));
		search(add, "13800000002");
		// A phone number matches exactly one person, so the list must shrink to a single row.
		assertTrue(Waits.until(() -> people.getAdapter().getCount() == 1));
		View lisi = row(people, "李四");
		Button button = (Button) lisi.findViewById(R.id.btn_accept);
		assertEquals("加好友", button.getText().toString());
		// The adapter updates the same row view it handed out. After the click, the button shows
		// 等待验证 in qian_black, as the next two checks read.
		assertTrue(toastAfter("已发送好友请求，等待验证", button::performClick));
		assertEquals("等待验证", button.getText().toString());
		assertEquals(add.getResources().getColor(R.color.qian_black), button.getCurrentTextColor());

		// 李四 now has the request from 孙七, to accept or refuse
		AddNewFriendActivity theirs = addScreenAs("2");
		ListView requests = (ListView) theirs.findViewById(R.id.listView_newfriend_head);
		// The wait's result is not asserted. If the request is missing, the next line fails with a
		// NullPointerException from row().
		Waits.until(() -> row(requests, "孙七") != null);
		assertEquals(View.VISIBLE, row(requests, "孙七").findViewById(R.id.btn_accept).getVisibility());
	}

	@Test
	public void job28_searchByNameEmptyOrUnknown() throws Exception {
		AddNewFriendActivity add = addScreenAs("4");
		ListView people = (ListView) add.findViewById(R.id.listView_newfriend);
		assertTrue(Waits.until(() -> people.getAdapter().getCount() > 0));
		int before = people.getAdapter().getCount();

		search(add, "");
		// This check has no wait: empty input is rejected within the click itself, and the list
		// keeps its earlier rows.
		assertTrue(ShadowToast.showedToast("请输入姓名或手机号"));
		assertEquals(before, people.getAdapter().getCount());

		search(add, "nobody");
		assertTrue(Waits.until(() -> ShadowToast.showedToast("没有找到该用户")));

		search(add, "王五");
		// A name search also narrows the list to the one matching person.
		assertTrue(Waits.until(() -> people.getAdapter().getCount() == 1 && row(people, "王五") != null));
	}

	@Test
	public void job28_addSomeoneAlreadyAFriend() throws Exception {
		AddNewFriendActivity add = addScreenAs("1");
		ListView people = (ListView) add.findViewById(R.id.listView_newfriend);
		// The search uses the login name "lisi", while the row is found by nickname. User 1 and 李四
		// are friends from the seed, so the click must answer with the already-friends toast.
		search(add, "lisi");
		assertTrue(Waits.until(() -> row(people, "李四") != null));
		Button button = (Button) row(people, "李四").findViewById(R.id.btn_accept);
		assertTrue(toastAfter("你们已经是好友了", button::performClick));
	}

	@Test
	public void job28_requestAlreadySentIsNotRepeated() throws Exception {
		// Two fresh add screens from uid 6 send the same request twice, and both show the success
		// toast. Whether it was duplicated can only be seen on the receiver's side.
		for (int i = 0; i < 2; i++) {
			AddNewFriendActivity add = addScreenAs("6");
			ListView people = (ListView) add.findViewById(R.id.listView_newfriend);
			search(add, "wangwu");
			assertTrue(Waits.until(() -> people.getAdapter().getCount() == 1 && row(people, "王五") != null));
			Button button = (Button) row(people, "王五").findViewById(R.id.btn_accept);
			assertTrue(toastAfter("已发送好友请求，等待验证", button::performClick));
		}
		// uid 3 is 王五, the person searched for above.
		AddNewFriendActivity theirs = addScreenAs("3");
		ListView requests = (ListView) theirs.findViewById(R.id.listView_newfriend_head);
		Waits.until(() -> row(requests, "新用户") != null);
		int seen = 0;
		for (int i = 0; i < requests.getAdapter().getCount(); i++) {
			if ("新用户".equals(((AddFriendInfo) requests.getAdapter().getItem(i)).getNickname())) seen++;
		}
		// Exactly one 新用户 row must appear among 王五's requests, however many sends there were.
		assertEquals(1, seen);
	}

	// ---------------------------------------------------------------- 29 answer requests

	@Test
	public void job29_acceptRequest() throws Exception {
		AddNewFriendActivity add = addScreenAs("1");
		ListView requests = (ListView) add.findViewById(R.id.listView_newfriend_head);
		// 赵六's request to user 1 comes from the seeded data.
		assertTrue(Waits.until(() -> row(requests, "赵六") != null));
		View zhaoliu = row(requests, "赵六");
		// The method reference is bound to this row's accept button before toastAfter runs the
		// click.
		assertTrue(toastAfter("已添加好友", zhaoliu.findViewById(R.id.btn_accept)::performClick));
		assertEquals("已接受", ((TextView) zhaoliu.findViewById(R.id.tv_state)).getText().toString());
		// Once a request is answered, its row hides the refuse button.
		assertEquals(View.GONE, zhaoliu.findViewById(R.id.btn_refuse).getVisibility());

		// friendsAs signs in again and rebuilds the friends screen, so this reads the list the
		// server now holds.
		assertTrue(friendNames(friendsAs("1")).contains("赵六"));
		// reopened, the request shows as answered
		AddNewFriendActivity again = addScreenAs("1");
		ListView answered = (ListView) again.findViewById(R.id.listView_newfriend_head);
		assertTrue(Waits.until(() -> row(answered, "赵六") != null));
		View row = row(answered, "赵六");
		assertEquals("已接受", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.btn_accept).getVisibility());
	}

	@Test
	public void job29_refuseRequest() throws Exception {
		// 王五 asks 孙七 from 孙七's page
		PeopleDetailActivity page = personAs("3", "5");
		// On the page of someone who is not a friend, btn_add sends a friend request.
		assertTrue(toastAfter("已发送好友请求，等待验证", page.findViewById(R.id.btn_add)::performClick));

		AddNewFriendActivity add = addScreenAs("5");
		ListView requests = (ListView) add.findViewById(R.id.listView_newfriend_head);
		assertTrue(Waits.until(() -> row(requests, "王五") != null));
		View wangwu = row(requests, "王五");
		assertTrue(toastAfter("已拒绝", wangwu.findViewById(R.id.btn_refuse)::performClick));
		assertEquals("已拒绝", ((TextView) wangwu.findViewById(R.id.tv_state)).getText().toString());

		// After a refusal, neither user's friend list gains the other.
		assertFalse(friendNames(friendsAs("5")).contains("王五"));
		// 王五's page, seen by 孙七, offers 加为好友 again.
		assertEquals("加为好友", text(personAs("5", "3"), R.id.btn_add));
	}

	// ---------------------------------------------------------------- 30 a person's page

	@Test
	public void job30_viewFriendAndOpenChat() throws Exception {
		// signed in to chat by the login screen in an earlier run; the app starts again with the saved
		// user, the chat SDK on a new application context
		ChatJobsTest.login("zhangsan");
		// The chat SDK is initialised again with a wrapper whose getApplicationContext returns the
		// wrapper itself. This gives the SDK a context other than the shared application object.
		EMChat.getInstance().init(new ContextWrapper(ApplicationProvider.getApplicationContext()) {
			@Override public Context getApplicationContext() { return this; }
		});
		HomeFriendsActivity friends = friendsAs("1");
		List<String> names = friendNames(friends);
		GridView grid = (GridView) friends.findViewById(R.id.gv_baoming);
		int lisi = names.indexOf("李四");
		grid.performItemClick(grid.getAdapter().getView(lisi, null, grid), lisi, lisi);
		PeopleDetailActivity page = next(friends, PeopleDetailActivity.class);
		assertTrue(Waits.until(() -> text(page, R.id.tv_people_detail_name).equals("李四")));
		// For a friend, btn_add reads 发送消息, and the delete button is shown.
		assertEquals("发送消息", text(page, R.id.btn_add));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_delete).getVisibility());

		page.findViewById(R.id.btn_add).performClick();
		ChatActivity chat = next(page, ChatActivity.class);
		assertTrue(Waits.until(() -> text(chat, R.id.name).equals("李四")));
		ChatJobsTest.type(chat, "走吗");
		chat.findViewById(R.id.btn_send).performClick();
		ChatJobsTest.row(chat, 0);
		// The sent message's status is polled until the SDK reports SUCCESS.
		assertTrue(Waits.until(() -> ChatJobsTest.last(chat).status == EMMessage.Status.SUCCESS));
		// After signing in as the receiver, the conversation is keyed by the sender's name
		// "zhangsan". Its last message proves delivery.
		ChatJobsTest.login("lisi");
		assertEquals("走吗", ((TextMessageBody) EMChatManager.getInstance().getConversation("zhangsan").getLastMessage().getBody()).getMessage());
	}

	@Test
	public void job30_myOwnPageAndAPersonNotAFriend() throws Exception {
		PeopleDetailActivity mine = personAs("1", "1");
		// On one's own page the add button is hidden entirely.
		assertEquals(View.GONE, mine.findViewById(R.id.btn_add).getVisibility());

		PeopleDetailActivity stranger = personAs("2", "5");
		assertEquals("加为好友", text(stranger, R.id.btn_add));
		assertEquals(View.GONE, stranger.findViewById(R.id.btn_delete).getVisibility());
	}

	@Test
	public void job30_deleteFriend() throws Exception {
		// 李四 (uid 2) and 王五 (uid 3) are friends from the seed.
		PeopleDetailActivity page = personAs("2", "3");
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_delete).getVisibility());
		page.findViewById(R.id.btn_delete).performClick();
		// ShadowAlertDialog.getLatestDialog returns the dialog the delete click just showed, and
		// its positive button confirms the deletion.
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(toastAfter("删除成功", dialog.getButton(DialogInterface.BUTTON_POSITIVE)::performClick));
		// After a successful delete, the page closes itself.
		assertTrue(page.isFinishing());

		assertFalse(friendNames(friendsAs("2")).contains("王五"));
		// The deleted friend's page then offers adding again.
		assertEquals("加为好友", text(personAs("2", "3"), R.id.btn_add));
	}
}
