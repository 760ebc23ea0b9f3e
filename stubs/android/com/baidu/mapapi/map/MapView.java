package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Baidu Map SDK's MapView: a plain view (so a layout can inflate it) that draws
 * no map; it owns one BaiduMap and records the zoom-control and destroyed state.
 */
public class MapView extends View {

	private final BaiduMap map = new BaiduMap();
	private boolean zoomControls = true;
	private boolean destroyed;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls = show;
	}

	public void onDestroy() {
		destroyed = true;
	}
}
