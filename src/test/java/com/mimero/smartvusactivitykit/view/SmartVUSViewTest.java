/*
 * Drives the SmartVUSView activity through SmartVusManager's static switches. open enables the
 * view and saving, registers a Capture callback and builds the activity, and
 * SmartVusManager.release runs after each test. The first test checks the starting layout mode,
 * freeze, save, two rotations through the landscape fragments, and the measure popup. The second
 * runs ExitCountdownTask by hand to show that four ticks finish the view, while a touch on the
 * exit notice keeps it open.
 */
package com.mimero.smartvusactivitykit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.mimero.smartvusactivitykit.R;
import com.mimero.smartvusactivitykit.view.manager.SmartVusManager;
import com.solvotro.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SmartVUSViewTest {

    /**
     * Capture records what the view hands back: saved holds bitmaps in order, and closed counts
     * onCaptureStart calls, which the exit test uses as its sign that the view closed.
     */
    static class Capture implements BitmapCallback {
        final List<Bitmap> saved = new ArrayList<>();
        int closed;

        @Override
        public void onCaptureStart() {
            closed++;
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            saved.add(bitmap);
        }
    }

    @After
    public void release() {
        SmartVusManager.release();
    }

    private SmartVUSView open(Capture capture) {
        SmartVusManager.setEnabled(true);
        SmartVusManager.setSaveEnabled(true);
        SmartVusManager.setCallback(capture);
        SmartVUSView view = Robolectric.buildActivity(SmartVUSView.class).setup().get();
        // Idling the main looper lets the view draw its first frame into the preview before the
        // tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void probeFramesFreezeSaveAndTurnThroughTheThreeLayouts() {
        Capture capture = new Capture();
        SmartVUSView view = open(capture);
        // layoutMode is static, starting at 10001 and moving to 10002 after one rotate; being
        // static, it outlives any single view.
        assertEquals(10001, SmartVUSView.layoutMode);
        // previewLayout is static too; after the idle its first child must be an ImageView that
        // already holds a frame.
        ImageView image = (ImageView) SmartVUSView.previewLayout.getChildAt(0);
        assertNotNull(image.getDrawable());

        view.findViewById(R.id.button_freeze).performClick();
        assertTrue(view.frozen);
        view.findViewById(R.id.button_save_image).performClick();
        assertEquals(1, capture.saved.size());

        view.findViewById(R.id.button_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10002, SmartVUSView.layoutMode);
        assertTrue(view.getFragmentManager().findFragmentById(R.id.smartvus_container) instanceof Landscape90Fragment);
        view.findViewById(R.id.button_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getFragmentManager().findFragmentById(R.id.smartvus_container) instanceof Landscape270Fragment);
        view.findViewById(R.id.button_measure).performClick();
        assertTrue(view.measurePopup.isShowing());
    }

    @Test
    public void exitNoticeClosesAfterFourTicksUnlessTouched() {
        Capture capture = new Capture();
        SmartVUSView view = open(capture);
        view.findViewById(R.id.button_quite).performClick();
        // The task is run directly rather than scheduled, so the count is exact: three runs leave
        // the view open and the fourth calls onCaptureStart and finishes it.
        ExitCountdownTask tick = new ExitCountdownTask(view);
        for (int i = 0; i < 3; i++) {
            tick.run();
        }
        assertEquals(0, capture.closed);
        tick.run();
        assertEquals(1, capture.closed);
        assertTrue(view.isFinishing());

        // The second view reuses the same Capture, whose closed count is already 1, so this part
        // checks only isFinishing.
        SmartVUSView touched = open(capture);
        touched.findViewById(R.id.button_quite).performClick();
        // The touch listener gets the preview layout and a null event; after the touch, even four
        // fresh ticks leave the view open.
        new ExitDialogTouchListener(touched).onTouch(SmartVUSView.previewLayout, null);
        for (int i = 0; i < 4; i++) {
            new ExitCountdownTask(touched).run();
        }
        assertFalse(touched.isFinishing());
    }
}
