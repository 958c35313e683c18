/*
 * Tests the body-fat scale screens, with Robolectric's Bluetooth shadows playing the scale. Before
 * each test, host() turns BLE on, binds the app's three services to real service instances, and
 * installs a GATT interceptor that builds the scale's service table and records the connection in
 * gatt and measurement. The tests then drive the scale by hand: advertise() feeds every running LE
 * scan, notifyFrame() pushes a value through the recorded GATT callback, and reading() builds the
 * frame bytes. notifyFrame needs a connection first, since only the interceptor sets gatt and
 * measurement.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.ixreno.base.BLEService;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.scale.BlueServer;
import com.melvetro.gohealth.scale.BlueWeightActivity;
import com.melvetro.gohealth.utils.BleUuids;
import com.melvetro.gohealth.utils.BluetoothLeService;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.core.app.ApplicationProvider;

/** Jobs 22-25: the body-fat scale, with Robolectric's Bluetooth shadows as the scale's host. */
@RunWith(RobolectricTestRunner.class)
public class ScaleJobsTest {
	/**
	 * The scale's address; job22 checks that this is what gets saved when the scale is picked.
	 */
	static final String MAC = "C8:FD:19:00:12:34";
	Application app;
	BluetoothDevice scale;
	/**
	 * Set by the connection interceptor when the app connects, and null until then.
	 */
	BluetoothGatt gatt;
	/**
	 * The notify characteristic; tests set its value before a notification or a read.
	 */
	BluetoothGattCharacteristic measurement;

	@BeforeClass
	public static void backend() throws Exception {
		// Starts the server once for the class; the upload and history tests read and write its
		// records.
		TestBackend.start();
	}

