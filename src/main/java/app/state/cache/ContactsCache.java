/*
 * Caches contacts from ContactDao in two maps, one keyed by jid and one by archive id. reload
 * fills the maps, and later lookups add a row when they miss and the DAO finds it. Both maps are
 * static and are recreated by every constructor call, so a second construction empties what the
 * first had loaded.
 */
package app.state.cache;

import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ContactsCache {

    private static ContactsCache instance;

    private static HashMap<String, Contacts_Model> jidMap;
    private static HashMap<String, Contacts_Model> archiveIdMap;

    public ContactsCache() {
        jidMap = new HashMap<String, Contacts_Model>();
        archiveIdMap = new HashMap<String, Contacts_Model>();
        this.reload();
    }

    public static ContactsCache getInstance() {
        if (null == instance) {
            instance = new ContactsCache();
        }
        return instance;
    }

    public void clearAll() {
        if (null != jidMap) {
            jidMap.clear();
        }
        if (null != archiveIdMap) {
            archiveIdMap.clear();
        }

    }

    /**
     * Adds entries without clearing first, so rows deleted from the database stay cached until
     * clearAll. A null list or any DAO error is caught and printed.
     */
    public void reload() {
        try {
            List<Contacts_Model> contactList = ContactDao.getInstance().findAll();

            int size = contactList.size();
            for (int i = 0; i < size; i++) {
                // The stored jid key is first passed through StringUtil.Replace_Clent_Source, but
                // getByJid looks up the jid exactly as given, so a hit needs the same form.
                jidMap.put(StringUtil.Replace_Clent_Source(contactList.get(i).getJid()), contactList.get(i));
                archiveIdMap.put(contactList.get(i).getArchiveId(), contactList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Contacts_Model getByJid(String jid) {
        Contacts_Model contacts= jidMap.get(jid);
        if (null == contacts) {
            // On a miss, the DAO row is cached under the given jid and under its archive id. A
            // null result is not cached, so repeated misses query the DAO again.
            contacts = ContactDao.getInstance().findByKey(jid);
            if (contacts != null) {
                putByJid(jid, contacts);
            }
        }
        return contacts;
    }

    public int size() {
        int listSize = 0;
        if (null != jidMap) {
            listSize = jidMap.size();
        }
        return listSize;
    }

    public Contacts_Model getByArchiveId(String id) {
        Contacts_Model model = null;
        model = archiveIdMap.get(id);

        if (null == model) {
            // Caches only into the archive-id map, unlike getByJid, which fills both maps.
            model = ContactDao.getInstance().findByArchiveId(id);
            if (null != model) {
                putByArchiveId(id, model);
            }
        }
        return model;
    }

    public void removeByJid(String jid) {
        if (null !=jidMap){
            jidMap.remove(jid);
        }
    }

    public void removeByArchiveId(String id) {
        if (null !=archiveIdMap){
            archiveIdMap.remove(id);
        }
    }

    /**
     * Also indexes the model under its own archive id; a null model throws at that call.
     */
    public void putByJid(String jid, Contacts_Model contacts_model) {
        if (null != jidMap) {
            jidMap.put(jid, contacts_model);
        }
        if (null != archiveIdMap) {
            putByArchiveId(contacts_model.getArchiveId(), contacts_model);
        }
    }

    public void putByArchiveId(String id, Contacts_Model contacts_model) {
        if (null != archiveIdMap) {
            archiveIdMap.put(id, contacts_model);
        }


    }


}
