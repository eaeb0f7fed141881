package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pig-trade map's part of the local server (the ZJS codes posted to zjs…/znt/path): the
 * listings of pig farms are this server's data; the map markers (ZJS001, by area when zoomed out,
 * by farm when zoomed in), the area list and categories (ZJS003, ZJS004), keyword suggestions and
 * search (ZJS005, ZJS006), one farm (ZJS011), the origin and producer pickers of the bidding list
 * (ZJS012) and the bidding list itself (ZJS013) are all computed from them.
 */
public class Maps {

    /** Below this zoom level the markers are one per area. */
    static final float AREA_LEVEL = 8f;
    static final int PAGE = 10;

    /** An area: id, name, latitude, longitude. */
    static final String[][] AREAS = {
            {"410100", "郑州市", "34.75", "113.62"},
            {"420100", "武汉市", "30.59", "114.30"},
            {"370100", "济南市", "36.65", "117.12"},
            {"130100", "石家庄市", "38.04", "114.51"}};

    /** The pig categories: id, name ("25" is the bidding hall). */
    static final String[][] CATEGORIES = {{"1", "商品猪"}, {"5", "仔猪"}, {"9", "种猪"}, {"21", "猪精"}, {"25", "竞价"}};

    /** One lot offered by a farm. */
    static final class Lot {
        String id, categoryId, areaId, manuId, manuName, goodsName, date;
        double lat, lon, weight, price;
        int heads;
        boolean margin, member;
        /** 1 personal seller, 2 company. */
        String authSign;
    }

    final List<Lot> lots = new ArrayList<>();

    Maps() {
        // farm id, name, area, lat, lon, seller kind, margin, member
        Object[][] farms = {
                {"m1", "中原牧业", "410100", 34.80, 113.70, "2", true, true},
                {"m2", "郑北养殖场", "410100", 34.90, 113.55, "1", false, false},
                {"m3", "江汉生猪", "420100", 30.62, 114.20, "2", false, true},
                {"m4", "泉城种猪场", "370100", 36.70, 117.00, "2", true, false},
                {"m5", "冀中养殖户", "130100", 38.10, 114.40, "1", false, false}};
        // farm, category, goods, heads, weight (kg), price (yuan/kg), date
        Object[][] offers = {
                {"m1", "1", "外三元商品猪", 120, 115.0, 16.2, "2026-12-10"},
                {"m1", "25", "外三元商品猪（竞价）", 60, 120.0, 16.0, "2026-12-18"},
                {"m2", "1", "土杂商品猪", 40, 105.0, 15.4, "2026-12-12"},
                {"m2", "5", "断奶仔猪", 200, 7.5, 38.0, "2026-12-08"},
                {"m3", "1", "二元商品猪", 80, 110.0, 15.8, "2026-12-14"},
                {"m3", "25", "二元商品猪（竞价）", 50, 95.0, 15.9, "2026-12-19"},
                {"m4", "9", "长白种猪", 30, 90.0, 30.0, "2026-12-11"},
                {"m4", "25", "大白种猪（竞价）", 20, 150.0, 28.0, "2026-12-20"},
                {"m5", "1", "外三元商品猪", 25, 125.0, 16.5, "2026-12-15"},
                {"m5", "21", "杜洛克猪精", 100, 0.1, 20.0, "2026-12-16"}};
        int n = 1;
        for (Object[] o : offers) {
            Object[] farm = null;
            for (Object[] f : farms) {
                if (f[0].equals(o[0])) farm = f;
            }
            Lot lot = new Lot();
            lot.id = "g" + n++;
            lot.manuId = (String) farm[0];
            lot.manuName = (String) farm[1];
            lot.areaId = (String) farm[2];
            lot.lat = (Double) farm[3];
            lot.lon = (Double) farm[4];
            lot.authSign = (String) farm[5];
            lot.margin = (Boolean) farm[6];
            lot.member = (Boolean) farm[7];
            lot.categoryId = (String) o[1];
            lot.goodsName = (String) o[2];
            lot.heads = (Integer) o[3];
            lot.weight = (Double) o[4];
            lot.price = (Double) o[5];
            lot.date = (String) o[6];
            lots.add(lot);
        }
    }

    static String[] area(String id) {
        for (String[] a : AREAS) {
            if (a[0].equals(id)) return a;
        }
        return null;
    }

