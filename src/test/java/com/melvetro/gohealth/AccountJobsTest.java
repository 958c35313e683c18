/*
 * Walks the account screens end to end under Robolectric against TestBackend. Activities are
 * built, their views are filled in and clicked, and results are read from toasts, preferences and
 * the intents they start. Server replies arrive off the main thread, so every check that depends
 * on one polls with Waits.until. Helpers such as loginAs, open, request and edit carry the session
 * and each screen change from step to step. The backend and its data last for the whole class,
 * which is why the methods' name order matters.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import androidx.test.core.app.ApplicationProvider;

/**
 * Jobs 2-9: log in, first-login body data, my profile, avatar, the field editors, password, log out
 * and leaving with back. Profile changes are made as newuser (id 6), whom no other test uses; the
 * methods run in name order so that its first login (job 3) comes before its profile is filled in.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobsTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Started once for the whole class, so what one test changes on the server, such as
		// account 6's body data, profile and password, is still there for later tests.
		TestBackend.start();
	}

	static Context app() {
		return ApplicationProvider.getApplicationContext();
	}

	static void loginAs(String uid) {
		// Writes the uid, and a token made of "t" plus the uid, straight into preferences without
		// going through the login screen. Whether the backend knows that session is decided on the
		// server, as uid 999 shows.
		PrefUtils.save(app(), Constants.keyUid, uid);
		PrefUtils.save(app(), Constants.keyToken, "t" + uid);
	}

	/** Builds the activity the given one started last, checking its class. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each start can be opened only
		// once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup runs create, start, post-create, resume and visible, so the screen is ready to be
		// clicked.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The main screen on its settings tab (the fourth), as the user taps it. */
	static MainActivity settingsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
		// Idling runs any work the tab change posted before the caller looks up the tab's views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static String toast() {
		// Returns only the latest toast. A toast from an earlier step can still be the latest one,
		// which is why some tests call ShadowToast.reset before waiting.
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean toastIs(String text) {
		// Compares on the expected text, so while no toast has appeared the comparison is simply
		// false and the wait keeps polling.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static LoginActivity loginScreen(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.ed_login_name, account);
		type(login, R.id.ed_login_password, password);
		// The click only starts the login; callers wait for its outcome themselves.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	// ------------------------------------------------------------------ job 2: log in

	@Test
	public void job2_loginFromTheStartOpensTheMainScreen() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = null;
		// The welcome screen opens the login screen after a delay. Polling up to 100 times at 50
		// ms gives it about five seconds.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(welcome).getNextStartedActivity();
		}
		// Built from the intent the welcome screen sent, so the login screen sees exactly what it
		// was started with.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		type(login, R.id.ed_login_name, "zhangsan");
		type(login, R.id.ed_login_password, "123456");
		login.findViewById(R.id.btn_login).performClick();

		// The login screen finishing is the sign that the reply arrived and was handled.
		assertTrue(Waits.until(login::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登录成功", toast());
		assertEquals("1", PrefUtils.getString(app(), Constants.keyUid));
		assertEquals("zhangsan", PrefUtils.getString(app(), Constants.keyUname));
		assertTrue(PrefUtils.getString(app(), Constants.keyToken).length() > 0);
		// Login also signs the account name in to EMChatManager.
		assertEquals("zhangsan", EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void job2_loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		// Empty fields are refused on the spot, so each toast is read straight after the click
		// without waiting.
		loginScreen("", "123456");
		assertEquals("请填写您的账号", toast());
		loginScreen("zhangsan", "");
		assertEquals("请填写密码", toast());

		LoginActivity login = loginScreen("zhangsan", "654321x");
		assertTrue(Waits.until(() -> toastIs("用户名或密码错误")));
		// After the refusal the progress dialog is closed and the screen stays, with nothing
		// started and no uid stored.
		assertFalse(login.progressDialog.isShowing());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(PrefUtils.getString(app(), Constants.keyUid));

		// no answer at all: the dialog goes too
		String url = Constants.loginUrl;
		// loginUrl is a mutable static. It is redirected for this one call only and restored in
		// finally, so later tests reach TestBackend again.
		Constants.loginUrl = "http://127.0.0.1:9/login?"; // nothing listens there
		try {
			LoginActivity unreached = loginScreen("zhangsan", "123456");
			assertTrue(Waits.until(() -> !unreached.progressDialog.isShowing()));
		} finally {
			Constants.loginUrl = url;
		}
	}

	// ------------------------------------------------------------------ job 3: first login, body data

	@Test
	public void job3_firstLoginAsksForBodyDataThenOpensMain() throws Exception {
		// Account 6 logs in for the first time without body data, so the login screen leads to
		// LoginInitialDataActivity instead of MainActivity.
		LoginActivity login = loginScreen("newuser", "123456");
		assertTrue(Waits.until(login::isFinishing));
		LoginInitialDataActivity form = open(login, LoginInitialDataActivity.class);

		form.findViewById(R.id.et_height).performClick();
		// Each field opens its own dialog, and getLatestDialog returns the one just shown.
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.number_height)).setValue(175);
		d.findViewById(R.id.btn_ok_height).performClick();
		form.findViewById(R.id.et_weight).performClick();
		d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.number_weight)).setValue(70);
		d.findViewById(R.id.btn_ok_weight).performClick();
		form.findViewById(R.id.et_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based: 2 is March, which the field shows as 1992-3-7.
		date.updateDate(1992, 2, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date is handed back through the main looper; idling lets the field show it before
		// the next dialog opens.
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.et_sex).performClick();
		d = ShadowDialog.getLatestDialog();
		// Confirmed without a choice, so the dialog's default selection is what gets saved.
		d.findViewById(R.id.btn_ok_sex).performClick();
		// The dialogs write their values back with units, as 175cm and 70kg.
		assertEquals("175cm", text(form, R.id.et_height));
		assertEquals("70kg", text(form, R.id.et_weight));
		assertEquals("1992-3-7", text(form, R.id.et_birthday));
		assertEquals("男", text(form, R.id.et_sex));

		form.findViewById(R.id.btn_submit).performClick();
		assertTrue(Waits.until(form::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		// the next login no longer asks: the server kept the data
		login = loginScreen("newuser", "123456");
		assertTrue(Waits.until(login::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void job3_bodyDataFormWantsEveryFieldAndCannotBeLeftWithBack() throws Exception {
		// The session is set directly, so the form opens without a login.
		loginAs("6");
		LoginInitialDataActivity form = Robolectric.buildActivity(LoginInitialDataActivity.class).setup().get();
		// Submit checks the fields in the order height, weight, birthday, sex, and each refusal
		// names the first one still empty.
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写身高", toast());
		type(form, R.id.et_height, "170cm");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写体重", toast());
		type(form, R.id.et_weight, "60kg");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写生日", toast());
		type(form, R.id.et_birthday, "1990-1-1");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写性别", toast());

		// Back is refused: a prompt toast is shown and the form stays open.
		form.onBackPressed();
		assertEquals("请填写您的信息", toast());
		assertFalse(form.isFinishing());
	}

	// ------------------------------------------------------------------ job 4: view and edit my profile

	static SettingMyInfoActivity myInfo(String uid) throws Exception {
		// Every call builds a new MainActivity, so the profile is always loaded from the server
		// again.
		loginAs(uid);
		MainActivity main = settingsTab();
		main.findViewById(R.id.relative_my_profile).performClick();
		SettingMyInfoActivity info = open(main, SettingMyInfoActivity.class);
		// The screen is ready once the loading layout is hidden and a nickname has arrived from
		// the server.
		assertTrue(Waits.until(() -> info.loadLayout.getVisibility() != android.view.View.VISIBLE
				&& text(info, R.id.nickname_value).length() > 0));
		return info;
	}

	@Test
	public void job4_profileShowsMyDataAndSavesSexAndBirthday() throws Exception {
		SettingMyInfoActivity info = myInfo("6");
		// The height shown is the one saved in job 3, without its unit.
		assertEquals("新用户", text(info, R.id.nickname_value));
		assertEquals("175", text(info, R.id.setting_height));

		// The sex row uses the popup whose first button has the camera id. Tapping it saves the
		// value straight away, and it shows as female on reload.
		info.findViewById(R.id.xbname_rel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera).performClick();
		assertTrue(Waits.until(() -> toastIs("修改成功")));
		// Clears the toast so that the next wait cannot pass on the one just shown.
		ShadowToast.reset();
		info.findViewById(R.id.bithname_rel).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Zero-based month 10 is November, so the reload shows 1991-11-30.
		date.updateDate(1991, 10, 30);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Waits.until(() -> toastIs("修改成功")));

		// A new screen reloads from the server, which shows that both changes were stored there
		// and not only displayed.
		SettingMyInfoActivity again = myInfo("6");
		assertEquals("女", text(again, R.id.xbname_value));
		assertEquals("1991-11-30", text(again, R.id.bithname_value));
	}

	@Test
	public void job4_profileOfAnUnknownSessionSaysSo() throws Exception {
		// Uid 999 is not an account on the backend, so the profile load is refused.
		loginAs("999");
		SettingMyInfoActivity info = Robolectric.buildActivity(SettingMyInfoActivity.class).setup().get();
		assertTrue(Waits.until(() -> toastIs("请重新登录")));
		// The loading layout is hidden even when the load fails.
		assertEquals(android.view.View.GONE, info.loadLayout.getVisibility());
		info.findViewById(R.id.xbname_rel).performClick();
		// A change attempted anyway fails with its own toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
		assertTrue(Waits.until(() -> toastIs("修改失败")));
	}

	// ------------------------------------------------------------------ job 5: avatar

	static void writeJpeg(File f, int color) throws Exception {
		// Creates the parent folders, then writes a 40 by 40 single-colour JPEG at quality 90.
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	static byte[] fetch(String url) throws Exception {
		// Reads the whole body served at the URL, so the uploaded avatar can be compared byte for
		// byte.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The next activity started for the given request code (other starts are passed over). */
	static IntentForResult request(Activity a, int code) {
		// Each entry returned is also removed, so starts passed over are gone, and null means no
		// start with that code is queued.
		for (IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
			if (r.requestCode == code) return r;
		}
		return null;
	}

	/** Answers the crop request the way the crop screen does: a square bitmap under "data". */
	static void crop(SettingMyInfoActivity info, IntentForResult cropRequest) {
		assertEquals("com.android.camera.action.CROP", cropRequest.intent.getAction());
		assertEquals(3, cropRequest.requestCode);
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.BLUE);
		// receiveResult matches the request by its intent, so the activity gets the result under
		// request code 3.
		shadowOf(info).receiveResult(cropRequest.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	/** The device's media store, as much as a camera request with a file output needs: scanning the file hands its URI back. */
	public static class MediaStoreStandIn extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Returns the path argument as a file URI under EXTRA_STREAM; the other provider members
		 * answer with null or 0.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void job5_avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
		// Registered under MediaStore.AUTHORITY, so the app's media-store calls reach this
		// provider.
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
		SettingMyInfoActivity info = myInfo("6");
		String before = PrefUtils.getString(app(), Constants.keyUhead);
		info.findViewById(R.id.changhead_value).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera).performClick();

		// Request codes used here: 1 for the camera, 2 for the gallery, 3 for the crop and 100 for
		// the field editors.
		IntentForResult camera = request(info, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The activity chooses where the photo goes, and the test writes a red JPEG to that path
		// as the camera would.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(output.getPath()), Color.RED);
		// RESULT_OK comes with no data, so the activity has to fall back on the output URI it set
		// itself.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

		IntentForResult cropRequest = request(info, 3);
		// The crop starts from the very file the camera wrote.
		assertEquals(output, cropRequest.intent.getData());
		crop(info, cropRequest);
		assertTrue(Waits.until(() -> toastIs("头像设置成功")));

		String head = PrefUtils.getString(app(), Constants.keyUhead);
		assertFalse(head.equals(before));
		// The new head URL in preferences serves exactly the head.jpg saved under savePath, so
		// that file is what was uploaded.
		assertArrayEquals(Files.readAllBytes(new File(info.savePath, "head.jpg").toPath()), fetch(head));
	}

	@Test
	public void job5_avatarFromTheGalleryIsCroppedAndACancelStopsIt() throws Exception {
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
		SettingMyInfoActivity info = myInfo("6");
		info.findViewById(R.id.changhead_value).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
		IntentForResult pick = request(info, 2);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(2, pick.requestCode);
		// The picked URI only has to be passed on: the crop request must carry it unchanged.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult cropRequest = request(info, 3);
		assertEquals(picked, cropRequest.intent.getData());
		crop(info, cropRequest);
		assertTrue(Waits.until(() -> toastIs("头像设置成功")));

		// the user backs out of the camera: nothing is cropped or sent
		info.findViewById(R.id.changhead_value).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera).performClick();
		IntentForResult camera = request(info, 1);
		// A cancelled camera result queues no crop request, so request finds none.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(request(info, 3));
	}

	// ------------------------------------------------------------------ job 6: the field editors

	/** Opens an editor from the profile row, types a value, saves, and hands the result back. */
	static <T extends Activity> T edit(SettingMyInfoActivity info, int row, Class<T> type, int field, int save, String value)
			throws Exception {
		info.findViewById(row).performClick();
		// Every editor is started for a result with request code 100.
		IntentForResult req = request(info, 100);
		assertEquals(type.getName(), req.intent.getComponent().getClassName());
		// Built from the start intent, so the editor sees the extras the profile passed to it.
		T editor = Robolectric.buildActivity(type, req.intent).setup().get();
		type(editor, field, value);
		editor.findViewById(save).performClick();
		return editor;
	}

	static void saved(SettingMyInfoActivity info, Activity editor) throws Exception {
		assertTrue(Waits.until(editor::isFinishing));
		// Editors finish with result code 100 rather than RESULT_OK. The same code is handed back
		// to the profile before its new values are checked.
		assertEquals(100, shadowOf(editor).getResultCode());
		shadowOf(info).receiveResult(editor.getIntent(), 100, null);
	}

	@Test
	public void job6_editNicknameSignatureEmailHeightAndWeight() throws Exception {
		SettingMyInfoActivity info = myInfo("6");
		saved(info, edit(info, R.id.nickname_rel, SettingNickActivity.class, R.id.nickname, R.id.button, "健走新人"));
		saved(info, edit(info, R.id.qm_rel, SettingSignatureActivity.class, R.id.tv_value, R.id.button, "慢慢走"));
		saved(info, edit(info, R.id.emailname_rel, SettingEmailActivity.class, R.id.tv_value3, R.id.button, "new@example.com"));
		saved(info, edit(info, R.id.setting_height, SettingHeightActivity.class, R.id.ed_setting_height, R.id.button_height, "176"));
		// Weight accepts a decimal value.
		saved(info, edit(info, R.id.setting_weight, SettingWeightActivity.class, R.id.ed_setting_weight, R.id.button_weight, "71.5"));
		// Waits on the last edit; the earlier fields are then read directly.
		assertTrue(Waits.until(() -> text(info, R.id.setting_weight).equals("71.5")));
		assertEquals("健走新人", text(info, R.id.nickname_value));
		assertEquals("慢慢走", text(info, R.id.qm_value));
		assertEquals("new@example.com", text(info, R.id.emailname_value));
		assertEquals("176", text(info, R.id.setting_height));
	}

	@Test
	public void job6_editorsCheckTheirInputAndStayOpenWhenRefused() throws Exception {
		SettingMyInfoActivity info = myInfo("6");
		Activity email = edit(info, R.id.emailname_rel, SettingEmailActivity.class, R.id.tv_value3, R.id.button, "");
		// An empty address is refused before any format check.
		assertEquals("新邮箱不能为空！", toast());
		type(email, R.id.tv_value3, "not-an-address");
		email.findViewById(R.id.button).performClick();
		assertEquals("邮箱格式不正确", toast());
		Activity height = edit(info, R.id.setting_height, SettingHeightActivity.class, R.id.ed_setting_height, R.id.button_height, "");
		assertEquals("身高不能为空", toast());
		Activity weight = edit(info, R.id.setting_weight, SettingWeightActivity.class, R.id.ed_setting_weight, R.id.button_weight, "");
		assertEquals("体重不能为空", toast());
		// Gives a late finish time to happen before the test asserts that none did.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(email.isFinishing() || height.isFinishing() || weight.isFinishing());

		// a lost session: the server's refusal is shown and the editor stays
		loginAs("999");
		// The profile still shows account 6, but the stored uid is now 999, so the server refuses
		// the save.
		Activity nick = edit(info, R.id.nickname_rel, SettingNickActivity.class, R.id.nickname, R.id.button, "x");
		assertTrue(Waits.until(() -> toastIs("请重新登录")));
		assertFalse(nick.isFinishing());
	}

	// ------------------------------------------------------------------ job 7: password

	@Test
	public void job7_changePasswordThenLogInWithTheNewOne() throws Exception {
		SettingMyInfoActivity info = myInfo("6");
		info.findViewById(R.id.keyname_rel).performClick();
		// The password screen is started with the same code 100 as the field editors.
		IntentForResult req = request(info, 100);
		SettingUpdatePwdActivity pwd = Robolectric.buildActivity(SettingUpdatePwdActivity.class, req.intent).setup().get();
		type(pwd, R.id.old_pwd, "123456");
		type(pwd, R.id.new_pwd_1, "abc789");
		type(pwd, R.id.new_pwd_2, "abc789");
		pwd.findViewById(R.id.button).performClick();
		assertTrue(Waits.until(pwd::isFinishing));
		assertEquals("修改成功", toast());
		assertEquals(100, shadowOf(pwd).getResultCode());

		// Logging in with the new password works, so the change reached the server.
		LoginActivity login = loginScreen("newuser", "abc789");
		assertTrue(Waits.until(login::isFinishing));
	}

	@Test
	public void job7_passwordFormChecksOldNewAndRepeat() throws Exception {
		// The form checks the old password against the extra it was started with, so this check
		// needs no server.
		Intent start = new Intent(app(), SettingUpdatePwdActivity.class)
				.putExtra("password", "E1DB6F0379E148A24BE84916D1457BD0"); // the digest of 123456
		SettingUpdatePwdActivity pwd = Robolectric.buildActivity(SettingUpdatePwdActivity.class, start).setup().get();
		pwd.findViewById(R.id.button).performClick();
		assertEquals("旧密码不能为空！", toast());
		// A wrong old password is caught before the new fields are looked at.
		type(pwd, R.id.old_pwd, "111111");
		pwd.findViewById(R.id.button).performClick();
		assertEquals("输入的旧密码不对！", toast());
		type(pwd, R.id.old_pwd, "123456");
		pwd.findViewById(R.id.button).performClick();
		assertEquals("新密码不能为空！", toast());
		// The two new entries differ, so the form refuses them and stays open.
		type(pwd, R.id.new_pwd_1, "a1");
		type(pwd, R.id.new_pwd_2, "a2");
		pwd.findViewById(R.id.button).performClick();
		assertEquals("两次密码输入不一致!", toast());
		assertFalse(pwd.isFinishing());
	}

	// ------------------------------------------------------------------ job 8: log out

	@Test
	public void job8_logoutClearsTheSessionAndReturnsToLogin() throws Exception {
		// A real login first, so logout has a chat session and a saved token to clear.
		LoginActivity login = loginScreen("zhangsan", "123456");
		assertTrue(Waits.until(login::isFinishing));
		MainActivity main = settingsTab();
		// Logout starts the login screen, finishes main and clears the uid, the token and the chat
		// user.
		main.findViewById(R.id.btn_out_login).performClick();

		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertNull(PrefUtils.getString(app(), Constants.keyUid));
		assertNull(PrefUtils.getString(app(), Constants.keyToken));
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}

	// ------------------------------------------------------------------ job 9: leave with back

	@Test
	public void job9_backOnTheLoginScreenLeavesTheApp() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Back on the login screen calls System.exit. A SecurityManager that throws in checkExit
		// records the status and keeps the test JVM running.
		SecurityManager before = System.getSecurityManager();
		int[] exit = {-1};
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so only exit is intercepted.
			@Override public void checkPermission(Permission perm) {}
			@Override public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// Only ACTION_DOWN is sent, so the exit happens on the down event.
			login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			// Restored in finally, so later tests run under the previous manager.
			System.setSecurityManager(before);
		}
		assertEquals(0, exit[0]);
		// Besides exiting, the screen kills its own process and starts the home screen.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
