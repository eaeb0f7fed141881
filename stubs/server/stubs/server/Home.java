/*
 * Answers the home-tab API codes that register() adds to LocalServer, working on a per-account map
 * of common-app and card id lists that starts from DEFAULT_APPS and DEFAULT_CARDS. Code 101001
 * builds a template of one ad entry, the account's apps and then one entry per card in stored
 * order; 103027 and 103028 list apps and cards. Codes 103026 and 103029 replace a list with the
 * known ids of a comma list, and saved() rewrites the whole map to stub.state + ".home" when that
 * property is set. A null account gets fresh defaults that are never kept in the map, and the news
 * and market-info codes page fixed totals of 25 and 15 entries, ten per page.
 */
package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPois;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Home tab's part of the local server: the home template of cards (101001), the app centre
 * (103027 all apps, 103026 save my common apps) and the card editor (103028 cards, 103029 save the
 * added cards in order), market news (060002) and market info lists (060003). Each account's common
 * apps and cards are kept in a JSON file beside stub.state (stub.state + ".home"), or in memory;
 * a guest gets the defaults. The catalogues of apps, cards, news and market info are this
 * server's data.
 */
public class Home {

    /** One app of the app centre: id, label, category, link (native_* opens an in-app screen). */
    static final String[][] APPS = {
            {"a1", "养殖管理", "生产", "https://m.farmnet.example/farm"},
            {"a2", "疫病诊断", "生产", "https://120.farmnet.example/diagnose"},
            {"a3", "蓝牙设备", "生产", "native_bluetooth_device"},
            {"a4", "智能B超", "生产", "native_znbc"},
            {"a5", "猪价行情", "市场", "https://hqb.farmnet.example/price"},
            {"a6", "商城", "市场", "https://sc.farmnet.example/"},
            {"a7", "积分", "市场", "https://jf.farmnet.example/"},
            {"a8", "金融服务", "市场", "https://mjr.farmnet.example/"}};
    /** One card of the home page: id, label, template type. */
    static final String[][] CARDS = {
            {"c1", "天气", "x_weather"}, {"c2", "资讯", "x_news"}, {"c3", "行情", "x_price"},
            {"c4", "公告", "x_notice"}, {"c5", "价格指数", "x_index"}, {"c6", "蛋价", "x_price_egg"}};
    static final List<String> DEFAULT_APPS = Arrays.asList("a1", "a2", "a5", "a6");
    static final List<String> DEFAULT_CARDS = Arrays.asList("c1", "c2", "c3", "c4");
    private static final int PAGE = 10;
    private static final String FILES = "https://upload.farmnet.example/files/home/";

    /** The home settings of one account. */
    public static class Settings {
        public List<String> common = new ArrayList<>(DEFAULT_APPS);
        public List<String> cards = new ArrayList<>(DEFAULT_CARDS);
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final transient Path file;
    public Map<String, Settings> settings = new LinkedHashMap<>();

    Home() {
        String state = System.getProperty("stub.state");
        this.file = state == null ? null : Paths.get(state + ".home");
        try {
            if (file != null && Files.exists(file)) {
                // read as a map: reading a Home would construct another Home, which reads the file again
                JsonObject root = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
                settings = GSON.fromJson(root.get("settings"), new com.google.gson.reflect.TypeToken<LinkedHashMap<String, Settings>>() { }.getType());
            }
        } catch (java.io.IOException e) {
            LocalServer.log("home state not read: " + e);
        }
    }

    /** The settings of the request's account; a guest's are the defaults and are never stored. */
    public Settings of(Accounts.Account account) {
        return account == null ? new Settings() : settings.computeIfAbsent(account.archiveId, id -> new Settings());
    }

    private JsonObject saved(JsonObject reply) {
        if (file != null) {
            try {
                JsonObject root = new JsonObject();
                root.add("settings", GSON.toJsonTree(settings));
                Files.write(file, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                LocalServer.log("home state not saved: " + e);
            }
        }
        return reply;
    }

    static JsonObject app(String[] a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a[0]);
        o.addProperty("label", a[1]);
        o.addProperty("imgUrl", FILES + a[0] + ".png");
        o.addProperty("linkUrl", a[3]);
        o.addProperty("isNative", a[3].startsWith("native_"));
        o.addProperty("isLogin", true);
        return o;
    }

    static JsonObject card(String[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c[0]);
        o.addProperty("label", c[1]);
        o.addProperty("imgUrl", FILES + c[0] + ".png");
        return o;
    }

