package com.dorravex.OAConnect.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.yangyiniu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.cache.contact.ContactDao;
import app.manager.LoginManager;

/** J37: the search finds a contact of the local database by name; an empty search shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void logIn() {
        AsyncTaskMessage login = new AsyncTaskMessage();
        login.result = new IResponse();
        login.result.attrs = JsonParser.parseString("{\"TOKENID\":\"T1\",\"archiveId\":\"100001\",\"of_id\":\"u100001\",\"of_key\":\"k\"}").getAsJsonObject();
        login.result.domains = JsonParser.parseString("{\"userInfo\":{\"headIcon\":\"\",\"realName\":\"\",\"nickName\":\"me\"}}").getAsJsonObject();
        LoginManager.newInstance(RuntimeEnvironment.getApplication()).saveLoginUser(login, "13800000001", null);
        Contacts_Model friend = new Contacts_Model();
        friend.setArchiveId("100002");
        friend.setJid("u100002@im.farmnet.example");
        friend.setNickName("王大牧");
        friend.setFullSpell("wangdamu");
        friend.setIsJoined("1");
        ContactDao.getInstance().insertContact(friend);
    }

    @Test
    public void contactIsFoundByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreActivity.class)
                .putExtra("i1", SearchTypes.TYPE_USER).putExtra("i2", "大牧");
        SearchMoreActivity activity = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listview);
        SearchModel row = (SearchModel) list.getAdapter().getItem(1);
        assertEquals("王大牧", row.getTitle());
        assertEquals("100002", row.getSubjectId());
    }

    @Test
    public void emptySearchShowsNothing() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.doSearch();
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
