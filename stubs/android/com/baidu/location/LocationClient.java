package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Location SDK's LocationClient: no GPS or network. start() reports, once
 * and on the main thread, the place in system property stub.location =
 * "province,city,latitude,longitude" (e.g. "广东,深圳,22.54,114.06"); unset or empty, it
 * reports nothing. stop() drops a report not yet delivered.
 */
public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Reports once whatever the scan span; Baidu's client repeats every scanSpan ms from 1000 up.
	 */
	public void start() {
		started = true;
		String setting = System.getProperty("stub.location", "");
		if (setting.trim().length() == 0) {
			return;
		}
		String[] parts = setting.split(",");
		boolean address = option.isNeedAddress();
		final BDLocation location = new BDLocation(address ? parts[0].trim() : null,
				address ? parts[1].trim() : null,
				Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