    private static boolean given(JsonObject attrs, String key) {
        String v = text(attrs, key);
        return v != null && !v.isEmpty();
    }

    private static double number(JsonObject attrs, String key) {
        return Double.parseDouble(text(attrs, key));
    }

    /** The lots the request's filters let through (a category "-1" or none means all but bidding). */
    List<Lot> filter(JsonObject q) {
        List<Lot> result = new ArrayList<>();
        String category = text(q, "categoryId");
        String keyword = text(q, "keyword");
        for (Lot lot : lots) {
            if (category == null || category.isEmpty() || category.equals("-1")) {
                if (lot.categoryId.equals("25")) continue;
            } else if (!lot.categoryId.equals(category)) continue;
            if (given(q, "areaId") && !lot.areaId.equals(text(q, "areaId"))) continue;
            if (keyword != null && !keyword.trim().isEmpty() && !matches(lot, keyword.trim())) continue;
            if (given(q, "mapdownlan") && given(q, "maprighlan")
                    && (lot.lat < number(q, "mapdownlan") || lot.lat > number(q, "maprighlan")
                    || lot.lon < number(q, "mapdownlon") || lot.lon > number(q, "maprighlon"))) continue;
            if (given(q, "beginPrice") && lot.price < number(q, "beginPrice")) continue;
            if (given(q, "endPrice") && lot.price > number(q, "endPrice")) continue;
            if (given(q, "markBegDate") && lot.date.compareTo(text(q, "markBegDate")) < 0) continue;
            if (given(q, "markEndDate") && lot.date.compareTo(text(q, "markEndDate")) > 0) continue;
            if ("1".equals(text(q, "isMargin")) && !lot.margin) continue;
            if ("1".equals(text(q, "isMember")) && !lot.member) continue;
            result.add(lot);
        }
        return result;
    }

    private static boolean matches(Lot lot, String keyword) {
        return lot.manuName.contains(keyword) || lot.goodsName.contains(keyword) || area(lot.areaId)[1].contains(keyword);
    }

    /** Markers: one per farm, or one per area below AREA_LEVEL. */
    JsonArray markers(List<Lot> found, boolean byArea) {
        Map<String, List<Lot>> groups = new LinkedHashMap<>();
        for (Lot lot : found) {
            groups.computeIfAbsent(byArea ? lot.areaId : lot.manuId, k -> new ArrayList<>()).add(lot);
        }
        JsonArray list = new JsonArray();
        for (List<Lot> group : groups.values()) {
            Lot first = group.get(0);
            int heads = 0;
            boolean margin = false;
            for (Lot lot : group) {
                heads += lot.heads;
                margin |= lot.margin;
            }
            JsonObject m = new JsonObject();
            m.addProperty("areaId", first.areaId);
            m.addProperty("manuNum", heads + "头");
            m.addProperty("isMargin", margin ? "1" : "0");
            if (byArea) {
                String[] a = area(first.areaId);
                m.addProperty("addrLat", a[2]);
                m.addProperty("addrLon", a[3]);
                m.addProperty("zoom", "10");
            } else {
                m.addProperty("addrLat", String.valueOf(first.lat));
                m.addProperty("addrLon", String.valueOf(first.lon));
                m.addProperty("manuId", first.manuId);
                m.addProperty("goodsId", first.id);
                JsonObject info = new JsonObject();
                info.addProperty("isMargin", margin ? "1" : "0");
                info.addProperty("cartFlag", "0");
                m.add("info", info);
            }
            list.add(m);
        }
        return list;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject holder = new JsonObject();
        holder.add("list", list);
        return holder;
    }

    private static JsonObject item(String title, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("remark", remark);
        return o;
    }