	/** The phone has BLE switched on, the system binds the app's services, and a scale is in range. */
	@Before
	public void host() {
		app = ApplicationProvider.getApplicationContext();
		// BLE and an enabled adapter are the default for every test; the no-BLE and no-Bluetooth
		// tests switch them off afterwards.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Each service is created for real and its binder registered, so binding to that class
		// connects to it rather than getting nothing.
		bind(BLEService.class, Robolectric.buildService(BLEService.class).create().get().onBind(null));
		bind(BlueServer.class, Robolectric.buildService(BlueServer.class).create().get().onBind(null));
		bind(BluetoothLeService.class, Robolectric.buildService(BluetoothLeService.class).create().get().onBind(null));
		scale = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
		shadowOf(scale).setName("Body Fat Scale");
		// the scale's GATT table: FFF0 with FFF6 (measurements, notify and read) and FFF7 (user settings, write)
		shadowOf(scale).setGattConnectionInterceptor(g -> {
			gatt = g;
			BluetoothGattService svc = new BluetoothGattService(UUID.fromString(BleUuids.serviceUuid), 0);
			BluetoothGattCharacteristic data = measurement = new BluetoothGattCharacteristic(UUID.fromString(BleUuids.notifyUuid),
					BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, 0);
			// 0x2902 is the standard Client Characteristic Configuration descriptor, the one
			// written to turn notifications on.
			data.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
			svc.addCharacteristic(data);
			svc.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BleUuids.writeUuid),
					BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
			shadowOf(g).addDiscoverableService(svc);
			shadowOf(g).allowCharacteristicNotification(data);
		});
	}

	/**
	 * The registered intent is an explicit one for the class, so the app's bind intent has to
	 * match it for the binder to be handed over.
	 */
	void bind(Class<?> service, android.os.IBinder binder) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
				new ComponentName(app, service), binder);
	}

	static void loginAs(String uid) {
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyUid, uid);
		PrefUtils.save(ApplicationProvider.getApplicationContext(), Constants.keyToken, "t" + uid);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Takes the intent the previous activity started, so the test fails if a different class
		// was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The scale advertises (flags 0x06: not broadcast mode) to every LE scan running. */
	void advertise() {
		// A copy is iterated so that a callback stopping its scan while handling the result does
		// not change the collection being looped over.
		for (BluetoothAdapter.LeScanCallback c : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
			c.onLeScan(scale, -60, new byte[] { 2, 1, 6, 0 });
		}
		idle();
	}

	/** The scale notifies a frame on FFF6. */
	void notifyFrame(byte[] frame) {
		// The value is set before the callback fires, since the app reads it from the
		// characteristic it is handed.
		measurement.setValue(frame);
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
		idle();
	}

	/** A full reading as BlueWeightActivity reads it: 16-bit fields, tenths, big-endian. */
	static byte[] reading(int weight10, int fat10, int water10, int bone10, int muscle10, int visceral, int kcal, int bmi10) {
		// Bytes 0 to 3 and 19 stay zero. For weight10 713 (0x2C9), byte 4 gets 2 and byte 5 gets
		// 0xC9, which the screen shows as 71.3.
		byte[] f = new byte[20];
		int[] words = { weight10, fat10, water10, bone10, muscle10 };
		for (int i = 0; i < words.length; i++) {
			f[4 + 2 * i] = (byte) (words[i] >> 8);
			f[5 + 2 * i] = (byte) words[i];
		}
		// Visceral fills a single byte, so values over 255 lose their high bits, while kcal and
		// bmi10 take two bytes each.
		f[14] = (byte) visceral;
		f[15] = (byte) (kcal >> 8);
		f[16] = (byte) kcal;
		f[17] = (byte) (bmi10 >> 8);
		f[18] = (byte) bmi10;
		return f;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The weighing screen finds the scale, connects and gets its first (weight only) frame. */
	BlueWeightActivity connect(BlueWeightActivity weigh) {
		// Advertising to the running scan makes the screen connect, which the interceptor records
		// before the first frame is pushed.
		advertise();
		assertTrue(shadowOf(gatt).isConnected());
		notifyFrame(reading(713, 0, 0, 0, 0, 0, 0, 0));
		return weigh;
	}

	@Test
	public void job22_weighOnTheScaleAndUpload() throws Exception {
		loginAs("5");
		// No scale is saved, so picking one from the list is part of this path.
		PrefUtils.remove(app, Constants.keyScaleMac);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sex, age and height sent to the scale come from user 5's profile, so the test waits
		// until the home tab has stored it.
		assertTrue(Waits.until(() -> PrefUtils.getString(app, Constants.keySex) != null));
		main.findViewById(R.id.btn_home_cheng).performClick();
		HomeHealthChengActivity cheng = open(main, HomeHealthChengActivity.class);
		idle();
		TextView booth = (TextView) cheng.recentFragment.getView().findViewById(R.id.btn_home_booth);
		assertEquals("获取数据", booth.getText().toString());
		// The click starts the LE scan that advertise() answers, and the picker then lists the
		// scale once.
		booth.performClick();
		advertise();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView list = (ListView) picker.findViewById(R.id.bluetooth_listview);
		assertEquals(1, list.getAdapter().getCount());
		// Choosing the row saves the MAC and starts BlueWeightActivity, which open() then builds.
		list.performItemClick(null, 0, 0);
		assertEquals(MAC, PrefUtils.getString(app, Constants.keyScaleMac));
		BlueWeightActivity weigh = connect(open(cheng, BlueWeightActivity.class));
		assertNull(weigh.getActionBar()); // its own title bar only
		assertEquals("71.3", text(weigh, R.id.weight));
		byte[] settings = shadowOf(gatt).getLatestWrittenBytes(); // sex, age, height sent to the scale
		assertEquals(0x10, settings[0]);
		// Byte 4 holds the height 175; without & 0xff it would read as -81, since Java bytes are
		// signed.
		assertEquals(175, settings[4] & 0xff);
		// A full reading: 71.3 kg, 21.0% fat, 55.2% water, 2.9 bone, 38.0% muscle, visceral 9,
		// 1650 kcal and BMI 24.1.
		notifyFrame(reading(713, 210, 552, 29, 380, 9, 1650, 241));
		assertEquals("71.3KG", text(weigh, R.id.tv_weight));
		weigh.findViewById(R.id.btn_sure).performClick();
		assertTrue(Waits.until(weigh::isFinishing));
		assertTrue(ShadowToast.showedToast("上传成功"));

		// A fresh scale screen fetches the records again, so the 71.3 and the BMI 24.1 from bmi10
		// 241 have to come from the upload.
		HomeHealthChengActivity again = Robolectric.buildActivity(HomeHealthChengActivity.class).setup().get();
		TextView weight = (TextView) again.recentFragment.getView().findViewById(R.id.tv_health_cheng_weight);
		assertTrue(Waits.until(() -> weight.getText().toString().startsWith("71.3")));
		assertEquals("BMI = 24.1", text(again, R.id.tv_health_cheng_bmi));
	}

	/** A scale that advertises twice before the scan stops is connected once. */
	@Test
	public void job22_repeatedAdvertisementsBindTheScaleOnce() throws Exception {
		PrefUtils.save(app, Constants.keySex, "0");
		PrefUtils.save(app, Constants.keyAge, "30");
		PrefUtils.save(app, Constants.keyHeight, "175");
		BlueWeightActivity weigh = Robolectric.buildActivity(BlueWeightActivity.class).setup().get();
		// Both results go to the same scan callback before the looper runs, as a quick second
		// advertisement would arrive.
		BluetoothAdapter.LeScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().iterator().next();
		scan.onLeScan(scale, -60, new byte[] { 2, 1, 6, 0 });
		scan.onLeScan(scale, -58, new byte[] { 2, 1, 6, 0 });
		idle();
		// A single bound connection means the second result did not bind another service.
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		notifyFrame(reading(713, 0, 0, 0, 0, 0, 0, 0));
		assertEquals("71.3", text(weigh, R.id.weight));
	}

	/** A phone without BLE says so and leaves the weighing screen without scanning. */
	@Test
	public void job22_withoutBleTheWeighingScreenCloses() {
		// Turned off after host() turned it on and before the screen starts, so the screen's check
		// at startup finds no BLE.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		BlueWeightActivity weigh = Robolectric.buildActivity(BlueWeightActivity.class).setup().get();
		assertTrue(weigh.isFinishing());
		assertEquals("你的设备不支持BLE", ShadowToast.getTextOfLatestToast());
		// An empty callback set shows the screen quit before starting any scan.
		assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
	}

	/** A phone without Bluetooth opens the scale screen; its tabs' buttons say there is no Bluetooth service. */
	@Test
	public void job23_withoutBluetoothTheScaleScreenOpens() throws Exception {
		loginAs("1");
		// This static switch makes the adapter report no Bluetooth support to the screen built
		// next.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		HomeHealthChengActivity cheng = Robolectric.buildActivity(HomeHealthChengActivity.class).setup().get();
		idle();
		// Both fragments get the same check, each with the same label and the same toast.
		for (android.support.v4.app.Fragment tab : new android.support.v4.app.Fragment[] { cheng.recentFragment, cheng.allFragment }) {
			TextView booth = (TextView) tab.getView().findViewById(R.id.btn_home_booth);
			assertEquals("打开蓝牙连接", booth.getText().toString());
			booth.performClick();
			assertEquals("没有蓝牙服务!", ShadowToast.getTextOfLatestToast());
		}
	}

	/** Body figures: tenths from two bytes (a low byte over 0x7f stays unsigned), whole visceral and calories. */
	@Test
	public void job22_bodyFiguresFromTheReading() throws Exception {
		PrefUtils.save(app, Constants.keySex, "0"); // as the home tab keeps them
		PrefUtils.save(app, Constants.keyAge, "30");
		PrefUtils.save(app, Constants.keyHeight, "175");
		BlueWeightActivity weigh = connect(Robolectric.buildActivity(BlueWeightActivity.class).setup().get());
		// 0x1ff is 511 and 0x0ff is 255, shown as 51.1 and 25.5; visceral 0x81 shows as 129 rather
		// than the signed -127; 0x1a0 is 416 kcal, and 0x0fa gives BMI 25.0.
		notifyFrame(reading(0x1ff, 0x0ff, 552, 29, 380, 0x81, 0x1a0, 0x0fa));
		assertEquals("51.1KG", text(weigh, R.id.tv_weight));
		assertEquals("25.5%", text(weigh, R.id.tv_fat));
		assertEquals("55.2%", text(weigh, R.id.tv_water));
		assertEquals("2.9", text(weigh, R.id.tv_boneDenisy));
		assertEquals("38.0%", text(weigh, R.id.tv_muscleDensity));
		assertEquals("129%", text(weigh, R.id.tv_visceralFat));
		assertEquals("416", text(weigh, R.id.tv_calories));
		assertEquals("25.0", text(weigh, R.id.tv_BMI));

		// a reading without bone mass is not a full measurement: the figures stay, nothing is uploaded
		notifyFrame(reading(600, 200, 500, 0, 350, 8, 1500, 220));
		// The weight still reads 51.1, so the incomplete frame changed nothing on screen.
		assertEquals("51.1KG", text(weigh, R.id.tv_weight));
		// Clearing the dialog record makes getLatestDialog return the dialog the confirm button
		// opens, not an earlier one.
		ShadowDialog.reset();
		weigh.findViewById(R.id.btn_sure).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("测量数据不完整，请重新称重", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		assertTrue(!weigh.isFinishing());
	}

	@Test
	public void job23_scaleHistoryAndStandards() throws Exception {
		loginAs("1");
		// User 1's records drive both the standard ranges and the chart below.
		HomeHealthChengActivity cheng = Robolectric.buildActivity(HomeHealthChengActivity.class).setup().get();
		// The wait on the fat range covers the data arriving, so the water range is read right
		// after without waiting.
		assertTrue(Waits.until(() -> text(cheng, R.id.tv_cheng_fat).length() > 0));
		assertEquals("55%-65%", text(cheng, R.id.tv_cheng_water));
		assertEquals("11%-22%", text(cheng, R.id.tv_cheng_fat)); // a man over 40
		TextView bmi = (TextView) cheng.recentFragment.getView().findViewById(R.id.tv_health_cheng_bmi);
		assertTrue(Waits.until(() -> bmi.getText().length() > 0));
		assertEquals("BMI = 23.2", bmi.getText().toString());

		// the fat chart of all records: one point per record, oldest first
		((RadioButton) cheng.recentFragment.getView().findViewById(R.id.radio2)).setChecked(true);
		LineChart chart = (LineChart) cheng.recentFragment.getView().findViewById(R.id.chart_line);
		// The chart's data is set only after the records are read, so the test waits for it.
		assertTrue(Waits.until(() -> chart.getData() != null));
		assertEquals("[22.4, 21.9, 21.6, 21.5]", series(chart));

		// the radio labelled 肌肉 draws the muscle series
		ChatJobsTest.withText(cheng.recentFragment.getView(), "肌肉").performClick();
		assertTrue(Waits.until(() -> series(chart).equals("[37.6, 37.9, 38.1, 38.2]")));
	}

	static String series(LineChart chart) {
		// Only the first data set is read, in the order its Y values are stored, which the test
		// expects to be oldest first.
		DataSet set = chart.getData().getDataSets().get(0);
		List<Float> values = new ArrayList<>();
		for (int i = 0; i < set.getYVals().size(); i++) values.add(set.getYVals().get(i).getVal());
		return values.toString();
	}

	@Test
	public void job24_readTheScaleThroughTheGattPageAndSave() throws Exception {
		loginAs("4");
		// The page gets the scale's address as the blueMac extra and connects to that device
		// itself, without a scan.
		HealthChengDetailActivity detail = Robolectric.buildActivity(HealthChengDetailActivity.class,
				new Intent(app, HealthChengDetailActivity.class).putExtra("blueMac", MAC)).setup().get();
		idle();
		// The value is set before the connection is reported, so it is already in place when the
		// page reads the characteristic.
		measurement.setValue(new byte[] { 0, 0, 0, 0, 0, 50, 0, 28, 0, 52, 0, 2, 0, 33, 0x60, 0, 0, 0, 0x14 });
		// Reporting GATT_SUCCESS with STATE_CONNECTED moves the page to its connected status and
		// on to reading the figures.
		shadowOf(scale).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		idle();
		assertEquals(app.getString(R.string.connected), text(detail, R.id.tv_status));
		assertEquals("50", text(detail, R.id.tv_detail_weight));
		assertEquals("28", text(detail, R.id.tv_detail_fat));
		// Saving uploads the figures, and the page finishes only after the server replies, hence
		// the wait.
		detail.findViewById(R.id.btn_detail_ok).performClick();
		assertTrue(Waits.until(detail::isFinishing));
		assertTrue(ShadowToast.showedToast("上传成功"));
	}

	@Test
	public void job25_unbindTheScale() throws Exception {
		// A bound scale is stored in preferences; the screen shows it by the saved name.
		PrefUtils.save(app, Constants.keyScaleMac, MAC);
		PrefUtils.save(app, Constants.keyScaleName, "Body Fat Scale");
		SettingFatBangDingActivity fat = Robolectric.buildActivity(SettingFatBangDingActivity.class).setup().get();
		assertEquals("Body Fat Scale", text(fat, R.id.tv_fat));
		fat.findViewById(R.id.btn_fat_quxiao).performClick();
		// Cancelling clears the stored MAC and closes the screen in the same click.
		assertNull(PrefUtils.getString(app, Constants.keyScaleMac));
		assertTrue(fat.isFinishing());
	}
}
