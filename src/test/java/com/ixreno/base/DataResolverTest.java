/*
 * Feeds hand-built frames to DataResolver's static resolve and records every callback through a
 * dynamic proxy. The proxy is installed as both the connectionCallback and the listener of the
 * BleManager singleton. The resolver keeps its progress in static fields, so each test starts by
 * resetting them, and the history and real-time tests first switch on the mode they need.
 * Assertions read the most recent recorded call: its method name, then the status code, then the
 * decoded object.
 */
package com.ixreno.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixreno.callback.ConnectionCallback;
import com.ixreno.data.BleData;
import com.ixreno.data.ClockDate;
import com.ixreno.data.DateTime;
import com.ixreno.data.PedometerUserBaseInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DataResolver's rules for the device's 16-byte frames: checksum, BCD fields, multi-frame records. */
@RunWith(RobolectricTestRunner.class)
public class DataResolverTest {
	/** Each callback the resolver makes: method name, then its arguments. */
	final List<Object[]> calls = new ArrayList<>();

	@Before
	public void listen() {
		// One proxy implements both interfaces, so callbacks from either land in the same ordered
		// list.
		Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ConnectionCallback.class, BleListener.class }, (p, m, args) -> {
					Object[] call = new Object[1 + args.length];
					call[0] = m.getName();
					System.arraycopy(args, 0, call, 1, args.length);
					calls.add(call);
					return null;
				});
		BleManager.getInstance().connectionCallback = (ConnectionCallback) recorder;
		BleManager.getInstance().listener = (BleListener) recorder;
		// Mode flags, a partly filled history day and half an activity record all live in statics.
		// Clearing them keeps one test's leftovers from changing how the next test's frames are
		// read.
		DataResolver.realTimeActive = false;
		DataResolver.historyActive = false;
		DataResolver.historyBuffer = null;
		DataResolver.currentActivityData = null;
	}

	/** A 16-byte frame with the given leading bytes and its checksum in the last byte. */
	static byte[] frame(int... head) {
		byte[] f = new byte[16];
		// Bytes not given stay zero. Values above 127 wrap into signed bytes; 0xe8, for example,
		// becomes −24.
		for (int i = 0; i < head.length; i++) f[i] = (byte) head[i];
		// The checksum is the sum of bytes 0 to 14 with byte overflow wrapping. For frame(0x01,
		// 0x20) it is 0x21.
		for (int i = 0; i < 15; i++) f[15] += f[i];
		return f;
	}

	Object[] last() {
		return calls.get(calls.size() - 1);
	}

	@Test
	public void onlyWholeFramesWithTheirChecksumAreRead() {
		byte[] bad = frame(0x01, 0x20);
		// One more than the true sum, so the resolver must ignore this frame.
		bad[15]++;
		DataResolver.resolve(bad);
		// Only 15 bytes long. Its last byte, 1, equals the sum of the bytes before it, so only the
		// length keeps it from being read.
		byte[] shortFrame = new byte[15];
		shortFrame[0] = 0x01;
		shortFrame[14] = 0x01;
		DataResolver.resolve(shortFrame);
		assertTrue(calls.isEmpty());

		DataResolver.resolve(frame(0x01, 0x20));
		assertEquals("onSyncTimeResult", last()[0]);
		// After the method name comes the status; 0 means success.
		assertEquals(0, last()[1]);
		// 0x81 is the command byte 0x01 with its top bit set, and that reply reports status 1.
		DataResolver.resolve(frame(0x81));
		assertEquals(1, last()[1]);
	}

	@Test
	public void failureRepliesReportFailure() {
		for (int reply : new int[] { 0x84, 0x8a, 0xa6 }) { // delete, real-time stop, motion time
			// Each reply is a command byte with 0x80 added, and each must report status 1.
			DataResolver.resolve(frame(reply));
			assertEquals(1, last()[1]);
		}
	}

	@Test
	public void clockAndAlarmFieldsAreBcdAndIdsAreBigEndian() {
		// Each field byte is read as two decimal digits: 0x24 gives 24, 0x15 gives 15, 0x59 gives
		// 59. The month byte 3 reads the same either way.
		DataResolver.resolve(frame(0x41, 0x24, 3, 0x15, 0x09, 0x30, 0x59));
		// The decoded object comes after the status in the recorded call.
		DateTime t = (DateTime) last()[2];
		assertEquals("24 3 15 9 30 59", t.year + " " + t.month + " " + t.day + " " + t.hours + " " + t.minute + " " + t.second);

		DataResolver.resolve(frame(0x24, 2, 1, 0x23, 0x45, 1, 0, 1));
		ClockDate alarm = (ClockDate) last()[2];
		// Hour 0x23 and minute 0x45 are decoded as BCD, like the clock fields.
		assertEquals("2 23:45", alarm.number + " " + alarm.hour + ":" + alarm.minute);
		assertEquals(1, alarm.weeks[2]);

		// user info: sex, age, height, weight, stride, then a 48-bit device id
		DataResolver.resolve(frame(0x42, 1, 30, 175, 70, 80, 0, 0, 0, 0, 1, 2));
		PedometerUserBaseInfo info = (PedometerUserBaseInfo) last()[2];
		// 175 is stored as the signed byte −81, so the resolver must read it unsigned.
		assertEquals(175, info.height);
		// The six id bytes 0, 0, 0, 0, 1, 2 taken big-endian give 1 × 256 + 2 = 258.
		assertEquals("258", info.deviceID);
		DataResolver.resolve(frame(0x42, 1, 30, 175, 70, 80, 1, 0, 0, 0, 0, 0));
		// A 1 in the top byte of 48 bits gives 2^40 = 1099511627776, which needs more than 32
		// bits.
		assertEquals("1099511627776", ((PedometerUserBaseInfo) last()[2]).deviceID);
	}

	@Test
	public void countsAre24BitAndActivityDataSpansTwoFrames() {
		DataResolver.resolve(frame(0x4b, 0x01, 0x00, 0x2c));
		// Bytes 1 to 3 big-endian: 0x01002c = 65536 + 44 = 65580.
		assertEquals(65580, last()[2]);

		// First half, index byte 0. It carries the date 24, 5 and 0x17 (read as 17), steps
		// 0x00012c = 300, and calories ending in 0x30 0x39 = 12345.
		DataResolver.resolve(frame(0x07, 0, 0, 0x24, 5, 0x17, 0, 0x01, 0x2c, 0, 0, 0, 0, 0x30, 0x39));
		assertTrue(calls.size() == 1); // the first half is only kept
		// Second half, index byte 1. It carries distance 0x03e8 = 1000 and activity time 45, and
		// only now is the result reported.
		DataResolver.resolve(frame(0x07, 1, 0, 0, 0, 0, 0, 0x03, 0xe8, 0, 45));
		assertEquals("onActivityDataResult", last()[0]);
		assertEquals(0, last()[1]);
		// The whole record is read from the static currentActivityData, which the resolver filled
		// from both halves.
		assertEquals("24-5-17 300 12345 1000 45", DataResolver.currentActivityData.year + "-"
				+ DataResolver.currentActivityData.month + "-" + DataResolver.currentActivityData.day + " "
				+ DataResolver.currentActivityData.steps + " " + DataResolver.currentActivityData.calories + " "
				+ DataResolver.currentActivityData.distance + " " + DataResolver.currentActivityData.activityTime);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void historyDayIsPaddedToItsSlotsAndHandedOnAt96() {
		// In history mode the resolver gathers a day's 0x43 frames, one per slot, in
		// historyBuffer; byte 5 is the slot number.
		DataResolver.historyActive = true;
		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x17, 5)); // before slot 0: dropped
		assertNull(DataResolver.historyBuffer);
		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x17, 0));
		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x17, 3));
		// After slot 0 and slot 3, the gap is padded with slots 1 and 2, giving four entries. A
		// padded entry starts with 0 rather than 0x43, while entry 3 is the real frame with 3 in
		// its slot byte.
		assertEquals(4, DataResolver.historyBuffer.size());
		assertEquals(0, DataResolver.historyBuffer.get(2)[0]);
		assertEquals(3, DataResolver.historyBuffer.get(3)[5]);
		// A partly filled day produces no callback.
		assertTrue(calls.isEmpty());

		// Slot 95 is the last of 96. The resolver pads slots 4 to 94, hands the day on with status
		// 0 and clears the buffer.
		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x17, 95));
		assertEquals("onHistoryDataReceived", last()[0]);
		assertEquals(0, last()[1]);
		assertEquals(96, ((List<byte[]>) last()[2]).size());
		assertNull(DataResolver.historyBuffer);

		DataResolver.resolve(frame(0x43, 1)); // not a data frame: failure
		assertEquals(1, last()[1]);
	}

	@Test
	public void realTimeDaysStartWhereverTheyJoinAndKeepOnlyTheirOwnSleep() {
		// In real-time mode a day is reported as a BleData, and the day starts at whatever slot
		// arrives first.
		DataResolver.realTimeActive = true;
		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x17, 94, 1, 2, 2, 2, 2, 2, 2, 2, 2)); // joined late in the day
		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x17, 95));
		BleData day = (BleData) last()[1];
		// The day byte 0x17 is read as BCD 17. The frame for slot 94 set sleptData[94] to 2, and
		// the day's sleepTime is 1.
		assertEquals("17: 1 slept, level 2", day.day + ": " + day.sleepTime + " slept, level " + day.sleptData[94]);

		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x18, 0)); // the next day, awake
		DataResolver.resolve(frame(0x43, 240, 0x24, 5, 0x18, 95));
		day = (BleData) last()[1];
		// Slot 94 received no frame on the 18th, so its level stays −1, and the sleep time starts
		// again at 0 rather than carrying the 1 over from the 17th.
		assertEquals("18: 0 slept, level -1", day.day + ": " + day.sleepTime + " slept, level " + day.sleptData[94]);
	}
}
