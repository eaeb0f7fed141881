/*
 * Starts the local password-account server and creates a service for another account through
 * request "030002". A third account then adds a two-star appraisal of it through "050001", and the
 * account under test signs in. Tests open the service details, the appraise screen or the
 * appraisal list for that sid. They act through touches and typed text, then check the screen or
 * the server's stored appraisals. tearDown stops the server after each test.
 */
package com.dorravex.OAConnect.ui.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.ui.server.ServiceDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PasswordAccounts;
import stubs.server.LocalServer;

/** Another user's service, calling its owner, and appraising it with a score. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseServiceTest {

    LocalServer server;
    AppHost host;
    String sid;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        // a service of 小李's
        JsonObject service = new JsonObject();
        service.addProperty("contact", "李四");
        service.addProperty("phoneno", "13900000002");
        service.addProperty("desc", "上门看猪病");
        JsonObject item = new JsonObject();
        item.addProperty("id", "101");
        item.addProperty("price", "80");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject domains = new JsonObject();
        domains.add("service", items);
        // The new service's id is read from d.attrs.sid of the reply, and every test opens its
        // screens with it.
        sid = PasswordAccounts.call(server, "13800000002", "030002", "{\"attrs\":" + service + ",\"domains\":" + domains + "}")
                .getAsJsonObject("d").getAsJsonObject("attrs").get("sid").getAsString();
        // a first appraisal of two stars by a third user
        PasswordAccounts.account(server, "13900000003", "张三");
        JsonObject first = new JsonObject();
        first.addProperty("belong", 1);
        first.addProperty("belongId", sid);
        first.addProperty("score", 2);
        first.addProperty("content", "来得有点晚，价格还行吧");
        // This appraisal makes the score 2.0 before any test acts, and it leaves one stored
        // appraisal.
        PasswordAccounts.call(server, "13900000003", "050001", "{\"attrs\":" + first + "}");
        host = PasswordAccounts.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the service's details with archive 200002 and waits until the given score text shows,
     * which means the appraisals have loaded.
     */
    void openService(String score) throws Exception {
        host.start(new Intent(host.app(), ServiceDetailsActivity.class).putExtra("serviceId", sid).putExtra("archiveId", "200002"));
        PasswordAccounts.until(host, score);
    }

    @Test
    public void appraisingChangesTheAverageScore() throws Exception {
        openService("2.0分");
        // The service item shows with its price of 80 per time.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("2.0分", "上门诊疗", "80元/次")));
        // calling the owner hands his number to the dialer
        host.find("ll_service_details_phone").performClick();
        // The phoneno set in setUp reaches the dialer as a tel: URI.
        assertEquals("tel:13900000002", String.valueOf(shadowOf(host.app()).getNextStartedActivity().getData()));

        host.click("ll_service_details_appraise");
        View stars = host.find("rb_appraise_star");
        // one star, touched at its left edge
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        // A down and an up at the same point make a single tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 5, 0));
        host.type("et_appraise_description", "服务很好，来得及时，价格公道");
        host.click("bar_btn");
        // Submitting the appraisal returns to the details screen.
        PasswordAccounts.until(host, () -> host.current() instanceof ServiceDetailsActivity);
        assertEquals(ServiceDetailsActivity.class, host.current().getClass());

        // The average of the two appraisals is (2 + 1) / 2 = 1.5.
        openService("1.5分");
        assertTrue(host.texts().contains("1.5分"));
        assertTrue(host.texts().contains("服务很好，来得及时，价格公道"));
    }

    @Test
    public void aTouchOnAStarsRightPartScoresThatStar() throws Exception {
        host.start(new Intent(host.app(), AppraiseActivity.class).putExtra("belongType", 1).putExtra("belongId", sid));
        View stars = host.find("rb_appraise_star");
        // stars are drawn a margin apart: the third star's right edge is three stars, not four
        int star = android.graphics.BitmapFactory.decodeResource(host.app().getResources(), R.drawable.star_rating_empty).getWidth();
        // Two full stars with their 3 dp margins, then the third star's width less one pixel, land
        // on the third star's last pixel. For example, with a 20 px star and a 6 px margin, x = 2
        // * 26 + 19 = 71.
        float x = 2 * (star + com.dorravex.OAConnect.util.DeviceUtil.dp2px(3)) + star - 1;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        host.type("et_appraise_description", "服务很好，来得及时，价格公道");
        host.click("bar_btn");
        // Waits until the server holds the first appraisal plus this one.
        PasswordAccounts.until(host, () -> server.services.appraisals.size() == 2);
        // The second of the stored values is read as this appraisal and must score 3.
        assertEquals(3f, new java.util.ArrayList<>(server.services.appraisals.values()).get(1).score, 0f);
    }

    @Test
    public void anAppraisalShorterThanTenCharactersIsRefused() throws Exception {
        host.start(new Intent(host.app(), AppraiseActivity.class).putExtra("belongType", 1).putExtra("belongId", sid));
        View stars = host.find("rb_appraise_star");
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 5, 0));
        // Two characters, under the ten that are required.
        host.type("et_appraise_description", "还行");
        host.click("bar_btn");
        host.settle(500);
        assertEquals(host.app().getString(R.string.appraise_content_length_short_warning), ShadowToast.getTextOfLatestToast());
        // The refused appraisal is never sent, so the server still holds only the first one.
        assertEquals(1, server.services.appraisals.size());
    }

    /** My own appraisal, replied to and not yet praised: once I praise it, its box stays checked and disabled. */
    @Test
    public void praisingMyRepliedAppraisalKeepsItsBoxChecked() throws Exception {
        // Adds my own five-star appraisal through "050001" and reads its commentId from
        // d.domains.info.
        String commentId = PasswordAccounts.call(server, "13800000001", "050001", "{\"attrs\":{\"belong\":1,\"belongId\":\"" + sid
                + "\",\"score\":5,\"content\":\"服务很好，来得及时，价格公道\"}}").getAsJsonObject("d").getAsJsonObject("domains")
                .getAsJsonObject("info").get("commentId").getAsString();
        // The third account replies to it through "050006".
        PasswordAccounts.call(server, "13900000003", "050006", "{\"attrs\":{\"commentId\":\"" + commentId + "\",\"content\":\"谢谢\"}}");
        host.start(new Intent(host.app(), AppraiseAllActivity.class).putExtra("belongType", 1).putExtra("belongId", sid));
        // The reply text appearing shows that the list has loaded with the reply.
        PasswordAccounts.until(host, () -> host.texts().toString().contains("谢谢"));
        host.find("cb_appraise_praise").performClick(); // the first row: my appraisal, the newest
        // Waits until the server records a praise by id 200001 on that appraisal.
        PasswordAccounts.until(host, () -> server.services.appraisals.get(commentId).praises.contains("200001"));
        host.settle(500);
        // The box is looked up again after the settle, then must be both checked and disabled.
        android.widget.CheckBox box = (android.widget.CheckBox) host.find("cb_appraise_praise");
        assertTrue(box.isChecked() && !box.isEnabled());
    }
}
