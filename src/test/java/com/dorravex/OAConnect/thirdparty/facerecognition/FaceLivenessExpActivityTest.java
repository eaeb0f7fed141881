package com.dorravex.OAConnect.thirdparty.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvotro.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FaceLivenessExpActivityTest {

    @Test
    public void aCheckThatTimesOutOrIsLeftReturnsAFailure() {
        FaceLivenessExpActivity activity = Robolectric.buildActivity(FaceLivenessExpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(3004, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertFalse(result.getBooleanExtra("faceResult", true));
        assertEquals("人脸采集超时", result.getStringExtra("faceMessage"));
        assertFalse(result.hasExtra("faceImage"));

        FaceLivenessExpActivity left = Robolectric.buildActivity(FaceLivenessExpActivity.class).create().get();
        left.onBackPressed();
        assertEquals(3004, shadowOf(left).getResultCode());
        assertEquals("人脸采集失败", shadowOf(left).getResultIntent().getStringExtra("faceMessage"));
    }
}
