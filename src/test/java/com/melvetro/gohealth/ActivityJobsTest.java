/*
 * Drives the activity screens through Robolectric against the test backend: the three activity
 * lists in GoFragment, the new, ongoing and finished detail screens, photo upload by camera or
 * gallery, the picker's limits and the full-screen viewer. Each test logs in as a backend user,
 * opens a screen with an activityId extra, switches ViewPager tabs and polls with Waits.until
 * until the expected text shows. Photos answers MediaStore queries from static lists that a test
 * fills before registering it. jpeg writes small real images, so uploaded photos can be fetched
 * back from the server and compared byte for byte.
 */
package com.melvetro.gohealth;

import static com.melvetro.gohealth.TeamsJobsTest.login;
import static com.melvetro.gohealth.TeamsJobsTest.next;
import static com.melvetro.gohealth.TeamsJobsTest.open;
import static com.melvetro.gohealth.TeamsJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.fragment.GoFragment;
import com.melvetro.gohealth.model.HDTuPian;
import com.melvetro.gohealth.upload.activity.ImageGridActivity;
import com.melvetro.gohealth.upload.activity.SharePicActivity;
import com.melvetro.gohealth.upload.activity.UseCameraActivity;
import com.melvetro.gohealth.upload.model.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 46-51: my activities, a new, ongoing and finished activity, photo upload, photos full screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

	/**
	 * Runs once before any test in the class, because every screen here loads its data from the
	 * backend.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	/** The phone's photo library as MediaStore answers it: one album of the given files, thumbnails for some. */
	public static class Photos extends ContentProvider {
		/**
		 * Static, so a test must fill both lists before registering the provider; they keep their
		 * contents between tests, which is why the gallery test clears them first.
		 */
		static List<String> files = new ArrayList<>(), thumbs = new ArrayList<>();

		@Override public boolean onCreate() { return true; }

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			// A URI containing "thumbnails" is answered from thumbs with rows of id and path; any
			// other URI is answered from files with rows of id, "7", the album name "Camera" and
			// path.
			boolean thumbs = uri.toString().contains("thumbnails");
			for (int i = 0; i < (thumbs ? Photos.thumbs : files).size(); i++) {
				// MatrixCursor.addRow needs as many values as the caller asked for columns, so a
				// thumbnail query must project two columns and an image query four. Row ids are
				// the list index as text, for example "0" for the first file.
				c.addRow(thumbs ? new Object[] {"" + i, Photos.thumbs.get(i)} : new Object[] {"" + i, "7", "Camera", files.get(i)});
			}
			return c;
		}

		/**
		 * The provider is read-only: inserts return null, and deletes and updates report zero rows
		 * changed.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static String jpeg(String name) throws Exception {
		// The nanoTime prefix keeps two calls with the same name from writing over each other's
		// file.
		File f = new File(System.getProperty("java.io.tmpdir"), "gohealth-" + System.nanoTime() + name + ".jpg");
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// Color.BLUE already has all alpha bits set, so OR-ing in the hash changes only the colour
		// and the picture stays opaque.
		b.eraseColor(Color.BLUE | name.hashCode()); // each name its own picture
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	static <T extends Activity> T activity(Class<T> type, String id) {
		// Every detail screen reads the activity to show from the "activityId" extra.
		return open(type, new Intent().putExtra("activityId", id));
	}

	/**
	 * The GoFragment host and the detail screens all use R.id.pager, so the same call switches
	 * tabs on any of them.
	 */
	static void tab(Activity a, int i) {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(i);
	}

	/** The HTML a web view shows: given with a base URL, as is; as plain data, %-escaped as a data: URL is read. */
	static String page(Activity a, int id) throws Exception {
		ShadowWebView web = shadowOf((WebView) a.findViewById(id));
		// The base-URL form is checked first; only when it was never used is the plain data read.
		// URLDecoder also turns a literal '+' into a space.
		if (web.getLastLoadDataWithBaseURL() != null) return web.getLastLoadDataWithBaseURL().data;
		return URLDecoder.decode(web.getLastLoadData().data, "UTF-8");
	}

	@Test
	public void browsesMyNewOngoingAndFinishedActivities() throws Exception {
		login("1");
		// A plain FragmentActivity hosts GoFragment; commitNow attaches it at once, so its views
		// exist before the first wait.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoFragment()).commitNow();
		// All three tab titles are checked together with the first tab's activity.
		assertTrue(Waits.until(() -> shows(host, "新活动", "进行中", "已结束", "新年万步行")));
		tab(host, 1);
		assertTrue(Waits.until(() -> shows(host, "秋季健走赛")));
		tab(host, 2);
		assertTrue(Waits.until(() -> shows(host, "夏日健走周")));
		ArrayList<View> rows = new ArrayList<>();
		host.getWindow().getDecorView().findViewsWithText(rows, "夏日健走周", View.FIND_VIEWS_WITH_TEXT);
		// The first view carrying the title is its text; walking up the parents finds the list
		// that owns the row. The walk needs a ListView ancestor, because above the decor view the
		// parent is no longer a View and the cast fails.
		View finished = rows.get(0);
		while (!(finished instanceof ListView)) finished = (View) finished.getParent();
		((ListView) finished).performItemClick(null, 0, 0);
		// Row 0 of the finished list must open HuoDongOverActivity for activity "3", the id the
		// backend gives the finished activity.
		Intent over = shadowOf(host).getNextStartedActivity();
		assertEquals(HuoDongOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals("3", over.getStringExtra("activityId"));
	}

	@Test
	public void showsNewActivityAndWhoSignedUp() throws Exception {
		login("1");
		HouDongNewActivity a = activity(HouDongNewActivity.class, "2");
		assertTrue(Waits.until(() -> shows(a, "新年万步行", "研发一队")));
		// The HTML is compared whole, so page must return the markup exactly as the screen loaded
		// it.
		assertEquals("<p>新年第一个月，坚持每天一万步，达标天数计入团队成绩的50%。</p>", page(a, R.id.wv_content));
		tab(a, 1);
		assertTrue(Waits.until(() -> shows(a, "张三", "李四")));
		// Only the users signed up for activity 2 may appear in the list.
		assertFalse(shows(a, "王五"));
	}

	@Test
	public void followsOngoingActivityRankingAndDetails() throws Exception {
		login("1");
		HuoDongIngActivity a = activity(HuoDongIngActivity.class, "1");
		// The team names are matched with four trailing spaces, so changing the padding the screen
		// adds breaks this wait.
		assertTrue(Waits.until(() -> shows(a, "秋季健走赛", "研发一队    ", "市场一队    ", "公里")));
		// Switching to the personal ranking must bring up the user's own place, checked through
		// its fixed prefix.
		ChatJobsTest.withText(a.getWindow().getDecorView(), "个人综合").performClick();
		assertTrue(Waits.until(() -> shows(a, "个人综合排名:第")));
		tab(a, 2);
		assertTrue(Waits.until(() -> shows(a, "全体员工")));
		assertEquals("<p>活动期间每天走满一万步即可获得积分，按团队里程排名，完成率100%的团队另有奖励。</p>", page(a, R.id.web_ing_jies));
	}

	@Test
	public void reviewsFinishedActivity() throws Exception {
		// User "3" is logged in for the finished activity.
		login("3");
		HuoDongOverActivity a = activity(HuoDongOverActivity.class, "3");
		assertTrue(Waits.until(() -> shows(a, "夏日健走周", "研发一队    ", "市场一队    ")));
		tab(a, 2);
		assertTrue(Waits.until(() -> shows(a, "全体员工")));
		assertEquals("<p>夏日健走周已结束，全员完成率85%，感谢参与。</p>", page(a, R.id.web_over_jies));
	}

	static GridView photoTab(HuoDongIngActivity a) throws Exception {
		tab(a, 1);
		GridView grid = (GridView) a.findViewById(R.id.gv_ing_baoming);
		// The condition is always false, so only the pause this call makes matters, not its
		// result; it gives the grid time to load before its count is read.
		Waits.until(() -> false);
		return grid;
	}

	static Dialog uploadChoice(HuoDongIngActivity a) {
		a.findViewById(R.id.btn_shangchuan).performClick();
		// The upload button shows a dialog offering the camera and the photo library; the newest
		// dialog is taken to be that one.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void uploadsCameraPhotoAndViewsPhotosFullScreen() throws Exception {
		login("2");
		HuoDongIngActivity a = activity(HuoDongIngActivity.class, "1");
		GridView grid = photoTab(a);
		// The count is taken once the grid has loaded, so a successful upload must raise it by
		// exactly one.
		int before = grid.getAdapter().getCount();
		uploadChoice(a).findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(UseCameraActivity.class.getName(), camera.getComponent().getClassName());
		// The camera screen's answer carries the file path under "image_path"; a real JPEG is
		// written so the upload has bytes to send.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", jpeg("cam")));
		assertTrue(Waits.until(() -> grid.getAdapter().getCount() == before + 1));
		assertTrue(ShadowToast.showedToast("上传成功"));

		// The new photo is last, at index before: with 3 photos already there it is item 3, and
		// the viewer must open on page 3 of 4 and show "4/4".
		grid.performItemClick(null, before, before);
		ShowImgFromWsActivity full = next(a, ShowImgFromWsActivity.class);
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		assertEquals(before + 1, pager.getAdapter().getCount());
		assertEquals(before, pager.getCurrentItem());
		assertTrue(shows(full, (before + 1) + "/" + (before + 1)));
	}

	@Test
	public void uploadsSeveralGalleryPhotosAtOnce() throws Exception {
		login("4");
		// Three photos go into the album and only the first gets a thumbnail, so both the
		// thumbnail and the no-thumbnail paths are used.
		Photos.files.clear();
		Photos.files.add(jpeg("a"));
		Photos.files.add(jpeg("b"));
		Photos.files.add(jpeg("c"));
		Photos.thumbs.clear();
		Photos.thumbs.add(jpeg("thumb")); // the first photo's thumbnail; the others have none
		// Registering under the "media" authority routes the app's MediaStore queries to Photos.
		Robolectric.setupContentProvider(Photos.class, "media");
		HuoDongIngActivity a = activity(HuoDongIngActivity.class, "1");
		GridView grid = photoTab(a);
		int before = grid.getAdapter().getCount();
		uploadChoice(a).findViewById(R.id.item_popupwindows_Photo).performClick();
		SharePicActivity albums = next(a, SharePicActivity.class);
		// The album list must show the album name and its count of three files.
		assertTrue(shows(albums, "Camera", "3"));
		((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		ImageGridActivity pick = next(albums, ImageGridActivity.class);
		GridView photos = (GridView) pick.findViewById(R.id.gridview);
		photos.getChildAt(0).findViewById(R.id.image).performClick();
		photos.getChildAt(2).findViewById(R.id.image).performClick();
		pick.findViewById(R.id.bt).performClick();
		assertTrue(Waits.until(() -> pick.isFinishing()));
		// Two selected photos must add exactly two grid items.
		assertTrue(Waits.until(() -> grid.getAdapter().getCount() == before + 2));
		// the server has the chosen photos themselves
		List<String> uploaded = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each item's file URL is fetched from the server and turned into Base64 text, so the
			// lists can be compared with contains.
			uploaded.add(bytes(new URL(Constants.baseUrl + ((HDTuPian) grid.getAdapter().getItem(i)).getFileurl()).openStream()));
		}
		assertTrue(uploaded.contains(bytes(new FileInputStream(Photos.files.get(0)))));
		assertTrue(uploaded.contains(bytes(new FileInputStream(Photos.files.get(2)))));
	}

	/**
	 * Takes ownership of the stream and closes it; Base64 text lets the contents be compared as
	 * strings.
	 */
	static String bytes(InputStream in) throws Exception {
		try (InputStream i = in) {
			return Base64.getEncoder().encodeToString(i.readAllBytes());
		}
	}

	/**
	 * Opens the picker directly with a given number of photos, each using the same fresh JPEG as
	 * both its local and its thumbnail path.
	 */
	static ImageGridActivity picker(int photos, String activityId) throws Exception {
		ArrayList<ImageItem> items = new ArrayList<>();
		for (int i = 0; i < photos; i++) {
			ImageItem item = new ImageItem();
			item.localPath = item.thumbPath = jpeg("p" + i);
			items.add(item);
		}
		return open(ImageGridActivity.class, new Intent().putExtra("imagelist", items)
				.putExtra("activityId", activityId).putExtra("type", "0"));
	}

	@Test
	public void selectsAtMostNinePhotos() throws Exception {
		login("5");
		// Ten photos are one more than the limit of nine.
		ImageGridActivity pick = picker(10, "1");
		GridView photos = (GridView) pick.findViewById(R.id.gridview);
		for (int i = 0; i < 10; i++) photos.getChildAt(i).findViewById(R.id.image).performClick();
		Waits.until(() -> false);
		// The tenth click must be refused: the button still says nine and a toast names the limit.
		assertTrue(shows(pick, "完成(9)"));
		assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
		// taking one back at the limit frees a place
		photos.getChildAt(0).findViewById(R.id.image).performClick();
		assertTrue(shows(pick, "完成(8)"));
	}

	@Test
	public void failedUploadKeepsThePickerOpen() throws Exception {
		login("5");
		ImageGridActivity pick = picker(1, "999"); // the server refuses: no such activity
		((GridView) pick.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.image).performClick();
		pick.findViewById(R.id.bt).performClick();
		assertTrue(Waits.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
		// A refused upload must leave the picker open, so the user can try again.
		assertFalse(pick.isFinishing());
	}
}
