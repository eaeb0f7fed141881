/*
 * Keeps phone contacts in memory keyed by phone number, created once through double-checked
 * locking on a volatile field. loadIfEmpty fills the map from PhoneContactsDao only while it has
 * no entries. setContacts swaps in the caller's own map, which later adds and removes then change.
 */
package app.state.cache;

import app.cache.contact.PhoneContactsDao;

import com.dorravex.OAConnect.model.PhoneContacts_Model;

import java.util.HashMap;
import java.util.List;

public class PhoneContactsCache {
    private static volatile PhoneContactsCache instance;
    private HashMap<String, PhoneContacts_Model> contactsByNumber;

    private PhoneContactsCache() {
        contactsByNumber = new HashMap<>();
    }

    public static PhoneContactsCache getInstance() {
        if (instance == null) {
            synchronized (PhoneContactsCache.class) {
                if (instance == null) {
                    instance = new PhoneContactsCache();
                }
            }
        }
        return instance;
    }

    public void setContacts(HashMap<String, PhoneContacts_Model> contacts) {
        this.contactsByNumber = contacts;
    }

    public HashMap<String, PhoneContacts_Model> getContacts() {
        return contactsByNumber;
    }

    public void loadIfEmpty() {
        if (contactsByNumber.size() <= 0) {
            // Nothing is loaded if the map already holds any entry, so picking up newer DAO rows
            // requires calling clear first.
            List<PhoneContacts_Model> models = PhoneContactsDao.getInstance().query("", new String[]{}, "");
            for (PhoneContacts_Model model : models) {
                add(model);
            }
        }
    }

    /**
     * A second contact with the same number replaces the first; the method returns true in every
     * case.
     */
    public boolean add(PhoneContacts_Model model) {
        contactsByNumber.put(model.getPhoneContacts_PhoneNumber(), model);
        return true;
    }

    public PhoneContacts_Model getByNumber(String phoneNumber) {
        return contactsByNumber.get(phoneNumber);
    }

    public void clear() {
        contactsByNumber.clear();
    }

    public boolean containsNumber(String phone) {
        return null != getByNumber(phone);
    }

    public boolean removeByNumber(String number) {
        contactsByNumber.remove(number);
        return true;
    }

    /**
     * Scans every value and returns the first match in HashMap order, which is unspecified when
     * several contacts share an archive id; returns null when none matches.
     */
    public PhoneContacts_Model getByArchivesId(String archivesId) {
        for (PhoneContacts_Model value: contactsByNumber.values()) {
            if (value.getPhoneContacts_ArchivesID().equals(archivesId)){
                return value;
            }
        }
        return null;
    }

}
