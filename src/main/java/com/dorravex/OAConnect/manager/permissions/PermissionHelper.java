/*
 * Static entry points that start runtime permission requests through RxPermissions and route each
 * result stream to a listener that reports to a PermissionCallback. Most methods build an
 * RxPermissions for the host activity, create fresh one-element flag and counter arrays so each
 * request keeps its own tally, and subscribe the matching listener to requestEach. Several public
 * methods share one private helper, so their names do not always match the group they request.
 * requestPermissions and onRequestPermissionsResult go through the PermissionManager singleton
 * instead.
 */
package com.dorravex.OAConnect.manager.permissions;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions.RxPermissions;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        // Unlike the other methods, this one does not use RxPermissions; the paired
        // onRequestPermissionsResult below forwards result arrays to the same PermissionManager
        // instance.
        PermissionManager.getInstance().requestPermissions(activity, PermissionGroups.GROUP, callback);
    }

    public static void requestPermissionsFromFragment(Fragment fragment, PermissionCallback callback) {
        // Uses the fragment's host activity, so the fragment should be attached when this is
        // called. Requests the STORAGE group, the same as requestPermissionsForActivity and
        // requestImagePermission.
        RxPermissions rxPermission = new RxPermissions(fragment.getActivity());
        requestStoragePermissions(rxPermission, callback);
    }

    public static void requestSinglePermission(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermission = new RxPermissions(activity);
        // requestEach emits one Permission per requested name, and SinglePermissionListener
        // receives each of them in turn.
        rxPermission.requestEach(PermissionGroups.SINGLE).subscribe(new SinglePermissionListener(callback));
    }

    public static void requestAudioPermissions(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermission = new RxPermissions(activity);
        // The arrays are created per call, so two overlapping requests never share counters; the
        // listener changes them in place as results arrive.
        final boolean[] cameraGranted = {false};
        final boolean[] recordAudioGranted = {false};
        final int[] resultCount = {0};
        rxPermission.requestEach(PermissionGroups.AUDIO)
                .subscribe(new AudioPermissionListener(cameraGranted, resultCount, recordAudioGranted, callback));
    }

    public static void requestPermissionsForActivity(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermission = new RxPermissions(activity);
        requestStoragePermissions(rxPermission, callback);
    }

    // 电话权限
    public static void requestCallPhonePermissions(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermission = new RxPermissions(activity);
        final boolean[] callPhoneGranted = {false};
        final boolean[] readPhoneStateGranted = {false};
        final int[] resultCount = {0};

        rxPermission.requestEach(PermissionGroups.CALL_PHONE)
                .subscribe(new CallPhonePermissionListener(callPhoneGranted, resultCount, readPhoneStateGranted, callback));
    }

    // 短信权限
    public static void requestSmsPermissions(FragmentActivity activity, PermissionCallback callback) {
        // Goes through the same SMS helper as requestSinglePermissionFromFragment.
        requestSmsPermissionsInternal(new RxPermissions(activity), callback);
    }

    public static void requestOptionalPermission(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermission = new RxPermissions(activity);
        // request, unlike requestEach, emits one combined Boolean that is true only when every
        // permission in the group was granted, so the listener sees a single result.
        rxPermission.request(PermissionGroups.OPTIONAL).subscribe(new OptionalPermissionListener(callback));
    }

    public static void requestVideoPermissions(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermission = new RxPermissions(activity);
        final boolean[] cameraGranted = {false};
        final boolean[] recordAudioGranted = {false};
        final boolean[] storageGranted = {false};
        final int[] resultCount = {0};

        rxPermission.requestEach(PermissionGroups.VIDEO)
                .subscribe(new VideoPermissionListener(cameraGranted, resultCount, recordAudioGranted, storageGranted, callback));
    }

    public static void requestPermissionsFromFragmentAlt(Fragment fragment, PermissionCallback callback) {
        RxPermissions rxPermission = new RxPermissions(fragment.getActivity());
        // Requests the GROUP set through requestGroupPermissions, the same path as
        // requestStoragePermissionsForActivity.
        requestGroupPermissions(rxPermission, callback);
    }

    /**
     * Shared by four public entry points: requestPermissionsFromFragment,
     * requestPermissionsForActivity, requestImagePermission and the Activity overload of
     * requestStoragePermissions.
     */
    private static void requestStoragePermissions(RxPermissions rxPermission, PermissionCallback callback) {
        final boolean[] cameraGranted = {false};
        final boolean[] recordAudioGranted = {false};
        final boolean[] writeStorageGranted = {false};
        final int[] resultCount = {0};

        rxPermission.requestEach(PermissionGroups.STORAGE)
                .subscribe(new StoragePermissionListener(cameraGranted, resultCount, recordAudioGranted, writeStorageGranted, callback));
    }

    public static void requestSinglePermissionFromFragment(Fragment fragment, PermissionCallback callback) {
        // Despite its name, this requests the SMS group through requestSmsPermissionsInternal.
        requestSmsPermissionsInternal(new RxPermissions(fragment.getActivity()), callback);
    }

    private static void requestGroupPermissions(RxPermissions rxPermission, PermissionCallback callback) {
        final boolean[] cameraGranted = {false};
        final boolean[] locationGranted = {false};
        final int[] resultCount = {0};

        rxPermission.requestEach(PermissionGroups.GROUP)
                .subscribe(new GroupPermissionListener(cameraGranted, resultCount, locationGranted, callback));
    }

    /**
     * 短信权限
     *
     * @param rxPermission the rx permission
     * @param callback     监听权限回调
     */
    private static void requestSmsPermissionsInternal(RxPermissions rxPermission, PermissionCallback callback) {
        final boolean[] sendSmsGranted = {false};
        final boolean[] receiveSmsGranted = {false};
        final int[] resultCount = {0};

        rxPermission.requestEach(PermissionGroups.SMS)
                .subscribe(new SmsPermissionListener(sendSmsGranted, resultCount, receiveSmsGranted, callback));
    }

    public static void requestLocationPermissions(FragmentActivity activity, PermissionCallback callback) {
        final boolean[] locationGranted = {false};
        final boolean[] secondaryLocationGranted = {false};
        final int[] resultCount = {0};

        // A fresh RxPermissions is built for the activity on each call, and nothing from earlier
        // requests is reused.
        new RxPermissions(activity)
                .requestEach(PermissionGroups.LOCATION)
                .subscribe(new LocationPermissionListener(locationGranted, resultCount, secondaryLocationGranted, callback));
    }

    public static void requestStoragePermissionsForActivity(FragmentActivity activity, PermissionCallback callback) {
        // Despite its name, this requests the GROUP set rather than STORAGE.
        requestGroupPermissions(new RxPermissions(activity), callback);
    }

    /** Camera, microphone and storage, asked for before a picture is taken or chosen. */
    public static void requestImagePermission(FragmentActivity activity, PermissionCallback callback) {
        requestStoragePermissions(new RxPermissions(activity), callback);
    }

    /** The STORAGE group from whichever activity is on top. */
    public static void requestStoragePermissions(Activity activity, PermissionCallback callback) {
        // The cast throws ClassCastException unless the activity is a FragmentActivity.
        requestStoragePermissions(new RxPermissions((FragmentActivity) activity), callback);
    }

    /** The LOCATION group from the fragment's host activity. */
    public static void requestMultiplePermissionsFromFragment(Fragment fragment, PermissionCallback callback) {
        requestLocationPermissions(fragment.getActivity(), callback);
    }

    public static void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

}
