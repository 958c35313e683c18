package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.test.core.app.ApplicationProvider;

/** Jobs 42-45: my teams, a team's page, its activities and dynamics, the member ranking. */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobsTest {

	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	static void login(String uid) {
		PrefUtils.putString(ApplicationProvider.getApplicationContext(), Constants.keyUid, uid);
		PrefUtils.putString(ApplicationProvider.getApplicationContext(), Constants.keyToken, "token" + uid);
	}

	@Test
	public void listsMyTeamsFromHome() throws Exception {
		login("1");
		HomeGroupActivity teams = open(HomeGroupActivity.class, null);
		final ListView list = (ListView) teams.findViewById(R.id.listView_01);
		assertTrue(Waits.until(() -> list.getAdapter().getCount() == 2));
		list.performItemClick(null, 1, 1);
		GroupRankingActivity team = next(teams, GroupRankingActivity.class);
		final TextView talent = (TextView) team.findViewById(R.id.tv_daren_01);
		assertTrue(Waits.until(() -> talent.getText().length() > 0));
		System.out.println("OK " + talent.getText()+" "+((TextView) team.findViewById(R.id.tv_star_01)).getText());
		AppLauncher.dump(team.getWindow().getDecorView(), "");
	}
}
