package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/** The pig-trade map's rules on the local server: markers by area or by farm, filters, the bidding list's weight range. */
public class MapsServerTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new Accounts(null));
    }

    JsonArray list(String code, String attrs) {
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "x");
        JsonObject root = JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(0, root.get("r").getAsInt());
        return root.getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("list");
    }

    static final String CHINA = "\"mapdownlan\":20,\"mapdownlon\":100,\"maprighlan\":45,\"maprighlon\":125";

    @Test
    public void markersGroupByAreaWhenZoomedOutAndByFarmWhenZoomedIn() {
        JsonArray areas = list("ZJS001", "{\"categoryId\":\"1\",\"level\":\"6.0\"," + CHINA + "}");
        assertEquals(3, areas.size());
        assertEquals("160头", areas.get(0).getAsJsonObject().get("manuNum").getAsString());
        JsonArray farms = list("ZJS001", "{\"categoryId\":\"1\",\"level\":\"12.0\",\"areaId\":\"410100\"," + CHINA + "}");
        assertEquals(2, farms.size());
        assertEquals("m1", farms.get(0).getAsJsonObject().get("manuId").getAsString());
    }

    @Test
    public void filtersThatMatchNothingGiveNoMarkersAndNoLots() {
        assertEquals(0, list("ZJS001", "{\"categoryId\":\"1\",\"level\":\"12.0\",\"beginPrice\":\"99\"," + CHINA + "}").size());
        assertEquals(0, list("ZJS006", "{\"categoryId\":\"9\",\"keyword\":\"郑州\"}").size());
        assertEquals(0, list("ZJS013", "{\"currPageNum\":\"1\",\"weight\":\"200-300\"}").size());
        assertEquals(2, list("ZJS013", "{\"currPageNum\":\"1\",\"weight\":\"100-160\"}").size());
    }
}
