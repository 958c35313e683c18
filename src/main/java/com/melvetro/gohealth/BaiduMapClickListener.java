/*
 * Handles map view events for BaiduMapActivity. Only a tap on a POI does anything: the tapped
 * point's label is shown as a short toast over the activity. The move, animation and screenshot
 * callbacks are left empty.
 */
package com.melvetro.gohealth;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

class BaiduMapClickListener implements MKMapViewListener{
	private final BaiduMapActivity activity;

	BaiduMapClickListener(BaiduMapActivity activity) {
		this.activity = activity;
	}
	//地图移动完成时调用此接口
    @Override
    public void onMapMoveFinish() {

    }
  //地图完成带动画的操作（如: 动画设置地图中心点)调用此接口
    @Override
    public void onMapAnimationFinish() {

    }
  //地图Poi点击事件
    @Override
	public void onClickMapPoi(MapPoi mapPoiInfo) {
	    // A null POI is ignored, so no toast with a missing title appears.
	    if (mapPoiInfo != null){
	        String title = mapPoiInfo.strText;
	        Toast.makeText(activity, title,Toast.LENGTH_SHORT).show();
	    }
	}
  	//此接口用来通知用户目前的地图截屏
    @Override
	public void onGetCurrentMap(Bitmap bitmap) {
		
	}
  	
}
