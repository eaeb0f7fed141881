/*
 * Checks that MyFlutterActivity.start opens that activity with ACTION_RUN and a "route" extra, and
 * that the page built from the intent keeps the route.
 */
package com.dorravex.OAConnect.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvotro.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MyFlutterActivityTest {

    @Test
    public void theTaskCentreOpensOnItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        MyFlutterActivity.start(app, "task_center");
        // The intent that start sent is read back from the application's shadow; no activity has
        // been launched yet.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFlutterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_RUN, opened.getAction());
        assertEquals("task_center", opened.getStringExtra("route"));

        // The captured intent goes through the activity's full setup, and its route must come out
        // unchanged.
        MyFlutterActivity page = Robolectric.buildActivity(MyFlutterActivity.class, opened).setup().get();
        assertEquals("task_center", page.getIntent().getStringExtra("route"));
    }
}
