package com.dorravex.OAConnect.ui.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorravex.OAConnect.data.AreaDataInitializer;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J77: a province, then its city, picked from the local area data; the city comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AreaChoiceJobTest {

    AppHost host = new AppHost();

    void pick(String name) throws Exception {
        ListView list = host.current().findViewById(R.id.area_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getChildAt(i) != null && host.texts().contains(name)
                    && name.equals(((android.widget.TextView) findText(list.getChildAt(i))).getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                host.settle(300);
                return;
            }
        }
        throw new AssertionError(name + " not listed: " + host.texts());
    }

    static android.view.View findText(android.view.View v) {
        if (v instanceof android.widget.TextView) return v;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View t = findText(g.getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void provinceThenCity() throws Exception {
        new AreaDataInitializer().checkAndLoadAreaData();
        host.start(new Intent(host.app(), AreaChoiceProvinceActivity.class));
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains("河南省"));
        pick("河南省");
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("郑州市", "洛阳市")));
        Activity city = host.current();
        pick("郑州市");
        assertEquals(10101, shadowOf(city).getResultCode());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("410100", result.getStringExtra("areaID"));
    }
}