    static String[] find(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The ids of a comma list that the table holds, in the given order, once each. */
    static List<String> ids(String[][] table, String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (find(table, id.trim()) != null && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private JsonArray apps(List<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            array.add(app(find(APPS, id)));
        }
        return array;
    }

    /** The template entry of one card type, its data taken from this server's catalogues. */
    private JsonObject templateCard(String[] c, JsonObject attrs) {
        JsonObject o = new JsonObject();
        o.addProperty("type", c[2]);
        o.addProperty("title", c[1]);
        switch (c[2]) {
            case "x_weather": {
                JsonObject w = new JsonObject();
                // the local place nearest the position sent (the first listed while none is sent)
                String lat = text(attrs, "latitude"), lon = text(attrs, "longitude");
                PoiItem place = LocalPois.find(lat == null || lat.isEmpty() || lon == null || lon.isEmpty() ? null
                        : new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon)), Double.MAX_VALUE, "", "").get(0);
                w.addProperty("city", place.getCityName());
                w.addProperty("district", place.getSnippet().substring(0, place.getSnippet().indexOf('区') + 1));
                w.addProperty("date", java.time.LocalDate.now().toString());
                w.addProperty("week", java.time.LocalDate.now().getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.CHINA));
                w.addProperty("txt", "晴");
                w.addProperty("tmp", "18");
                w.addProperty("max", "22");
                w.addProperty("min", "9");
                w.addProperty("dir", "北风");
                w.addProperty("sc", "3级");
                w.addProperty("url", "https://m.farmnet.example/weather");
                o.add("data", w);
                break;
            }
            case "x_news":
                o.add("data", news(1));
                o.addProperty("page", 1);
                break;
            case "x_price": {
                JsonArray rows = new JsonArray();
                String[][] prices = {{"外三元", "16.20", "元/公斤", "up"}, {"内三元", "15.80", "元/公斤", "down"}, {"土杂猪", "15.10", "元/公斤", "up"}};
                for (String[] p : prices) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", p[0]);
                    row.addProperty("data", p[1]);
                    row.addProperty("unit", p[2]);
                    row.addProperty("tips", p[3]);
                    row.addProperty("color", p[3].equals("up") ? "#E53935" : "#43A047");
                    row.addProperty("url", "https://hqb.farmnet.example/price");
                    rows.add(row);
                }
                o.add("data", rows);
                o.addProperty("url", "https://hqb.farmnet.example/price");
                break;
            }
            case "x_notice": {
                JsonArray rows = new JsonArray();
                for (String t : new String[]{"春季防疫提醒", "平台服务升级公告"}) {
                    JsonObject row = new JsonObject();
                    row.addProperty("title", t);
                    row.addProperty("url", "https://m.farmnet.example/notice");
                    rows.add(row);
                }
                o.add("data", rows);
                o.addProperty("label", c[1]);
                o.addProperty("moreUrl", "https://m.farmnet.example/notice");
                break;
            }
            case "x_index": {
                JsonObject index = new JsonObject();
                index.addProperty("title", "生猪价格指数");
                index.addProperty("date", java.time.LocalDate.now().toString());
                index.addProperty("currentPrice", "1032.6");
                index.addProperty("increasePrice", "12.4");
                index.addProperty("increasePercent", "1.22%");
                index.addProperty("isIncrease", 1);
                index.addProperty("linkUrl", "https://hqb.farmnet.example/index");
                JsonArray detail = new JsonArray();
                String[][] items = {{"全国均价", "16.05", "元/公斤"}, {"最高价", "17.20", "元/公斤"}, {"最低价", "14.90", "元/公斤"}, {"玉米", "2.45", "元/公斤"}};
                for (String[] i : items) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", i[0]);
                    item.addProperty("value", i[1]);
                    item.addProperty("unit", i[2]);
                    detail.add(item);
                }
                index.add("detail", detail);
                o.add("data", index);
                break;
            }
            case "x_price_egg": {
                JsonArray rows = new JsonArray();
                String[][] eggs = {{"粉壳蛋", "4.35", "+0.05"}, {"红壳蛋", "4.20", "-0.03"}};
                for (String[] e : eggs) {
                    JsonObject row = new JsonObject();
                    row.addProperty("standard", e[0]);
                    row.addProperty("price", e[1]);
                    row.addProperty("change", e[2]);
                    rows.add(row);
                }
                o.add("data", rows);
                o.addProperty("tips", "单位：元/斤");
                o.addProperty("url", "https://hqb.farmnet.example/egg");
                break;
            }
            default:
                o.add("data", new JsonArray());
        }
        return o;
    }

    /** One page (from 1) of market news, newest first. */
    static JsonArray news(int page) {
        JsonArray array = new JsonArray();
        int total = 25;
        for (int i = (page - 1) * PAGE; i < Math.min(total, page * PAGE); i++) {
            JsonObject n = new JsonObject();
            n.addProperty("infoId", "n" + (total - i));
            n.addProperty("infoTitle", "市场资讯第" + (total - i) + "期");
            n.addProperty("imgUrl", "");
            n.addProperty("linkUrl", "https://media.farmnet.example/news/" + (total - i));
            n.addProperty("origin", "农信资讯");
            // one issue a day, the newest today, in the app's pattern (NewsListAdapter, ServiceNewsView)
            n.addProperty("publishTime", java.time.LocalDate.now().minusDays(i)
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
            n.addProperty("template", 1);
            array.add(n);
        }
        return array;
    }

    void register(LocalServer server) {
        // the home template: an ad card, my common apps, then my cards in their order
        server.api("101001", false, q -> {
            Settings s = of(q.user);
            JsonArray template = new JsonArray();
            JsonObject ad = new JsonObject();
            ad.addProperty("type", "x_ad");
            JsonArray ads = new JsonArray();
            JsonObject one = new JsonObject();
            one.addProperty("title", "春季养殖讲座");
            one.addProperty("imagePath", FILES + "ad1.png");
            one.addProperty("linkUrl", "https://m.farmnet.example/ad/1");
            ads.add(one);
            ad.add("data", ads);
            template.add(ad);
            JsonObject apps = new JsonObject();
            apps.addProperty("type", "x_app");
            apps.addProperty("col", 5);
            apps.add("data", apps(s.common));
            template.add(apps);
            for (String id : s.cards) {
                template.add(templateCard(find(CARDS, id), q.attrs));
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("labels", q.user == null ? "" : q.user.labels);
            JsonObject domains = new JsonObject();
            domains.add("template", template);
            return ok(attrs, domains);
        });
        // the app centre: my common apps and every app by category
        server.api("103027", false, q -> {
            JsonObject domains = new JsonObject();
            domains.add("common", apps(of(q.user).common));
            JsonArray category = new JsonArray();
            Map<String, JsonArray> byTitle = new LinkedHashMap<>();
            for (String[] a : APPS) {
                byTitle.computeIfAbsent(a[2], t -> new JsonArray()).add(app(a));
            }
            byTitle.forEach((title, data) -> {
                JsonObject c = new JsonObject();
                c.addProperty("title", title);
                c.add("data", data);
                category.add(c);
            });
            domains.add("category", category);
            return ok(null, domains);
        });
        server.api("103026", true, q -> {
            of(q.user).common = ids(APPS, text(q.attrs, "common"));
            return saved(ok(null, null));
        });
        // the card editor: the added cards in order, then the others
        server.api("103028", false, q -> {
            List<String> added = of(q.user).cards;
            JsonArray addedArray = new JsonArray();
            JsonArray unadd = new JsonArray();
            for (String id : added) {
                addedArray.add(card(find(CARDS, id)));
            }
            for (String[] c : CARDS) {
                if (!added.contains(c[0])) {
                    unadd.add(card(c));
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("added", addedArray);
            domains.add("unadd", unadd);
            return ok(null, domains);
        });
        server.api("103029", true, q -> {
            String added = text(q.attrs, "added");
            if (added == null) {
                return error(1, "参数错误");
            }
            of(q.user).cards = ids(CARDS, added);
            return saved(ok(null, null));
        });
        server.api("060002", false, q -> {
            String page = text(q.attrs, "page");
            JsonObject domains = new JsonObject();
            domains.add("data", news(page == null || page.isEmpty() ? 1 : Integer.parseInt(page)));
            return ok(null, domains);
        });
        server.api("060003", false, q -> {
            String page = text(q.attrs, "page");
            String column = text(q.attrs, "columnCode");
            int p = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
            JsonArray data = new JsonArray();
            int total = 15;
            for (int i = (p - 1) * PAGE; i < Math.min(total, p * PAGE); i++) {
                JsonObject m = new JsonObject();
                m.addProperty("infoTitle", (column == null ? "" : column) + "行情信息" + (total - i));
                m.addProperty("imgUrl", "");
                m.addProperty("linkUrl", "https://hqb.farmnet.example/info/" + column + "/" + (total - i));
                data.add(m);
            }
            JsonObject domains = new JsonObject();
            domains.add("data", data);
            return ok(null, domains);
        });
    }
}
