/*
 * Builds API requests with IDataManager.getIRequest and parses reply strings with
 * IDataManager.getIResponse, under Robolectric. The first test depends on order: it builds one
 * request before any session id is stored in ShareUtilUser, then stores "S1" and builds a second
 * request whose signature depends on it. The second test shares no state; it parses three replies,
 * one of them with no code at all.
 */
package app.data.net;

import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The API envelope the app sends and how it reads the server's reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class RequestEnvelopeTest {

    @Test
    public void requestIsSignedOnlyWithASession() {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("loginName", "13800000000");
        // No session id has been stored yet in this test, so the request is expected to carry
        // neither a sign attribute nor a domains object.
        JsonObject plain = IDataManager.getIRequest("001002", 4, attrs, null);
        assertEquals("001002", plain.get("r").getAsString());
        assertEquals(4, plain.get("v").getAsInt());
        assertFalse(plain.getAsJsonObject("d").has("domains"));
        assertFalse(plain.getAsJsonObject("d").getAsJsonObject("attrs").has("sign"));

        ShareUtilUser.setString("sessionid", "S1");
        // Null attrs still yield an attrs object, since the test reads timestamp and sign from it.
        JsonObject signed = IDataManager.getIRequest("001003", 1, null, new JsonObject());
        JsonObject signedAttrs = signed.getAsJsonObject("d").getAsJsonObject("attrs");
        String timestamp = signedAttrs.get("timestamp").getAsString();
        // The expected sign is recomputed from the same timestamp and "S1", so the test doesn't
        // depend on the signature's value.
        assertEquals(jniEncryptInterface.getInstance().jnisignToken(GlobalApplication.globalContext, timestamp, "S1"),
                signedAttrs.get("sign").getAsString());
        assertTrue(signed.getAsJsonObject("d").has("domains"));
    }

    @Test
    public void replyReadsCodeMessageAndData() {
        IResponse ok = IDataManager.getIResponse("{\"r\":\"0\",\"m\":\"成功\",\"d\":{\"attrs\":{\"TOKENID\":\"t\"},\"domains\":{}}}");
        // The code arrives as the string "0" here and as the number 3 below; both read back as an
        // int.
        assertEquals(0, ok.r);
        assertEquals("成功", ok.m);
        assertEquals("t", ok.attrs.get("TOKENID").getAsString());
        IResponse expired = IDataManager.getIResponse("{\"r\":3,\"m\":\"登录失效\"}");
        assertEquals(3, expired.r);
        // The default, for a reply without code, is the network error.
        assertEquals(new IResponse().r, IDataManager.getIResponse("{}").r);
    }
}
