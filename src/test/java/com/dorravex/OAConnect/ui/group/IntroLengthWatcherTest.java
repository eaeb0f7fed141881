/*
 * Checks that the group introduction's length watcher shortens an over-long Editable to 500
 * characters and leaves a short one as it is.
 */
package com.dorravex.OAConnect.ui.group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.solvotro.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IntroLengthWatcherTest {

    @Test
    public void groupIntroductionIsCutTo500Characters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The watcher's constructor takes an Activity, so a Robolectric activity is built and set
        // up first.
        IntroLengthWatcher watcher = new IntroLengthWatcher(activity);
        StringBuilder text = new StringBuilder();
        // 520 characters, twenty past the limit, so the cut shows: 520 in, 500 expected.
        for (int i = 0; i < 520; i++) {
            text.append('群');
        }
        Editable editable = new SpannableStringBuilder(text);
        watcher.afterTextChanged(editable);
        assertEquals(500, editable.length());

        Editable shortText = new SpannableStringBuilder("群介绍");
        // Three characters are well under the limit, so the text must come back unchanged.
        watcher.afterTextChanged(shortText);
        assertEquals("群介绍", shortText.toString());
    }
}
