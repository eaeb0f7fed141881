/*
 * Runs NXActivity subclasses under Robolectric. One turns on the view-state switcher, to check
 * that clicking the error view returns to the first child and reruns initViewData. The other is
 * plain and helps check that ActivityStackManager tracks the activities as they are set up, and
 * that backToActivity finishes those above a given class.
 */
package com.solvotro.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ViewAnimator;

import com.solvotro.base.BaseApplication;
import com.solvotro.base.R;
import com.solvotro.base.manager.ActivityStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NXActivityTest {

    public static class StateActivity extends NXActivity {
        /**
         * Counts initViewData calls: setup leaves 1, and each retry adds one.
         */
        int loads;

        @Override
        public int getLayoutId() {
            return R.layout.view_frame;
        }

        @Override
        public boolean isOpenViewState() {
            return true;
        }

        @Override
        public void initViewData() {
            loads++;
        }
    }

    public static class PlainActivity extends NXActivity {
    }

    @Test
    public void errorViewRetriesThroughLoadingAndInitViewData() {
        StateActivity activity = Robolectric.buildActivity(StateActivity.class).setup().get();
        assertEquals(1, activity.loads);
        View error = activity.findViewById(R.id.common_error_view);
        // The animator holding the error view shows one child per state; the test expects child 3
        // for the error view and child 0 after a retry.
        ViewAnimator animator = (ViewAnimator) error.getParent();

        activity.showErrorView();
        assertEquals(3, animator.getDisplayedChild());
        // The click must both switch the animator back to child 0 and call initViewData again.
        error.performClick();

        assertEquals(2, activity.loads);
        assertEquals(0, animator.getDisplayedChild());
    }

    @Test
    public void backToActivityFinishesTheActivitiesAboveIt() {
        // The controller is kept so that first can be destroyed at the end.
        ActivityController<PlainActivity> first = Robolectric.buildActivity(PlainActivity.class).setup();
        StateActivity second = Robolectric.buildActivity(StateActivity.class).setup().get();
        StateActivity third = Robolectric.buildActivity(StateActivity.class).setup().get();
        assertSame(third, ActivityStackManager.getInstance().getTopActivity());

        // second and third were set up after first, so they lie above the PlainActivity and must
        // be finished, leaving first on top.
        ActivityStackManager.getInstance().backToActivity(PlainActivity.class);

        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(first.get().isFinishing());
        assertSame(first.get(), ActivityStackManager.getInstance().getTopActivity());
        // Destroying first must remove it from the manager, so containsActivity then reports
        // false.
        first.destroy();
        assertFalse(ActivityStackManager.getInstance().containsActivity(PlainActivity.class));
    }
}
