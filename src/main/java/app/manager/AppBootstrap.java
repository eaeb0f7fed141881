/*
 * Empties the phone-contacts, chat-message-list and contacts singleton caches in one static call
 * and keeps no state of its own.
 */
package app.manager;

import app.state.cache.ChatMessageListCache;
import app.state.cache.ContactsCache;
import app.state.cache.PhoneContactsCache;

public class AppBootstrap {

	public static void initCaches() {
		PhoneContactsCache.getInstance().clear();
		ChatMessageListCache.getInstance().clear();
		ContactsCache.getInstance().clearAll();
	}

}
