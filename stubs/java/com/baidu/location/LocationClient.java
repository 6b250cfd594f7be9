// Stand-in for the Baidu location SDK (not served by any registry), backed by the device:
// start()/restart() read Android's LocationManager last known position (network, then gps,
// then passive) off the main thread, describe it with android.location.Geocoder when the option
// asks for it, and deliver the result to every registered listener on the main thread
// unless stop() came first.
// No position (or no permission) is delivered as BDLocation.TypeServerError.
// One Geocoder per client (private field "geocoder"), so a Robolectric test can feed it
// through shadowOf(geocoder).setFromLocation(...).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestOnce();
    }

    public void restart() {
        started = true;
        requestOnce();
    }

    public void stop() {
        started = false;
    }

    private void requestOnce() {
        final boolean describe = option.isNeedLocationDescribe();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = locate(describe);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return; // stopped before the position came
                        }
                        for (BDAbstractLocationListener listener : listeners) {
                            listener.onReceiveLocation(result);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    private BDLocation locate(boolean describe) {
        BDLocation result = new BDLocation();
        Location location;
        try {
            location = lastKnownLocation();
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            result.setLocType(BDLocation.TypeServerError);
            return result;
        }
        result.setLocType(BDLocation.TypeNetWorkLocation);
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        if (describe) {
            result.setLocationDescribe(describe(location.getLatitude(), location.getLongitude()));
        }
        return result;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (IllegalArgumentException e) {
                // provider not present on this device: try the next one
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private String describe(double latitude, double longitude) {
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                return address.getAddressLine(0);
            }
            return address.getFeatureName();
        } catch (Exception e) {
            return null;
        }
    }
}