    private static JsonObject option(String text, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    void register(LocalServer server) {
        // map markers within the visible region
        server.api("ZJS001", false, q -> {
            boolean byArea = given(q.attrs, "level") && Float.parseFloat(text(q.attrs, "level")) < AREA_LEVEL;
            return ok(null, listOf(markers(filter(q.attrs), byArea)));
        });
        // the areas with their head counts, offered while the search box is empty
        server.api("ZJS003", false, q -> {
            JsonArray list = new JsonArray();
            for (String[] a : AREAS) {
                int heads = 0;
                for (Lot lot : lots) {
                    if (lot.areaId.equals(a[0]) && !lot.categoryId.equals("25")) heads += lot.heads;
                }
                if (heads > 0) list.add(item(a[1], String.valueOf(heads)));
            }
            return ok(listOf(list), null);
        });
        // the pig categories
        server.api("ZJS004", false, q -> {
            JsonArray list = new JsonArray();
            for (String[] c : CATEGORIES) {
                list.add(option(c[1], c[0]));
            }
            return ok(null, listOf(list));
        });
        // suggestions: the farms and areas whose names hold the keyword
        server.api("ZJS005", false, q -> {
            String keyword = text(q.attrs, "keyword");
            if (keyword == null || keyword.trim().isEmpty()) return error(1, "请输入关键字");
            Map<String, Integer> heads = new LinkedHashMap<>();
            for (Lot lot : filter(q.attrs)) {
                String k = keyword.trim();
                String name = lot.manuName.contains(k) ? lot.manuName
                        : area(lot.areaId)[1].contains(k) ? area(lot.areaId)[1] : lot.goodsName;
                heads.merge(name, lot.heads, Integer::sum);
            }
            JsonArray list = new JsonArray();
            heads.forEach((name, count) -> list.add(item(name, String.valueOf(count))));
            return ok(null, listOf(list));
        });
        // keyword search: the farms found, as markers
        server.api("ZJS006", false, q -> ok(null, listOf(markers(filter(q.attrs), false))));
        // one farm
        server.api("ZJS011", false, q -> {
            String manuId = text(q.attrs, "manuId");
            for (Lot lot : lots) {
                if (lot.manuId.equals(manuId)) {
                    JsonObject farm = new JsonObject();
                    farm.addProperty("shopId", lot.manuId);
                    JsonObject domains = new JsonObject();
                    domains.add("farm", farm);
                    return ok(null, domains);
                }
            }
            return error(1, "没有找到该猪场");
        });
        // the pickers of the bidding list: origins and producers that have lots
        server.api("ZJS012", false, q -> {
            Map<String, String> areas = new LinkedHashMap<>();
            Map<String, String> manus = new LinkedHashMap<>();
            for (Lot lot : lots) {
                if (!lot.categoryId.equals("25")) continue;
                areas.put(lot.areaId, area(lot.areaId)[1]);
                manus.put(lot.manuId, lot.manuName);
            }
            JsonArray areaList = new JsonArray();
            areas.forEach((id, name) -> areaList.add(option(name, id)));
            JsonArray manuList = new JsonArray();
            manus.forEach((id, name) -> manuList.add(option(name, id)));
            JsonObject domains = new JsonObject();
            domains.add("areaList", areaList);
            domains.add("manuList", manuList);
            return ok(null, domains);
        });
        // the bidding list, by origin, producer and weight range ("min-max"), a page at a time
        server.api("ZJS013", false, q -> {
            List<Lot> found = new ArrayList<>();
            String[] range = given(q.attrs, "weight") ? text(q.attrs, "weight").split("-") : null;
            for (Lot lot : lots) {
                if (!lot.categoryId.equals("25")) continue;
                if (given(q.attrs, "adrId") && !lot.areaId.equals(text(q.attrs, "adrId"))) continue;
                if (given(q.attrs, "prodId") && !lot.manuId.equals(text(q.attrs, "prodId"))) continue;
                if (range != null && (lot.weight < Double.parseDouble(range[0]) || lot.weight > Double.parseDouble(range[1]))) continue;
                found.add(lot);
            }
            int page = given(q.attrs, "currPageNum") ? Integer.parseInt(text(q.attrs, "currPageNum")) : 1;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
                Lot lot = found.get(i);
                JsonObject g = new JsonObject();
                g.addProperty("goodsId", lot.id);
                g.addProperty("goodsName", lot.goodsName);
                g.addProperty("img", "");
                g.addProperty("areaName", area(lot.areaId)[1]);
                g.addProperty("manuName", lot.manuName);
                g.addProperty("weight", "均重" + lot.weight + "kg");
                g.addProperty("authSign", lot.authSign);
                JsonArray kv = new JsonArray();
                JsonObject count = new JsonObject();
                count.addProperty("k", "头");
                count.addProperty("v", String.valueOf(lot.heads));
                kv.add(count);
                JsonObject price = new JsonObject();
                price.addProperty("k", "元/公斤");
                price.addProperty("v", String.valueOf(lot.price));
                kv.add(price);
                g.add("kvList", kv);
                list.add(g);
            }
            return ok(null, listOf(list));
        });
    }
}
