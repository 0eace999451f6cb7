package cn.solvenor.android.games;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.solvenor.android.cache.GeoLocation;
import cn.solvenor.android.util.AppSettings;

/**
 * Asks Android's network and GPS providers for one fix and keeps it (also in AppSettings). One
 * tracker listens at a time; the callback hears when no provider can give a fix.
 */
public final class LocationTracker implements LocationListener {

	/**
	 * Set while a fix is still wanted; a fix clears it.
	 */
	public static boolean locating;

	private static GeoLocation lastLocation;

	private static LocationTracker current;

	private final LocationManager manager;

	private LocationCallback callback;

	private boolean failed;

	public LocationTracker(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static GeoLocation getLastLocation() {
		return lastLocation != null ? lastLocation : AppSettings.getSavedLocation();
	}

	public static void stopLocating() {
		if (current != null) {
			current.manager.removeUpdates(current);
			current = null;
		}
	}

	public final void startLocating() {
		stopLocating();
		current = this;
		failed = true;
		String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String provider : providers) {
			try {
				if (manager.isProviderEnabled(provider)) {
					manager.requestLocationUpdates(provider, 0L, 0f, this);
					failed = false;
					// A fix the provider already has counts at once.
					Location known = manager.getLastKnownLocation(provider);
					if (known != null) {
						onLocationChanged(known);
						return;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public final void setCallback(LocationCallback callback) {
		this.callback = callback;
		if (failed) {
			callback.onComplete();
		}
	}

	@Override
	public final void onLocationChanged(Location location) {
		GeoLocation geo = new GeoLocation();
		geo.latitude = location.getLatitude();
		geo.longitude = location.getLongitude();
		lastLocation = geo;
		AppSettings.setSavedLocation(geo);
		locating = false;
		stopLocating();
	}

	@Override
	public final void onProviderDisabled(String provider) {
		if (current == this && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
		        && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			failed = true;
			stopLocating();
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
