package com.dorravex.OAConnect.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.solvotro.yangyiniu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vet Q&A's kinds open their web pages, a person's own pages or the fixed lists. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerActivityTest {

    private static Intent opened(Intent start, int item) {
        QuestionAndAnswerActivity activity = Robolectric.buildActivity(QuestionAndAnswerActivity.class, start).setup().get();
        ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachKindOpensItsPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QuestionAndAnswerActivity.class);
        assertEquals(ServerConfig.myQuestionList1Url, opened(start, 0).getStringExtra("url"));
        start.putExtra("from", "0").putExtra("archiveId", "1001");
        // the kinds are separated by lines: the third child is the second kind
        assertEquals(ServerConfig.veterinaryInfo2Url + "1001", opened(start, 2).getStringExtra("url"));
    }
}
