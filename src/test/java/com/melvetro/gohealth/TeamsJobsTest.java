/*
 * Robolectric tests for the team screens, run against the shared local backend. Small helpers
 * stand in for a user. login writes the uid and token prefs. open builds and sets up an activity.
 * next rebuilds the screen another one just started from the intent it sent. text and shows read
 * all visible text from the view tree. teamPage chains these to get from the team list to a team's
 * GroupRankingActivity. Tests then move that screen's ViewPager (page 1 is the ranking, page 2 the
 * dynamics) and wait with Waits.until for the list adapters to fill from server replies.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.PersonInfo;
import com.melvetro.gohealth.model.CompanyActivityInfo;
import com.melvetro.gohealth.utils.PrefUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 42-45: my teams, a team's page, its activities and dynamics, the member ranking. */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobsTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Only the first call starts a server, so this class shares the backend with the other job
		// tests.
		TestBackend.start();
	}

	/** Logged in as LoginCallback leaves it: the user id and token in the prefs. */
	static void login(String uid) {
		PrefUtils.putString(ApplicationProvider.getApplicationContext(), Constants.keyUid, uid);
		// The token is "token" followed by the uid, for example "token4" for user "4".
		PrefUtils.putString(ApplicationProvider.getApplicationContext(), Constants.keyToken, "token" + uid);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume, so its layout and first
		// requests exist on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen the given one started last, with the intent it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns. If nothing was started it returns
		// null, and getComponent then throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** Every text on the screen that is not hidden. */
	static String text(View v) {
		// Views that are INVISIBLE or GONE add nothing, and their children are skipped as well.
		if (v.getVisibility() != View.VISIBLE) return "";
		StringBuilder s = new StringBuilder();
		// Each TextView, buttons included, adds its text and a newline. A three-view rank line
		// therefore reads as "label\nN\nsuffix\n".
		if (v instanceof TextView) s.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup) {
			// Children are visited depth first in layout order, so the text keeps the screen's
			// order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	static boolean shows(Activity a, String... words) {
		String all = text(a.getWindow().getDecorView());
		// Every word must occur somewhere in the text, and an empty word list always gives true.
		for (String w : words) if (!all.contains(w)) return false;
		return true;
	}

	static int position(ListAdapter adapter, String title) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is cast to CompanyActivityInfo. A title that is not found fails the test
			// with AssertionError instead of returning -1.
			if (title.equals(((CompanyActivityInfo) adapter.getItem(i)).getTitle())) return i;
		}
		throw new AssertionError(title + " not listed");
	}

	static GroupRankingActivity teamPage(String uid, int row) throws Exception {
		login(uid);
		final HomeGroupActivity teams = open(HomeGroupActivity.class, new Intent());
		final ListView list = (ListView) teams.findViewById(R.id.listView_01);
		// Waits until the list has more than row entries, so clicking row is within range.
		assertTrue(Waits.until(() -> list.getAdapter().getCount() > row));
		// A null view is enough because only the position and id reach the item listener.
		list.performItemClick(null, row, row);
		return next(teams, GroupRankingActivity.class);
	}

	@Test
	public void listsMyTeams() throws Exception {
		login("4");
		final HomeGroupActivity teams = open(HomeGroupActivity.class, new Intent());
		assertTrue(Waits.until(() -> shows(teams, "市场一队", "成员3人")));
		// User "4" sees only the team they belong to.
		assertFalse(shows(teams, "研发一队"));
	}

	@Test
	public void showsTeamPageWithItsTalentAndStar() throws Exception {
		final GroupRankingActivity team = teamPage("1", 0);
		// Row 0 for user "1" has to carry team id "1" into the team screen.
		assertEquals("1", team.teamId);
		final TextView talent = (TextView) team.findViewById(R.id.tv_daren_01);
		assertTrue(Waits.until(() -> talent.getText().length() > 0));
		// The talent text is checked by containment in the joined names, so any one of the three
		// names passes.
		assertTrue("李四 张三 王五".contains(talent.getText()));
		assertTrue(shows(team, "团队活动", "队员排名", "团队动态"));
	}

	@Test
	public void browsesTeamActivitiesAndOpensADynamic() throws Exception {
		final GroupRankingActivity team = teamPage("1", 0);
		final ListView acts = (ListView) team.findViewById(R.id.listView_HuoDong);
		assertTrue(Waits.until(() -> acts.getAdapter().getCount() == 3));
		// The row is found by title because the order of the three activities is not fixed here.
		int ongoing = position(acts.getAdapter(), "秋季健走赛");
		acts.performItemClick(null, ongoing, ongoing);
		Intent open = shadowOf(team).getNextStartedActivity();
		assertEquals(HuoDongIngActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("activityId"));

		((ViewPager) team.findViewById(R.id.pager)).setCurrentItem(2);
		// Page 2 of the pager holds the team dynamics list.
		final ListView news = (ListView) team.findViewById(R.id.listView_dongtai);
		assertTrue(Waits.until(() -> news.getAdapter().getCount() == 2));
		int notice = position(news.getAdapter(), "健走鞋团购通知");
		news.performItemClick(null, notice, notice);
		final GroupDetailActivity detail = next(team, GroupDetailActivity.class);
		assertTrue(Waits.until(() -> shows(detail, "健走鞋团购通知", "2016-10-05 09:30", "来源:行政部")));
		// ActivityJobsTest.page reads the HTML loaded into the detail WebView.
		assertEquals("<p>报名截止到本周五，团购价为原价的80%。</p>", ActivityJobsTest.page(detail, R.id.webView_group));
	}

	@Test
	public void eachTeamPageKeepsItsOwnTeam() throws Exception {
		login("1");
		// A second team screen with tid "2" is opened after this one, and then the first is
		// checked. Its dynamics and ranking must still belong to team "1".
		ActivityController<GroupRankingActivity> first = Robolectric.buildActivity(GroupRankingActivity.class,
				new Intent().putExtra("tid", "1")).setup();
		open(GroupRankingActivity.class, new Intent().putExtra("tid", "2"));
		final GroupRankingActivity dev = first.get();
		((ViewPager) dev.findViewById(R.id.pager)).setCurrentItem(2);
		final ListView news = (ListView) dev.findViewById(R.id.listView_dongtai);
		assertTrue(Waits.until(() -> news.getAdapter().getCount() == 2));
		((ViewPager) dev.findViewById(R.id.pager)).setCurrentItem(1);
		assertTrue(Waits.until(() -> shows(dev, "我的实时排名:第")));
		// Member names are rendered with four trailing spaces, so the match includes them.
		assertTrue(shows(dev, "李四    ", "王五    "));

		// the system brings the screen back: its pages are restored, not made by newInstance
		final GroupRankingActivity back = first.recreate().get();
		// recreate builds a new activity from saved state, and the restored pages must still load
		// team "1"'s three activities.
		final ListView acts = (ListView) back.findViewById(R.id.listView_HuoDong);
		assertTrue(Waits.until(() -> acts.getAdapter().getCount() == 3));
	}

	static ListView rankList(GroupRankingActivity team) {
		// The pull-to-refresh view wraps a ListView, and rows and header views live in the view
		// returned by getRefreshableView.
		return ((PullToRefreshListView) team.findViewById(R.id.listView_pai)).getRefreshableView();
	}

	/** The rows as the list shows them: header views aside, each member once, most steps first. */
	static void assertRanked(ListView list, int members) {
		ListAdapter a = list.getAdapter();
		// The adapter count includes header and footer views, so they are subtracted to get the
		// member rows.
		int rows = a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		assertEquals(members, rows);
		for (int i = 1; i < rows; i++) {
			PersonInfo up = (PersonInfo) a.getItem(list.getHeaderViewsCount() + i - 1);
			PersonInfo down = (PersonInfo) a.getItem(list.getHeaderViewsCount() + i);
			// Neighbouring values are parsed as doubles and must never increase; values 8000,
			// 5000, 5000 pass. A non-numeric value throws NumberFormatException.
			assertTrue(Double.parseDouble(up.getValue()) >= Double.parseDouble(down.getValue()));
		}
	}

	@Test
	public void ranksTeamMembersByTheirSteps() throws Exception {
		final GroupRankingActivity team = teamPage("1", 0);
		((ViewPager) team.findViewById(R.id.pager)).setCurrentItem(1);
		final ListView list = rankList(team);
		assertTrue(Waits.until(() -> shows(team, "我的实时排名:第")));
		assertRanked(list, 3);
		assertTrue(shows(team, "张三    ", "李四    ", "王五    ", "步"));
		int mine = 1;
		while (!"1".equals(((PersonInfo) list.getAdapter().getItem(mine - 1)).getUserId())) mine++;
		// The rank row's parent text is the label, the number and the suffix, each followed by a
		// newline, for example rank 2 gives "…第\n2\n名\n".
		assertEquals("我的实时排名:第\n" + mine + "\n名\n", text((View) team.findViewById(R.id.tv_toast).getParent()));
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(team).getNextStartedActivity();
		assertEquals(PeopleDetailActivity.class.getName(), open.getComponent().getClassName());
		// Clicking position 1 must open PeopleDetailActivity with the fid of the member at adapter
		// index 1.
		assertEquals(((PersonInfo) list.getAdapter().getItem(1)).getUserId(), open.getStringExtra("fid"));

		((RadioButton) team.findViewById(R.id.radio0)).performClick();
		// radio0 switches to the other ranking. The label changes, and the list must again hold
		// three ordered members.
		assertTrue(Waits.until(() -> shows(team, "我的健走排名:第")));
		assertRanked(list, 3);
	}

	/** What the list does when a pull is released: it calls the app's refresh listener. */
	@SuppressWarnings("unchecked")
	static void pullDown(PullToRefreshListView v) throws Exception {
		// The listener is private inside PullToRefreshBase, so reflection reads it the same way
		// the view would on release.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		// setRefreshing(false) puts the view into the refreshing state before the listener runs,
		// as a released pull does.
		v.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener<ListView>) f.get(v)).onRefresh(v);
	}

	@Test
	public void pullOnTheLastPageLoadsNothingMore() throws Exception {
		final GroupRankingActivity team = teamPage("1", 0);
		((ViewPager) team.findViewById(R.id.pager)).setCurrentItem(1);
		final ListView list = rankList(team);
		assertTrue(Waits.until(() -> shows(team, "我的实时排名:第")));
		final PullToRefreshListView pull = (PullToRefreshListView) team.findViewById(R.id.listView_pai);
		pullDown(pull);
		assertTrue(pull.isRefreshing());
		// On the last page the listener only shows this toast and loads no rows.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// The refreshing state is ended by delayed work, so the looper is advanced 600 ms before
		// checking that it is off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(pull.isRefreshing());
		// The list still holds exactly the three members it had before the pull.
		assertRanked(list, 3);
	}
}
