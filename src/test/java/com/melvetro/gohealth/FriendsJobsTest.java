package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.FriendAllData;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.test.core.app.ApplicationProvider;

/** Jobs 26-30: friends, their ranking, adding, requests and a person's page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	static void loginAs(String uid) {
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyUid, uid);
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyToken, "t" + uid);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void job26_listMyFriendsFromTheHomeTab() throws Exception {
		loginAs("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_home_friend).performClick();
		HomeFriendsActivity friends = open(main, HomeFriendsActivity.class);
		GridView grid = (GridView) friends.findViewById(R.id.gv_baoming);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((FriendAllData) grid.getAdapter().getItem(i)).getNickname());
		assertTrue(names.toString(), names.contains("李四") && names.contains("王五"));
	}
}
