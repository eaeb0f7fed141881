// Stand-in for the smartbluekit vendor library (com.org.smartbluekit.BlueManager), not served by any registry: a device, so the devices are ones a test or start command makes present.
package com.org.smartbluekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds, connects and hears back fat meters and ear tag readers. There is no radio here: the
 * devices in range are the ones given to addNearbyDevice, and a connected device's reading is
 * one given to sendReading. Observers hear everything on the main thread.
 */
public class BlueManager {

    /** Scan flag: back fat meters. */
    public static final int BFM = 1;
    /** Scan flag: ear tag readers. */
    public static final int LET = 2;

    private static BlueManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BlueManagerCallback> mObservers = new ArrayList<>();
    private final List<BlueDevice> mNearby = new ArrayList<>();
    private final List<BlueDevice> mConnected = new ArrayList<>();
    private int mScanFlags;

    private BlueManager() {
    }

    public static synchronized BlueManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BlueManager();
        }
        return sInstance;
    }

    public synchronized void registerObserver(BlueManagerCallback callback) {
        if (!mObservers.contains(callback)) {
            mObservers.add(callback);
        }
    }

    public synchronized void deregisterObserver(BlueManagerCallback callback) {
        mObservers.remove(callback);
    }

    /** Scans for the kinds of device in flags (BFM | LET) until cancelScan. */
    public synchronized void scanForDevice(int flags) {
        mScanFlags = flags;
        reportFound();
    }

    public synchronized void cancelScan() {
        mScanFlags = 0;
    }

    public synchronized List<BlueDevice> getConnectedDeviceList() {
        return new ArrayList<>(mConnected);
    }

    /** Connects the device in range with the same type and MAC. */
    public synchronized void connectDevice(BlueDevice device) {
        final BlueDevice nearby = find(mNearby, device);
        if (nearby == null) {
            notifyObservers(new Event() {
                @Override
                public void send(BlueManagerCallback callback) {
                    callback.onManagerDeviceConnectFailed(device);
                }
            });
            return;
        }
        if (find(mConnected, nearby) == null) {
            mConnected.add(nearby);
        }
        notifyObservers(new Event() {
            @Override
            public void send(BlueManagerCallback callback) {
                callback.onManagerDeviceConnected(nearby);
            }
        });
    }

    public synchronized void disconnectDevice(BlueDevice device) {
        final BlueDevice connected = find(mConnected, device);
        if (connected == null) {
            return;
        }
        mConnected.remove(connected);
        notifyObservers(new Event() {
            @Override
            public void send(BlueManagerCallback callback) {
                callback.onManagerDeviceDisconnected(connected);
            }
        });
    }

    public synchronized void disconnectAllDevice() {
        for (BlueDevice device : getConnectedDeviceList()) {
            disconnectDevice(device);
        }
    }

    /** A device comes into range (for tests and the start command). A running scan finds it. */
    public synchronized void addNearbyDevice(BlueDevice device) {
        if (find(mNearby, device) == null) {
            mNearby.add(device);
        }
        if (mScanFlags != 0) {
            reportFound();
        }
    }

    /**
     * The connected device with this MAC sends a reading (for tests and the start command):
     * a back fat value from a meter, a tag number from an ear tag reader.
     */
    public synchronized void sendReading(String mac, final String reading) {
        for (final BlueDevice device : mConnected) {
            if (device.getDeviceMAC().equals(mac)) {
                final boolean backFat = device.getDeviceType().contains("BFM");
                notifyObservers(new Event() {
                    @Override
                    public void send(BlueManagerCallback callback) {
                        if (backFat) {
                            callback.onBackFatWithDevice(device, reading);
                        } else {
                            callback.onEarTagWithDevice(device, reading);
                        }
                    }
                });
            }
        }
    }

    private void reportFound() {
        final List<BlueDevice> found = new ArrayList<>();
        for (BlueDevice device : mNearby) {
            boolean wanted = (mScanFlags & BFM) != 0 && device.getDeviceType().contains("BFM")
                    || (mScanFlags & LET) != 0 && device.getDeviceType().contains("LET");
            if (wanted && find(mConnected, device) == null) {
                found.add(device);
            }
        }
        notifyObservers(new Event() {
            @Override
            public void send(BlueManagerCallback callback) {
                callback.onManagerDevicesFound(found);
            }
        });
    }

    private static BlueDevice find(List<BlueDevice> devices, BlueDevice device) {
        for (BlueDevice candidate : devices) {
            if (candidate.getDeviceMAC().equals(device.getDeviceMAC())
                    && candidate.getDeviceType().equals(device.getDeviceType())) {
                return candidate;
            }
        }
        return null;
    }

    private void notifyObservers(final Event event) {
        final List<BlueManagerCallback> observers = new ArrayList<>(mObservers);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BlueManagerCallback callback : observers) {
                    event.send(callback);
                }
            }
        });
    }

    private interface Event {
        void send(BlueManagerCallback callback);
    }

    public interface BlueManagerCallback {
        void onManagerBLEAvailable(boolean available);

        void onManagerDevicesFound(List<BlueDevice> devices);

        void onManagerDeviceConnected(BlueDevice device);

        void onManagerDeviceDisconnected(BlueDevice device);

        void onManagerDeviceConnectFailed(BlueDevice device);

        void onScanStateWithDevice(BlueDevice device, String scanState);

        void onBackFatWithDevice(BlueDevice device, String backFat);

        void onEarTagWithDevice(BlueDevice device, String earTag);
    }
}
