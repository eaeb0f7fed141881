/*
 * Feeds the permission listeners one Permission result at a time and records their answers in
 * Answers. Each listener gets fresh one-element arrays and the callback. The tests show that a
 * listener answers only after the last permission of its group has reported, gives one answer, and
 * passes a reason and a toast when the camera is refused.
 */
package com.dorravex.OAConnect.manager.permissions;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.tbruyelle.rxpermissions.Permission;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.yangyiniu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionListenersTest {

    /** Records the answers a request gets. */
    static class Answers extends PermissionCallback {
        /**
         * Counts rather than flags, so an answer given twice would be told apart from one given
         * once.
         */
        int granted;
        int denied;
        /**
         * Holds only the reason of the latest onDenied call.
         */
        String reason;

        @Override
        public void onGranted() {
            granted++;
        }

        @Override
        public void onDenied(String reason) {
            denied++;
            this.reason = reason;
        }
    }

    @Test
    public void answersOnceWhenEveryPermissionOfTheGroupHasReported() {
        Answers answers = new Answers();
        StoragePermissionListener listener = new StoragePermissionListener(new boolean[1], new int[1], new boolean[1], new boolean[1], answers);
        listener.call(new Permission(Manifest.permission.CAMERA, true));
        listener.call(new Permission(Manifest.permission.RECORD_AUDIO, true));
        // Two of the three results are in, so neither answer may have been given yet.
        assertEquals(0, answers.granted + answers.denied);
        listener.call(new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true));
        assertEquals(1, answers.granted);
        assertEquals(0, answers.denied);
    }

    @Test
    public void oneRefusalDeniesTheGroupAndOtherNamesDoNotCount() {
        Answers answers = new Answers();
        GroupPermissionListener listener = new GroupPermissionListener(new boolean[1], new int[1], new boolean[1], answers);
        listener.call(new Permission(Manifest.permission.READ_CONTACTS, true));
        listener.call(new Permission(Manifest.permission.CAMERA, true));
        assertEquals(0, answers.granted + answers.denied);
        // Two results reported with no answer; this refusal must yield exactly one denial and no
        // grant.
        listener.call(new Permission(Manifest.permission.ACCESS_FINE_LOCATION, false));
        assertEquals(0, answers.granted);
        assertEquals(1, answers.denied);
    }

    @Test
    public void videoWithTheCameraDeniedNamesTheVideoPermissionsNotAudio() {
        Answers answers = new Answers();
        VideoPermissionListener listener = new VideoPermissionListener(new boolean[1], new int[1], new boolean[1], new boolean[1], answers);
        listener.call(new Permission(Manifest.permission.CAMERA, false));
        listener.call(new Permission(Manifest.permission.RECORD_AUDIO, true));
        listener.call(new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true));
        // The camera refusal alone sets reason "1" and the Permissons_Not_Video toast, although
        // audio and storage were granted.
        assertEquals("1", answers.reason);
        assertEquals(GlobalApplication.globalContext.getString(R.string.Permissons_Not_Video), ShadowToast.getTextOfLatestToast());
    }
}
