/*
 * GLSurfaceView that hosts the map. The first init builds one MapController, LayerManager and
 * Projection, shared through static fields by every MapView, and creates the default layer stack.
 * A reference count lets release tear these down with the last view. Each view gets its own
 * MapRenderer on the shared engine. surfaceChanged pushes the new size into the map status and
 * controller, and onPause/onResume pause and restart the layer settings. Touch goes through
 * handleTouch, gestures and arrow/WASD keys go to the controller, and computeZoomLevel fits a
 * bounding pair of points.
 */
package com.baidu.map.overlay;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.baidu.map.geometry.GeoPoint;
import com.baidu.map.geometry.PointPair;
import com.baidu.map.base.util.MapUtils;
import com.baidu.map.engine.core.layer.LayerSettings;
import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.List;

public class MapView extends GLSurfaceView implements GestureDetector.OnGestureListener {


    private boolean locked = false;
    private boolean trafficEnabled = false;
    /**
     * Shared by every MapView. It is created by the first init and destroyed and nulled by release
     * when refCount reaches 0, so calls made outside that span hit a null controller.
     */
    private static MapController mapController = null;
    static LayerManager layerManager = null;
    /**
     * Number of init calls not yet matched by a release, across all views.
     */
    private static int refCount = 0;
    /**
     * Built on the shared controller once per setup and handed out by getProjection. It is null
     * before the first init and after the last release.
     */
    static Projection projection = null;
  
    /**
     * Receives lifecycle and zoom callbacks from MapMessageHandler, which checks it for null
     * first.
     */
    MapEventListener listener = null;
    /**
     * Second view whose traffic MapMessageHandler switches on message 4000.
     */
    MapView2 mapView = null; 
    LocationListener gpsListener = null;
    MapListener mapListener = null;
   
    /**
     * Delivers gestures back to this view's listener methods; of these, only onFling forwards to
     * the controller.
     */
    GestureDetector gestureDetector = new GestureDetector(this);
    
    
    List<Overlay> overlays = new ArrayList<Overlay>();
    
    public MapRenderer renderer;
    
    /**
     * Set by surfaceChanged and read by moveCenter and getMapWidth/getMapHeight, so both are 0
     * until the surface first gets a size.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    boolean autoRefresh = false;
        
    /**
     * Static id of the compass-named layer, set by initLayers. The logo, item, popup and geometry
     * ids are stored on the controller instead.
     */
    public static int compassId = 0;
    
