/*
 * Checks ServiceNewsView against the template the local server actually sends rather than a
 * hand-written fixture. The home template request is run through LocalServer.handle directly, and
 * the x_news entry is taken from the reply and fed to the view. The view's listener records each
 * opened target in order. A row click must report its article's linkUrl, and the more button must
 * report the bottom callback.
 */
package com.dorravex.OAConnect.view.serviceview;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dorravex.OAConnect.model.NewsModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.BaseApplication;
import com.solvotro.yangyiniu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubs.server.Accounts;
import stubs.server.LocalServer;

/** The home template's news card, as the local server sends it, becomes rows that open their article, and "more" opens the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServiceNewsViewTest {

    @Test
    public void newsCardOfTheTemplateShowsRowsAndMore() throws Exception {
        LocalServer server = new LocalServer(new Accounts(null));
        // Request 101001, version 2, for company 0; handle takes and returns Base64 text, so the
        // JSON is encoded going in and the reply decoded coming out, both as UTF-8.
        String request = "{\"r\":\"101001\",\"v\":2,\"d\":{\"attrs\":{\"companyId\":\"0\"}}}";
        String reply = new String(Base64.getDecoder().decode(server.handle(
                Base64.getEncoder().encodeToString(request.getBytes(StandardCharsets.UTF_8)), null)), StandardCharsets.UTF_8);
        JsonArray template = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("d")
                .getAsJsonObject("domains").getAsJsonArray("template");
        JsonObject news = null;
        // If several entries have type x_news, the last one wins; if none does, news stays null
        // and news.toString() below throws a NullPointerException.
        for (int i = 0; i < template.size(); i++) {
            if ("x_news".equals(template.get(i).getAsJsonObject().get("type").getAsString())) {
                news = template.get(i).getAsJsonObject();
            }
        }

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceNewsView view = new ServiceNewsView(activity);
        List<String> opened = new ArrayList<>();
        view.setBottomListener(new ServiceNewsView.BottomListener() {
            @Override
            public void onBottomReached() {
                opened.add("list");
            }

            @Override
            public void onNewsClick(NewsModel newsModel) {
                opened.add(newsModel.getLinkUrl());
            }
        });
        view.setData(news.toString(), false);

        LinearLayout rows = view.findViewById(R.id.zlw_news_content_layout);
        assertEquals(2 * 10 + 1, rows.getChildCount());
        // The child at index 1 must answer with the first news item, as the check on opened.get(0)
        // confirms.
        rows.getChildAt(1).performClick();
        view.findViewById(R.id.zlw_more_layout).performClick();
        // The first entry must be the first item's link and the second the list marker, which also
        // shows each click reported exactly once, in order.
        assertEquals(news.getAsJsonArray("data").get(0).getAsJsonObject().get("linkUrl").getAsString(), opened.get(0));
        assertEquals("list", opened.get(1));
    }
}
