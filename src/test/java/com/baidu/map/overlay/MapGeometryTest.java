/*
 * Tests MapView's geometry under Robolectric on a 400 by 300 surface. It covers the screen
 * rectangle and geographic range kept in MapStatus, moving the centre by pixels and by keys, zoom
 * changes reaching the listener through the main looper, and the zoom chosen to fit a route's
 * bounds. It also checks how every overlay layer singleton is bound to the view's controller.
 * setUp creates and sizes a new view before each test, and tearDown releases it.
 */
package com.baidu.map.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.map.geometry.Point;
import com.baidu.map.geometry.PointPair;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapGeometryTest {
	private MapView view;

	@Before
	public void setUp() {
		Context context = ApplicationProvider.getApplicationContext();
		view = new MapView(context);
		view.init(null, context);
		// The view gets its size only here; every range asserted below is derived from 400 by 300.
		view.surfaceChanged(null, 0, 400, 300);
	}

	@After
	public void tearDown() {
		view.release();
	}

	private static void assertPoint(int x, int y, Point point) {
		assertEquals(x, point.getX());
		assertEquals(y, point.getY());
	}

	@Test
	public void screenRectCoversTheViewAndTheGeoRangeFollowsTheCentre() {
		MapStatus status = view.getMapStatus();
		assertEquals(0, status.screenRect.left);
		assertEquals(0, status.screenRect.top);
		assertEquals(400, status.screenRect.right);
		assertEquals(300, status.screenRect.bottom);
		// zoom 18: one map unit a pixel; map y grows upwards
		int cx = status.centerX, cy = status.centerY;
		// At zoom 18 the range spans the surface's 400 by 300 units, so the left-top corner lies
		// 200 units left of the centre and 150 above it.
		assertPoint(cx - 200, cy + 150, status.geoRange.leftTop);
		assertPoint(cx + 200, cy - 150, status.geoRange.rightBottom);
		// getMapWidth answers 399 for the 400-wide surface, one less than screenRect.right.
		assertEquals(399, view.getMapWidth());

		view.moveCenter(10, -20);
		// dx 10 moves the centre 10 units right. dy −20, upward on screen, raises map y by 20.
		assertPoint(cx + 10, cy + 20, view.getCenter());
		// The range follows the centre: its right-bottom corner is shifted by the same (10, +20).
		assertPoint(cx + 10 + 200, cy + 20 - 150, view.getMapStatus().geoRange.rightBottom);

		// D-pad right is handled, so onKeyDown returns true, and the centre moves 100 units in x
		// while y is unchanged.
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null));
		assertPoint(cx + 10 + 100, cy + 20, view.getCenter());
		// A key the view does not handle returns false, which leaves it for other handlers.
		assertFalse(view.onKeyDown(KeyEvent.KEYCODE_SPACE, null));
	}

	@Test
	public void zoomChangeReachesTheListenerAndWidensTheGeoRange() {
		final List<String> calls = new ArrayList<String>();
		// A dynamic proxy records each listener call as the method name joined with its first
		// argument, so the list shows only the calls that actually happened.
		view.setListener((MapEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MapEventListener.class },
				(proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : args[0]))));
		MapStatus status = view.getMapStatus();
		// Zoom 17 is one level out from 18, so each pixel covers two map units and the range
		// doubles: left top moves to 400 left and 300 above the centre.
		status.zoomLevel = 17;
		view.setMapStatus(status);
		// The zoom notice is posted to the main looper; idling the looper delivers onZoomChanged
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[onZoomChanged17]", calls.toString());
		// status is the object handed to setMapStatus, so its geoRange has been recomputed in
		// place for the new zoom.
		assertPoint(status.centerX - 400, status.centerY + 300, status.geoRange.leftTop);
	}

	@Test
	public void zoomChangeWithNoViewAttachedIsDropped() {
		// The controller is built without a view, and no listener is set.
		MapController controller = new MapController(ApplicationProvider.getApplicationContext(), null);
		MapStatus status = controller.getMapStatus();
		status.zoomLevel = 17;
		controller.setMapStatus(status);
		shadowOf(Looper.getMainLooper()).idle(); // the zoom message finds no view and no listener
	}

	@Test
	public void routeBoundFitsAQuarterOfTheView() {
		// This test lays the view out at 400 by 400. The end point is then set on a PointPair
		// whose start is left at its default.
		view.layout(0, 0, 400, 400);
		PointPair bound = new PointPair();
		bound.setEnd(new Point(1000, 200));
		assertEquals(16f, view.computeZoomLevel(bound), 0);
		// The width is still 1000, but with zero height the result is 18 rather than 16, so the
		// level does not depend on width alone.
		bound.setEnd(new Point(1000, 0));
		assertEquals(18f, view.computeZoomLevel(bound), 0);
		bound.setEnd(new Point(1 << 30, 10));
		assertEquals(3f, view.computeZoomLevel(bound), 0);
	}

	@Test
	public void eachLayerIsBoundToItsOwnEngineLayer() {
		// Every layer is a process-wide singleton. After setUp, each one's mapController must be
		// the controller of the view just created.
		Layer[] layers = { BackgroundLayer.getInstance(), PopupLayer.getInstance(), LogoLayer.getInstance(),
				ScaleLayer.getInstance(), NavigationLayer.getInstance(), RouteLayer.getInstance(),
				ItsRouteLayer.getInstance(), TitleLayer.getInstance(), TextLayer.getInstance(),
				LocationLayer.getInstance(), CompassLayer.getInstance(), NorthArrowLayer.getInstance() };
		Set<Integer> ids = new HashSet<Integer>();
		for (Layer layer : layers) {
			assertTrue(layer.layerId > 0);
			assertEquals(view.getMapController(), layer.mapController);
			ids.add(layer.layerId);
		}
		// The set is as large as the array, so no two layers share an engine layer id.
		assertEquals(layers.length, ids.size());
		// The view's static compassId equals the north-arrow layer's id, not CompassLayer's.
		assertEquals(NorthArrowLayer.getInstance().layerId, MapView.compassId);
	}
}
