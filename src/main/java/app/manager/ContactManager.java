/*
 * Adds a contact to the local store and the in-memory contacts cache. This is skipped when a
 * record with the same jid and archive id, or the same archive id alone, is already stored.
 */
package app.manager;

import app.cache.contact.ContactDao;
import app.state.cache.ContactsCache;

import com.dorravex.OAConnect.model.contact.Contacts_Model;

public class ContactManager extends BaseManager
{
    private static ContactManager instance;

    private ContactManager()
    {
        super();
    }

    public static ContactManager getInstance()
    {
        if (null == instance)
        {
            instance = new ContactManager();
        }

        return instance;
    }

    public boolean addContact(Contacts_Model contact)
    {
        // This is set before the existence check, so the caller's object is changed even when it
        // is not saved.
        contact.setIsJoined("1");
        if (ContactDao.getInstance().existsByJidAndArchiveId(contact.getJid(), contact.getArchiveId())
                || ContactDao.getInstance().existsByArchiveId(contact.getArchiveId()))
        {
            Contacts_Model model = ContactDao.getInstance().findByKey(contact.getJid());
            if (model.getcontacts_state().equals("2"))
            {
                model.setcontacts_state("2");
                ContactDao.getInstance().updateContactById(model);
            }
        }
        else
        {
            // A new contact goes into both the DAO and ContactsCache, keyed by its jid.
            ContactDao.getInstance().saveContact(contact);
            ContactsCache.getInstance().putByJid(contact.getJid(), contact);
        }

        // Returns true on every path, including when an existing record was found.
        return true;
    }
}
