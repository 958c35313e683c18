/*
 * Android Handler that turns engine messages into view and listener calls. Message 4000 switches
 * traffic on the second view. Message 39 reports start, end or a render mode and then readiness.
 * Message 512 reports a new zoom level. It runs on the looper of the thread that creates it.
 */
package com.baidu.map.overlay;

import android.os.Handler;
import android.os.Message;

class MapMessageHandler extends Handler {
	final MapController controller;
	MapMessageHandler(MapController controller) {
		super();
	    this.controller = controller;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 4000) {
			if(controller.mapView != null) {
			  if(controller.mapView.mapView != null) {
				  // An arg2 of 1 enables traffic, and any other value disables it.
				  controller.mapView.mapView.setTrafficEnabled(msg.arg2==1);
			  }
			}
		}
		if(msg.what == 39) {
			if(controller.mapView != null) {
			   if(msg.arg1 == 100) {
         	if( controller.mapView.listener != null) {
         	   controller.mapView.listener.onMapStart();
               // Traffic start and stop run only when a listener is set, because they sit inside
               // its null check. With both flags true, traffic is started and then stopped.
               if(controller.trafficOnStart) {
            	   controller.startTraffic();
               }
               if(controller.trafficOnEnd) {
            	   controller.stopTraffic();
               }
         	}
				  }
				  else if(msg.arg1 == 200) {
         	if( controller.mapView.listener != null)
         	   controller.mapView.listener.onMapEnd();
				  }
				  else if(msg.arg1 == 0 ) {
           	 // Modes 0 and 1 are GLSurfaceView's RENDERMODE_WHEN_DIRTY and
           	 // RENDERMODE_CONTINUOUSLY.
           	 controller.mapView.setRenderMode(0);
				  }
				  else {
           	 controller.mapView.setRenderMode(1);
				  }
         // Runs for every message 39 once mapView is set, so onMapReady also follows onMapStart,
         // onMapEnd and render-mode changes.
         if( controller.mapView.listener != null) {
           controller.mapView.listener.onMapReady();
         }
			}
		}
		if(msg.what == 512) {
			int zoomLevel = msg.arg1;
			if(controller.mapView != null && controller.mapView.listener != null)
				   controller.mapView.listener.onZoomChanged(zoomLevel);
		}
	}
}