    /**
     * Returns 3 when there is no controller or layer settings. Returns 18 when the bound has zero
     * extent on either axis or the view is under 4 pixels in either dimension. Otherwise returns
     * 20 minus the halvings needed to fit the larger span into a quarter of the view, kept within
     * 3 to 19.
     */
    public float computeZoomLevel(PointPair bound) {
    	float zoomLevel = 3.0f;
    	if(mapController != null) {
    		LayerSettings layerSettings = mapController.getLayerSettings();
    		if(layerSettings != null) {
    			// A zero span cannot be fitted by halving, so the method returns before any
    			// sizing.
    			if(bound.start.x == bound.end.x || bound.start.y == bound.end.y)
    				return 18.0f;
    			
    			int w = Math.abs(bound.end.x-bound.start.x);
    			int h = Math.abs(bound.start.y-bound.end.y);
    			MapUtils.prepare();
    			MapUtils.reset();
    			int levelx = 0;
    			int levely = 0;
    			int quarterWidth = getWidth()/4;
    			int quarterHeight = getHeight()/4;
    			if(quarterWidth > 0 && quarterHeight > 0) {
    				// Each halving counts as one level. A span of 1000 in an 800-wide view
    				// (quarter 200) goes 1000, 500, 250, 125, so levelx ends at 3.
    				while(w>quarterWidth) {
    					levelx++;
    					w = w>>1;
    				}
	    			while(h>quarterHeight) {
	    				levely++;
	    				h = h>>1;
	    			}
					// The larger count decides, so both axes fit. levelx 3 and levely 1 give 20 -
					// 3 = 17, and spans already inside a quarter give 20, which is clamped to 19.
					zoomLevel = 20-Math.max(levelx, levely);
	    			if(zoomLevel < 3)
	    				zoomLevel = 3;
	    			else if(zoomLevel > 19)
	    				zoomLevel = 19;
    			} else {
    				zoomLevel = 18.0f;
    			}
    		}
    	}
    	return zoomLevel;
    }
    /**
     * Creates the fixed stack of engine layers through the shared layer settings and binds most of
     * them to a singleton Layer through the layer manager. A step is skipped when createLayer
     * returns 0 or less, and later steps still run. Runs once per shared setup, after the
     * controller and layer manager exist.
     */
    private void initLayers() {
       LayerSettings layerSettings = mapController.getLayerSettings();
       
   	   if(layerSettings != null) {
   		 int layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
          	 layerSettings.setLayerVisible(layerId, true);
          	 layerSettings.setLayerEnabled(layerId, false);
          	 layerManager.addLayer(layerId, BackgroundLayer.getInstance());
         }
         layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
           	 layerSettings.setLayerVisible(layerId, true);
           	 layerSettings.setLayerEnabled(layerId, false);
          	 layerManager.addLayer(layerId, PopupLayer.getInstance());
         }
         layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
          	 layerSettings.setLayerVisible(layerId, true);
          	 layerSettings.setLayerEnabled(layerId, false);
          	 layerManager.addLayer(layerId, LogoLayer.getInstance());
         }
         layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
        	 layerSettings.setLayerVisible(layerId, true);
        	 layerSettings.setLayerEnabled(layerId, false);
        	 layerManager.addLayer(layerId, ScaleLayer.getInstance());
         }
         
         layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
          	 layerSettings.setLayerVisible(layerId, true);
          	 layerSettings.setLayerEnabled(layerId, false);
          	 layerManager.addLayer(layerId, NavigationLayer.getInstance());
         }
         
         layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
        	 layerSettings.setLayerVisible(layerId, true);
        	 layerSettings.setLayerEnabled(layerId, false);
        	 layerManager.addLayer(layerId, RouteLayer.getInstance());
         }
         
         layerId = layerSettings.createLayer(8, 180000, "itsroute");
         if(layerId > 0) {
        	 layerSettings.setLayerVisible(layerId, true);
        	 layerSettings.setLayerEnabled(layerId, false);
        	 layerManager.addLayer(layerId, ItsRouteLayer.getInstance());
         }
         layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
          	 layerSettings.setLayerVisible(layerId, true);
          	 layerSettings.setLayerEnabled(layerId, false);
          	 layerManager.addLayer(layerId, TitleLayer.getInstance());
         }
         layerId = layerSettings.createLayer(8, 1000, "location");
         if(layerId > 0) {
           	 layerSettings.setLayerVisible(layerId, true);
           	 // Along with the compass layer, the only layer created enabled; the others start
           	 // disabled.
           	 layerSettings.setLayerEnabled(layerId, true);
          	 layerManager.addLayer(layerId, TextLayer.getInstance());
         }

         
         layerId = layerSettings.createLayer(2, 0, "location");
         if(layerId > 0) {
           	 // The only layer here made invisible at creation.
           	 layerSettings.setLayerVisible(layerId, false);
           	 layerSettings.setLayerEnabled(layerId, false);
          	 layerManager.addLayer(layerId, LocationLayer.getInstance());
         }
         
         layerId = layerSettings.createLayer(0, 0, "default");
         if(layerId > 0) {
          	 layerSettings.setLayerVisible(layerId, true);
          	 layerSettings.setLayerEnabled(layerId, false);
          	 layerManager.addLayer(layerId, CompassLayer.getInstance());
         }
         
         layerId = layerSettings.createLayer(0, 0, "compass");
         if(layerId > 0) {
        	 compassId = layerId;
        	 layerSettings.setLayerVisible(layerId, true);
        	 layerSettings.setLayerEnabled(layerId, true);
        	 layerManager.addLayer(layerId, NorthArrowLayer.getInstance());
         }
         // From here on, layers get no Layer object. Each id goes to a controller field and to a
         // name-keyed map on the controller.
         layerId = layerSettings.createLayer(0, 0, "logo");
         if(layerId > 0) {
        	 layerSettings.setLayerVisible(layerId, true);
        	 layerSettings.setLayerEnabled(layerId, false);
        	 mapController.logoLayerId = layerId;
        	 mapController.logoLayerIds.put("logo", layerId);
         }
         
         layerId = layerSettings.createLayer(0, 0, "item");
         if(layerId > 0) {
        	 layerSettings.setLayerVisible(layerId, true);
        	 layerSettings.setLayerEnabled(layerId, false);
        	 mapController.itemLayerId = layerId;
        	 mapController.itemLayerIds.put("item",layerId);
         }
        
         layerId = layerSettings.createLayer(0, 0, "popup");
         if(layerId > 0) {
        	 layerSettings.setLayerVisible(layerId, true);
        	 layerSettings.setLayerEnabled(layerId, false);
        	 mapController.popupLayerId = layerId;
        	 mapController.popupLayerIds.put("popup", layerId);
         }
        
        // Visibility is not set here, so it stays as createLayer leaves it.
        layerId = layerSettings.createLayer(0, 0, "geometry");
        if(layerId > 0) {
       	 layerSettings.setLayerEnabled(layerId, false);
       	 mapController.geometryLayerId = layerId;
       	 mapController.geometryLayerIds.put("geometry", layerId);

        }
  	   }
       

	}
	/**
	 * Drops this view's share. When the count reaches exactly 0, the shared controller is
	 * destroyed and the shared fields are cleared, so the next init rebuilds them. Calls must pair
	 * one to one with init, since teardown runs only on that exact value.
	 */
	public void release() {
		   refCount--;
		if(refCount == 0) {
		   mapController.destroy();
		   mapController = null;
		   layerManager = null;
		   projection = null;
		}
		renderer = null;
	}
	/**
	 * Offsets the view's middle by (x, y) and passes the result to the controller. In an 800x600
	 * view, x=10 and y=-20 give (410, 280).
	 */
	void moveCenter(int x, int y) {
		int centerX = viewWidth/2 + x;
		int centerY = viewHeight/2 + y;
		mapController.setCenter(centerX,centerY);
	}
	/**
	 * The first call, or the first after the last release, builds the shared controller and layer
	 * manager, initializes the controller, creates the layers and only then the projection. Every
	 * call then counts itself, attaches this view and installs a fresh renderer on the
	 * controller's engine. It also lets the layer settings read the bundle and turns off
	 * long-click and focus.
	 */
	public void init(Bundle bundle, Context context) {
		// the controller, layers and projection are shared by all views and reference-counted
		if(mapController == null && layerManager == null) {
			mapController = new MapController(context, this);
			layerManager = new LayerManager(mapController);
			if(mapController != null) {
				mapController.init(bundle, layerManager);
			}
			initLayers();
			projection = new Projection(mapController);
		}
		refCount++;
		if(mapController != null) {
			mapController.attachView(this);
			renderer = new MapRenderer(mapController.getMapEngine());
			// GLSurfaceView accepts setRenderer only once, so init must run only once per view.
			setRenderer(renderer);
			LayerSettings layerSettings = mapController.getLayerSettings();
			if(layerSettings != null) {
				layerSettings.init(bundle);
			}
		}
		setLongClickable(false);
		setFocusable(false);
	}
	/**
	 * Writes the center into the status object the controller returns, then passes it back with
	 * 500 as the second argument.
	 */
	void requestMapUpdate(GeoPoint center, Message message, Runnable runnable) {
		 MapStatus mapStatus = mapController.getMapStatus();
		 mapStatus.centerY = center.getY();
		 mapStatus.centerX = center.getX();
		 mapController.setMapStatus(mapStatus, 500);
	}
	public void setMapStatus(MapStatus mapStatus) {
		mapController.setMapStatus(mapStatus);
	}
	public void setListener(MapEventListener listener) {
		this.listener = listener;
	}
	
	public void setMapView(MapView2 mapView) {
		this.mapView = mapView;
	}

	/**
	 * Stores the flag for isTrafficEnabled and forwards it to the layer settings when present.
	 * Needs the shared controller to exist.
	 */
	public void setTrafficEnabled(boolean _trafficEnabled) {
		trafficEnabled = _trafficEnabled;
	    LayerSettings layerSettings = mapController.getLayerSettings();
		if(layerSettings != null) {
			layerSettings.setTrafficEnabled(trafficEnabled);
		}
	}
	/**
	 * The path by which touches reach the map, since onTouchEvent returns false. The event goes to
	 * the base view handling and to the gesture detector. The result is the controller's, or false
	 * when there is no controller.
	 */
	public boolean handleTouch(MotionEvent event) {
		   super.onTouchEvent(event);
		   gestureDetector.onTouchEvent(event);
		   if(mapController != null)
		     return mapController.handleTouch(event);
		   return false;
    }

	public MapController getMapController() {
		return mapController;
	}
	/**
	 * Same pattern as setTrafficEnabled: the flag is kept for isLocked and pushed to the layer
	 * settings.
	 */
	public void setLocked(boolean _locked) {
		locked = _locked;
	    LayerSettings layerSettings = mapController.getLayerSettings();
		if(layerSettings != null) {
			layerSettings.setLocked(locked);
		}
	}
	/**
	 * Maps the top-left and bottom-right pixels to map coordinates and returns the absolute x
	 * distance between them; getMapHeight does the same for y.
	 */
	public int getMapWidth() {
		Projection projection = (Projection) getProjection();
		GeoPoint left = projection.fromPixels(0, 0);
		GeoPoint right = projection.fromPixels(viewWidth-1, viewHeight-1);
		return Math.abs((left.getX() - right.getX()));
	}
	public int getMapHeight() {
		Projection projection = (Projection) getProjection();
		GeoPoint left = projection.fromPixels(0, 0);
		GeoPoint right = projection.fromPixels(viewWidth-1, viewHeight-1);
		return Math.abs((left.getY() - right.getY()));
	}
	public List<Overlay> getOverlays() {
		return overlays;
	}
	public ProjectionBase getProjection() {
		return projection;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}
	
	public boolean isLocked() {
		return locked;
	}

	public GeoPoint getCenter() {
		 MapStatus mapStatus = mapController.getMapStatus();
		 return new GeoPoint(mapStatus.centerX,mapStatus.centerY);
	}

	public float getZoom() {
		return mapController.getZoom();
	}
    public int getScreenWidth() {
    	return mapController.getMapStatus().screenWidth;
    }
    public int getScreenHeight() {
    	return mapController.getMapStatus().screenHeight;
    }
    public MapStatus getMapStatus() {
    	return mapController.getMapStatus();
    }
	public MapView(Context context) {
        super(context);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		 if(mapController != null) {
		   return mapController.handleFling(e1, e2, velocityX,velocityY);
		 }
		 return false;
	}
	/**
	 * 2 to the power of (18 - zoom): 1 at zoom 18, 2 at 17 and 0.5 at 19.
	 */
	double getScaleFactor() {
		return Math.pow(2, 18-getZoom() );
	}

	@Override
	public void onLongPress(MotionEvent e) {
		 
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		 
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		 
		 return false;
	}

	/**
	 * The right, left, up and down arrows, or D, A, W and S, go to the controller as codes 16, 18,
	 * 19 and 17, with first argument 1. A key counts as handled only when the controller returns
	 * 1, and other keys are never handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT||keyCode == KeyEvent.KEYCODE_D) {
			if(mapController.handleKey(1, 16, 0) == 1)
				handled = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT||keyCode == KeyEvent.KEYCODE_A){
			if(mapController.handleKey(1, 18, 0) == 1)
				handled = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_DPAD_UP||keyCode == KeyEvent.KEYCODE_W){
			if(mapController.handleKey(1, 19, 0) == 1)
				handled = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN||keyCode == KeyEvent.KEYCODE_S){
			if(mapController.handleKey(1, 17, 0) == 1)
				handled = true;
		}
		
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Declines every event, which leaves handleTouch as the route for touch input.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	/**
	 * Records the size in MapRenderer's statics and in this view, and resets the frame index,
	 * before GLSurfaceView handles the change. The status screen rectangle then becomes
	 * (0,0)-(w,h), and the status and size go to the controller.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		MapRenderer.width = w;
		MapRenderer.height = h;
		viewWidth = w;
		viewHeight = h;
		MapRenderer.frameIndex = 0;
		super.surfaceChanged(holder, format, w, h);
		MapStatus mapStatus = getMapStatus();
		mapStatus.screenRect.left = 0;
		mapStatus.screenRect.right = w;
		mapStatus.screenRect.bottom = h;
		mapStatus.screenRect.top = 0;
		setMapStatus(mapStatus);
		mapController.setViewSize(viewWidth, viewHeight);
	}
	@Override
	public void onPause() {	
		if ( mapController != null ) {
			mapController.getLayerSettings().pause(  );
		}
		super.onPause();
	}
	@Override
	public void onResume() {
		// The shared controller is attached to whichever view last ran init or onResume, so this
		// view reattaches itself. The layer settings are then resumed and started before the GL
		// thread resumes.
		if ( mapController != null ) {
			mapController.attachView( this );
			mapController.getLayerSettings().resume(  );
			mapController.getLayerSettings().start(  );
		}
		super.onResume();
	}
}
