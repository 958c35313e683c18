/*
 * Tests binding, syncing and unbinding the bracelet against Robolectric's Bluetooth shadows and
 * the test backend. setUp stores a logged-in user, enables the adapter, names the remote device
 * and routes binds of BluetoothLeService to a real service instance. connect chains openHome,
 * advertise and pick, then reports the GATT link as connected and checks that the app has asked
 * for steps. Tests then feed frames built by day through notify and read the results from the home
 * tab's views, toasts, the bytes the app last wrote and the backend's JSON. The main looper is
 * paused, so the app's delayed work runs only when idle advances the clock.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.DateUtils2;
import com.melvetro.gohealth.utils.PrefUtils;
import com.yc.peddemo.common.UuidConfig;
import com.yc.peddemo.sdk.BluetoothLeService;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Calendar;
import java.util.Scanner;
import java.util.UUID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 16-19: the bracelet bound from the home tab's device dialog, connected over Robolectric's
 * Bluetooth shadows, its steps and sleep synced and uploaded, its battery shown, unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class BraceletJobsTest {
	/**
	 * The bracelet's address; binding stores it as the device address in the preferences.
	 */
	static final String MAC = "C4:7C:8D:6A:11:22";
	/**
	 * The user id; its token is "t" followed by the id, here "t4".
	 */
	static final String UID = "4";

	Application app;
	BluetoothAdapter adapter;
	BluetoothDevice bracelet;
	MainActivity main;
	ActivityController<MainActivity> mainScreen;

	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	@Before
	public void setUp() {
		app = ApplicationProvider.getApplicationContext();
		PrefUtils.save(app, Constants.keyUid, UID);
		PrefUtils.save(app, Constants.keyToken, "t" + UID);
		// The step-type preference is set to FLAG_ON before every test.
		PrefUtils.putInt(app, Constants.keyStepType, Constants.FLAG_ON);
		adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		bracelet = adapter.getRemoteDevice(MAC);
		shadowOf(bracelet).setName("W1");
		// The service's binder is registered for its component, so the app's bindService gets this
		// instance and its GATT calls reach the shadows.
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
				service.onBind(null));
	}

	void openHome() {
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainScreen.get();
		// Runs what is due now, so the home tab's scan and device dialog are in place when
		// openHome returns.
		idle(0);
	}

	static void idle(long ms) {
		// Moves the paused main looper's clock forward by ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	String booth() {
		return ((Button) main.findViewById(R.id.btn_home_booth)).getText().toString();
	}

	/** The bracelet shows up in the scan the home tab started. */
	void advertise() {
		// Assumes the home tab has one scan running; the bracelet is reported with an RSSI of -60
		// and an empty scan record.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(bracelet, -60, new byte[0]);
		idle(0);
	}

	/** Picks the bracelet from the device dialog and lets the connect run; returns its link. */
	BluetoothGatt pick() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.bluetooth_listview);
		// Exactly one device, the bracelet, must be listed under its name.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("W1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_bluetooth_item_name))
				.getText().toString());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertFalse(dialog.isShowing());
		// One second lets the app's connect run and open a GATT link to the bracelet.
		idle(1000);
		BluetoothGatt gatt = shadowOf(bracelet).getBluetoothGatts().get(0);
		// The link gets one primary service with a notify characteristic for data and a write
		// characteristic for commands, so the app's service discovery finds both.
		BluetoothGattService gattService = new BluetoothGattService(UUID.fromString("000033f0-0000-1000-8000-00805f9b34fb"),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		gattService.addCharacteristic(new BluetoothGattCharacteristic(UuidConfig.CALLBACK_CHARACTERISTIC_UUID,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
		gattService.addCharacteristic(new BluetoothGattCharacteristic(UuidConfig.WRITE_CHARACTERISTIC_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
		shadowOf(gatt).addDiscoverableService(gattService);
		return gatt;
	}

	/** Opens home, binds and connects the bracelet; returns its link once the app has asked for the steps. */
	BluetoothGatt connect() {
		openHome();
		advertise();
		BluetoothGatt gatt = pick();
		shadowOf(bracelet).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		idle(2500);
		// Bytes are signed, so the mask turns the written command back into 0–255 before
		// comparing: without it 0xB2 reads as -78.
		assertEquals(0xB2, shadowOf(gatt).getLatestWrittenBytes()[0] & 0xFF);
		return gatt;
	}

	/** The bracelet notifies one frame on its data characteristic. */
	static void notify(BluetoothGatt gatt, byte[] frame) {
		// The characteristic is found on the first service, which is the one pick added.
		BluetoothGattCharacteristic c = gatt.getServices().get(0).getCharacteristic(UuidConfig.CALLBACK_CHARACTERISTIC_UUID);
		c.setValue(frame);
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
	}

	/**
	 * Writes a 5-byte frame header: kind, two-byte year, month, and day of month, offset days from
	 * today. Calendar.MONTH counts from zero, hence the +1. The buffer is big-endian and is left
	 * after the header, so a 17-byte step frame takes an int, a short, an int and a short, 4+2+4+2
	 * = 12 bytes. A 13-byte sleep frame takes four shorts, 8 bytes.
	 */
	static ByteBuffer day(int size, int kind, int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return ByteBuffer.allocate(size).put((byte) kind).putShort((short) c.get(Calendar.YEAR))
				.put((byte) (c.get(Calendar.MONTH) + 1)).put((byte) c.get(Calendar.DAY_OF_MONTH));
	}

	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The "\A" delimiter makes the whole body one token; an empty body makes next throw.
			return s.useDelimiter("\\A").next();
		}
	}

	// 16 + 17: scan, list, pick, connect, sync today's steps, upload them and see them on the dashboard
	@Test
	public void bindConnectAndSyncSteps() throws Exception {
		BluetoothGatt gatt = connect();
		assertEquals(MAC, PrefUtils.getDeviceAddress(app));
		// Before any frame arrives, the button shows that a sync is under way.
		assertEquals("正在同步", booth());

		// 6789 steps and 4321 in the mileage field must show as 4.321 km at home, and the backend
		// must store 4.32.
		notify(gatt, day(17, 0xB2, 0).putInt(6789).putShort((short) 250).putInt(4321).putShort((short) 70).array());
		idle(1000);
		assertEquals("连接成功", booth());
		assertEquals("6789\n今日步数", ((TextView) main.findViewById(R.id.tv_home_footcounts)).getText().toString());
		assertEquals("4.321\n今日里程(公里)", ((TextView) main.findViewById(R.id.tv_home_long)).getText().toString());
		// the upload's answer moves the sync on to the sleep records
		assertTrue(Waits.until(() -> (shadowOf(gatt).getLatestWrittenBytes()[0] & 0xFF) == 0xB3));
		String home = get(Constants.indexUrl + "userId=" + UID + "&tokenId=t");
		assertTrue(home, home.contains("\"stepSize\":\"6789\""));
		assertTrue(home, home.contains("\"mileage\":\"4.32\""));
	}

	// 17: a bracelet with yesterday's steps and none for today: today shows 0, yesterday is uploaded
	@Test
	public void syncWithNoRecordForToday() throws Exception {
		BluetoothGatt gatt = connect();
		notify(gatt, day(17, 0xB2, -1).putInt(5432).putShort((short) 200).putInt(3800).putShort((short) 60).array());
		idle(1000);
		assertEquals("0\n今日步数", ((TextView) main.findViewById(R.id.tv_home_footcounts)).getText().toString());
		assertTrue(Waits.until(() -> (shadowOf(gatt).getLatestWrittenBytes()[0] & 0xFF) == 0xB3));
		// getDate gives an eight-character date, split as four, two and two characters wherever it
		// is shown with dashes.
		String yesterday = DateUtils2.getDate(-1);
		String walked = get(Constants.myWalkingDataUrl + "userId=" + UID + "&tokenId=t&startTime=" + yesterday + "&endTime=" + yesterday);
		assertTrue(walked, walked.contains("\"stepSize\":\"5432\""));
	}

	// 17: a later sync uploads each day the bracelet holds, as the first one did
	@Test
	public void aSecondSyncUploadsTheEarlierDaysToo() throws Exception {
		BluetoothGatt gatt = connect();
		notify(gatt, day(17, 0xB2, 0).putInt(1000).putShort((short) 40).putInt(770).putShort((short) 10).array());
		notify(gatt, day(17, 0xB2, -4).putInt(2000).putShort((short) 80).putInt(1540).putShort((short) 20).array());
		idle(1000);
		assertTrue(Waits.until(() -> (shadowOf(gatt).getLatestWrittenBytes()[0] & 0xFF) == 0xB3)); // today, then day -4
		// This frame arrives after the first batch has been uploaded, and its toast carries the
		// date in yyyy-MM-dd form.
		notify(gatt, day(17, 0xB2, -1).putInt(3000).putShort((short) 120).putInt(2310).putShort((short) 30).array());
		idle(1000);
		String yesterday = DateUtils2.getDate(-1);
		String shown = yesterday.substring(0, 4) + "-" + yesterday.substring(4, 6) + "-" + yesterday.substring(6);
		assertTrue(Waits.until(() -> ShadowToast.showedToast("上传" + shown + "数据成功")));
	}

	static long heartbeats() {
		// Counts live threads that have any stack frame from a class whose name ends in
		// HeartbeatRunnable.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && java.util.Arrays.stream(t.getStackTrace())
				.anyMatch(f -> f.getClassName().endsWith("HeartbeatRunnable"))).count();
	}

	// 17, 19: a reconnected bracelet has one heartbeat, not one more per connect
	@Test
	public void reconnectingKeepsOneHeartbeat() throws Exception {
		connect();
		// The count after the first connect is the baseline that a reconnect must return to.
		long beating = heartbeats();
		shadowOf(bracelet).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		idle(0);
		main.findViewById(R.id.btn_home_booth).performClick();
		advertise();
		idle(1000);
		shadowOf(bracelet).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		idle(2500);
		assertTrue(Waits.until(() -> heartbeats() == beating));
	}

	// 18: after the steps the app asks for the sleep records; the night is uploaded
	@Test
	public void syncSleepAndUpload() throws Exception {
		BluetoothGatt gatt = connect();
		notify(gatt, day(17, 0xB2, 0).putInt(1200).putShort((short) 40).putInt(900).putShort((short) 15).array());
		idle(1000);
		assertTrue(Waits.until(() -> (shadowOf(gatt).getLatestWrittenBytes()[0] & 0xFF) == 0xB3));
		// Sleep frame fields in order: 455, 120, 300, 35, which the backend must store as sleep,
		// deep, light and awake.
		notify(gatt, day(13, 0xB3, 0).putShort((short) 455).putShort((short) 120).putShort((short) 300).putShort((short) 35).array());
		idle(1000);
		assertTrue(Waits.until(() -> "上传睡眠数据成功".equals(ShadowToast.getTextOfLatestToast())));
		String today = DateUtils2.getDate(0);
		String sleep = get(Constants.obtainSleepDataUrl + "userId=" + UID + "&tokenId=t");
		assertTrue(sleep, sleep.contains("\"uploaddate\":\"" + today.substring(0, 4) + "-" + today.substring(4, 6) + "-"
				+ today.substring(6) + "\",\"sleep\":\"455\",\"deep\":\"120\",\"light\":\"300\",\"awake\":\"35\""));
	}

	// 16: the bracelet page names the bound bracelet and shows the battery it reports; low battery warns at home
	@Test
	public void braceletPageShowsBattery() throws Exception {
		BluetoothGatt gatt = connect();
		SettingBraceletActivity page = Robolectric.buildActivity(SettingBraceletActivity.class).setup().get();
		assertEquals("W1", ((TextView) page.findViewById(R.id.tv_bd_device)).getText().toString());
		page.findViewById(R.id.btn_ble_battery).performClick();
		// The battery button must write the single command byte 0xA1.
		assertArrayEquals(new byte[] { (byte) 0xA1 }, shadowOf(gatt).getLatestWrittenBytes());
		notify(gatt, new byte[] { (byte) 0xA1, 80 });
		idle(0);
		assertEquals("电量：80", ((TextView) page.findViewById(R.id.tv_battery)).getText().toString());
		// 15 lies below the low-battery warning level and 80 above it.
		notify(gatt, new byte[] { (byte) 0xA1, 15 });
		idle(0);
		assertTrue(ShadowToast.showedToast("电量低,请充电"));
	}

	// 16, not connected: the battery button only says so
	@Test
	public void batteryWithoutBracelet() {
		SettingBraceletActivity page = Robolectric.buildActivity(SettingBraceletActivity.class).setup().get();
		assertEquals("您没有绑定手环", ((TextView) page.findViewById(R.id.tv_bd_device)).getText().toString());
		page.findViewById(R.id.btn_ble_battery).performClick();
		assertEquals("未连接手环", ShadowToast.getTextOfLatestToast());
	}

	// 19: unbinding on the bracelet page drops the link at home and forgets the bracelet
	@Test
	public void unbind() throws Exception {
		BluetoothGatt gatt = connect();
		// Home is paused while the bracelet page is open and resumed afterwards, so it refreshes
		// its button from the unbound state.
		mainScreen.pause();
		SettingBraceletActivity page = Robolectric.buildActivity(SettingBraceletActivity.class).setup().get();
		assertEquals("取消绑定", ((Button) page.findViewById(R.id.btn_quxiao)).getText().toString());
		page.findViewById(R.id.btn_quxiao).performClick();
		idle(0);
		assertTrue(page.isFinishing());
		assertTrue(ShadowToast.showedToast("您已取消绑定手环"));
		// Unbinding clears the stored address to an empty string.
		assertEquals("", PrefUtils.getDeviceAddress(app));
		assertTrue(shadowOf(gatt).isClosed());
		mainScreen.resume();
		assertEquals("连接失败", booth());
		// a tap on the home button looks for a bracelet to bind again
		Dialog before = ShadowDialog.getLatestDialog();
		main.findViewById(R.id.btn_home_booth).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("正在连接...", booth());
	}

	// 19, the bracelet goes out of reach: the home tab says so; a tap finds the bound bracelet again
	@Test
	public void disconnectAndReconnect() throws Exception {
		BluetoothGatt gatt = connect();
		shadowOf(bracelet).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		idle(0);
		assertEquals("连接失败", booth());
		assertTrue(shadowOf(gatt).isClosed());
		Dialog dialog = ShadowDialog.getLatestDialog();
		main.findViewById(R.id.btn_home_booth).performClick();
		// With a bracelet still bound, the tap opens no device dialog and scans for that bracelet
		// directly.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		advertise();
		idle(1000);
		// Reconnecting opens a second GATT link rather than reusing the closed one.
		assertEquals(2, shadowOf(bracelet).getBluetoothGatts().size());
	}

	// connection failed: the attempt reports failure, a tap scans again
	@Test
	public void connectionFails() {
		openHome();
		advertise();
		pick();
		// A non-success status with the disconnected state is reported as a failed connect.
		shadowOf(bracelet).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
		idle(0);
		assertTrue(ShadowToast.showedToast("连接失败"));
		assertEquals("连接失败", booth());
		main.findViewById(R.id.btn_home_booth).performClick();
		assertEquals("正在连接...", booth());
		// The tap must leave exactly one scan running.
		assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
	}

	// Bluetooth off: the home button asks to switch it on
	@Test
	public void bluetoothOff() {
		// Bluetooth is switched off before home opens, so the first label already asks to turn it
		// on.
		shadowOf(adapter).setEnabled(false);
		openHome();
		assertEquals("打开蓝牙连接", booth());
		main.findViewById(R.id.btn_home_booth).performClick();
		android.content.Intent ask = shadowOf(main).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
		shadowOf(main).receiveResult(ask, android.app.Activity.RESULT_OK, null);
		// After the user agrees, the label carries four dots, unlike the three-dot label shown
		// elsewhere.
		assertEquals("正在连接....", booth());
	}

	// no device found: a bound bracelet that does not show up within the scan time
	@Test
	public void boundBraceletNotFound() {
		// A bracelet is already bound, so home scans for it without showing the device dialog.
		PrefUtils.saveDeviceAddress(app, MAC);
		openHome();
		assertEquals("正在连接...", booth());
		assertEquals(null, ShadowDialog.getLatestDialog());
		// Ten seconds is long enough for the scan to time out; the scan must then be stopped.
		idle(10000);
		assertEquals("未找到设备", booth());
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
	}

	// the device dialog's cancel stops the scan; a tap on the button opens it again
	@Test
	public void cancelDeviceDialog() {
		openHome();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling must both close the dialog and stop the scan.
		dialog.findViewById(R.id.btn_perinfo_dialog_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("连接取消", booth());
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		main.findViewById(R.id.btn_home_booth).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
