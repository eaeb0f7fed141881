/*
 * Keeps one shared XMPPTCPConnection behind a lazily made singleton. start builds the connection
 * on first use, then performs only the connect and login steps still missing, so it can be called
 * again and again; release tears it down so the next start rebuilds it from the login stored then.
 * Incoming messages with a body and the nxin extension become a ReceiveMessageModel in
 * toReceiveMessage and are queued on ChatMessageDispatcher, while outgoing ones go through
 * sendPacket or sendMessage. start and release are synchronized; the readers take one snapshot of
 * the connection field.
 */
package app.chat;

import android.util.Base64;

import app.data.dao.LoginConfigDal;
import app.timer.HeartbeatManager;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.chatservice.receive.ChatMessageDispatcher;
import com.dorravex.OAConnect.im.message.nxin.NxinExtensionProvider;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.im.message.nxin.NxinProtocolKeys;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Owns the XMPP connection of the logged-in user: connects and logs in with the stored JID and
 * password, hands every received message to ChatMessageDispatcher, sends the app's packets, and
 * reconnects (Smack's ReconnectionManager, plus a check on each HeartbeatManager tick).
 */
public class ChatServiceController {
    /**
     * The standard XMPP client port; the host comes from ServerConfig.imHost.
     */
    public static final int PORT = 5222;
    /**
     * Resource part of this client's full JID on the server.
     */
    public static final String RESOURCE = "ZN_Android";

    private static ChatServiceController instance;
    /**
     * Null until the first start with a usable login, and again after release; written only inside
     * the synchronized start and release.
     */
    private XMPPTCPConnection connection;

    static {
        // Runs once at class load, before any connection exists: Smack needs a Base64 encoder for
        // authentication, and this one is backed by android.util.Base64.
        org.jivesoftware.smack.util.stringencoder.Base64.setEncoder(new AndroidBase64Encoder());
        // Registers the parser of the nxin element so received stanzas carry it as an extension;
        // MessageListener drops messages that lack it.
        ProviderManager.addExtensionProvider(NxinProtocolKeys.ELEMENT_NXIN, NxinProtocolKeys.NAMESPACE,
                new NxinExtensionProvider());
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ChatServiceController getInstance() {
        if (instance == null) {
            instance = new ChatServiceController();
        }
        return instance;
    }

    /**
     * Connects and logs in unless already logged in. Called again on each heartbeat tick.
     */
    public synchronized void start() {
        LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
        if (loginConfig == null || StringUtil.isEmpty(loginConfig.getJID())) {
            return;
        }
        try {
            // The stanza listener, automatic reconnection and heartbeat listener are set up only
            // when the connection is built, so repeated start calls do not register them twice.
            if (connection == null) {
                String user = loginConfig.getJID();
                // The stored JID may be bare or carry the domain; the login takes the local part.
                if (user.contains("@")) {
                    // For example "user1@host" becomes "user1"; a JID without "@" is used whole.
                    user = user.substring(0, user.indexOf('@'));
                }
                XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(user, loginConfig.getJIDPWD())
                        .setServiceName(ServerConfig.imHost)
                        .setHost(ServerConfig.imHost)
                        .setPort(PORT)
                        .setResource(RESOURCE)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                        .build();
                connection = new XMPPTCPConnection(config);
                connection.addAsyncStanzaListener(new MessageListener(), new StanzaTypeFilter(Message.class));
                ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
                HeartbeatManager.getInstance().setListener(new HeartbeatListener());
            }
            // Connect must come before login; a failed earlier attempt leaves the built connection
            // in place, so the next call resumes at whichever step is still missing.
            if (!connection.isConnected()) {
                connection.connect();
            }
            if (!connection.isAuthenticated()) {
                connection.login();
            }
        } catch (Exception e) {
            // Failures are only logged; the heartbeat tick calls start again while the user is not
            // logged in.
            LogUtils.error("ChatServiceController start: " + e);
        }
    }

    public synchronized void release() {
        if (connection != null) {
            connection.disconnect();
            // Cleared so that the next start builds a fresh configuration from whatever login is
            // stored at that time.
            connection = null;
        }
    }

    public boolean isLoggedIn() {
        // Read once into a local, so a release on another thread between the null check and
        // isAuthenticated cannot cause a null dereference.
        XMPPTCPConnection current = connection;
        return current != null && current.isAuthenticated();
    }

    public void sendPacket(Message message) throws Exception {
        XMPPTCPConnection current = connection;
        if (current == null) {
            // Thrown before any send when start has not built a connection or release has cleared
            // it; sendMessage turns this into false.
            throw new IllegalStateException("chat server not connected");
        }
        current.sendStanza(message);
    }

    /**
     * Returns false when there is no connection or the send fails.
     */
    public boolean sendMessage(Message message) {
        try {
            sendPacket(message);
            return true;
        } catch (Exception e) {
            LogUtils.error("ChatServiceController sendMessage: " + e);
            return false;
        }
    }

    /**
     * Builds the ReceiveMessageModel of an incoming message with the nxin payload.
     */
    static ReceiveMessageModel toReceiveMessage(Message message) throws Exception {
        ReceiveMessageModel model = new ReceiveMessageModel();
        // The body must be an integer, whitespace around it allowed: " 12 " gives 12, while any
        // other text throws NumberFormatException and the listener's catch drops the message.
        model.setBody(Integer.parseInt(message.getBody().trim()));
        model.setFrom(message.getFrom());
        model.setTo(message.getTo());
        model.setMsgId(message.getStanzaId());
        // Either the delay extension or the older jabber:x:delay one marks the message as delayed,
        // and its stamp is then read from the stanza's XML.
        if (message.getExtension("delay", "urn:xmpp:delay") != null
                || message.getExtension("x", "jabber:x:delay") != null) {
            model.setDelay(true);
            model.setStamp(NxinMessageUtil.parseStamp(message.toXML().toString()));
        }
        // The nxin payload is read last, and the model NxinMessageUtil returns is what gets
        // queued.
        return NxinMessageUtil.parseNxinMessage(message, model);
    }

    private static class MessageListener implements StanzaListener {
        @Override
        public void processPacket(Stanza stanza) {
            Message message = (Message) stanza;
            // A message without a body or without the nxin extension is ignored before any
            // parsing.
            if (message.getBody() == null
                    || message.getExtension(NxinProtocolKeys.ELEMENT_NXIN, NxinProtocolKeys.NAMESPACE) == null) {
                return;
            }
            try {
                // Any exception while building the model, such as from a non-numeric body, is
                // logged and only that message is skipped.
                ChatMessageDispatcher.getInstance().enqueueMessage(toReceiveMessage(message));
            } catch (Exception e) {
                LogUtils.error("ChatServiceController receive: " + e);
            }
        }
    }

    private static class HeartbeatListener implements HeartbeatManager.OnTickListener {
        @Override
        public void onTick() {
            // Each tick retries connect and login while not authenticated; start itself returns
            // early when no login config or JID is stored.
            if (!getInstance().isLoggedIn()) {
                getInstance().start();
            }
        }
    }

    /**
     * Smack's Base64 on android.util.Base64 (the JVM has no Smack encoder of its own here).
     */
    private static class AndroidBase64Encoder implements org.jivesoftware.smack.util.stringencoder.Base64.Encoder {
        @Override
        public byte[] decode(String string) {
            return Base64.decode(string, Base64.DEFAULT);
        }

        @Override
        public byte[] decode(byte[] input, int offset, int len) {
            return Base64.decode(input, offset, len, Base64.DEFAULT);
        }

        @Override
        public String encodeToString(byte[] input, int offset, int len) {
            // Encoding uses NO_WRAP so the output carries no line breaks.
            return Base64.encodeToString(input, offset, len, Base64.NO_WRAP);
        }

        @Override
        public byte[] encode(byte[] input, int offset, int len) {
            return Base64.encode(input, offset, len, Base64.NO_WRAP);
        }
    }
}
