package stubs.server;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The chat server stand-in: XMPP over plain TCP as Smack 4.1 speaks it (no TLS), SASL SCRAM-SHA-1 or
 * PLAIN with the login reply's of_id / of_key, resource binding, empty roster, 1:1 messages relayed
 * to every session of the receiver (queued with a delay stamp while it is offline) and acknowledged
 * to the sender with a "received" message that names the sent stanza's id. Messages to the group
 * component (nxincomponent) go to {@link Chat}: group operations and messages, broadcasts.
 */
public class Xmpp {

    /** The nxin namespace that the app's reader registers (NxinProtocolKeys.NAMESPACE). */
    static final String NXIN_NAMESPACE = "www.solvotro.com";
    /** Body style of an acknowledgement: NxinChatMessageBodyStyle.received's value. */
    static final String RECEIVED_BODY_STYLE = "8";

    private final Accounts accounts;
    /** The public accounts, which answer the commands sent to them. */
    Orgs orgs;
    /** The group component's owner. */
    Chat chat;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> offline = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private ServerSocket socket;

    Xmpp(Accounts accounts) {
        this.accounts = accounts;
    }

    void start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> new Session(client).run(), "xmpp-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "xmpp-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The bare JIDs (user@host) with a bound session. */
    public List<String> online() {
        List<String> list = new ArrayList<>();
        for (Session s : sessions) {
            list.add(s.user + "@" + LocalServer.IM_HOST);
        }
        return list;
    }

    /** Sends a stanza to every session of a user; queued (with a delay stamp) while none is bound. */
    void deliver(String user, String stanza) {
        boolean sent = false;
        for (Session s : sessions) {
            if (s.user.equals(user)) {
                s.write(stanza);
                sent = true;
            }
        }
        if (!sent) {
            SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            stamp.setTimeZone(TimeZone.getTimeZone("UTC"));
            String delayed = stanza.substring(0, stanza.lastIndexOf("</message>"))
                    + "<delay xmlns=\"urn:xmpp:delay\" stamp=\"" + stamp.format(new Date()) + "\"/></message>";
            synchronized (offline) {
                offline.computeIfAbsent(user, k -> new ArrayList<>()).add(delayed);
            }
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    static String xml(Node node) {
        if (node.getNodeType() == Node.TEXT_NODE) {
            return escape(node.getNodeValue());
        }
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<").append(node.getNodeName());
        for (int i = 0; i < node.getAttributes().getLength(); i++) {
            Node a = node.getAttributes().item(i);
            sb.append(' ').append(a.getNodeName()).append("=\"").append(escape(a.getNodeValue())).append('"');
        }
        sb.append('>');
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            sb.append(xml(children.item(i)));
        }
        return sb.append("</").append(node.getNodeName()).append('>').toString();
    }

    private static Element child(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private class Session {
        final Socket client;
        final Reader in;
        OutputStream out;
        String user = "";
        String resource;
        boolean authenticated;
        String scramFirstBare, scramServerFirst, scramNonce;
        byte[] scramSalted;

        Session(Socket client) {
            this.client = client;
            Reader reader = null;
            try {
                reader = new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8);
                out = client.getOutputStream();
            } catch (IOException ignored) {
            }
            this.in = reader;
        }

        synchronized void write(String text) {
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                String chunk;
                while ((chunk = next()) != null) {
                    if (chunk.startsWith("<stream:stream")) {
                        openStream();
                    } else if (chunk.startsWith("</stream:stream")) {
                        write("</stream:stream>");
                        break;
                    } else {
                        stanza(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new ByteArrayInputStream(chunk.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
                    }
                }
            } catch (Exception e) {
                LocalServer.log("xmpp session ended: " + e);
            }
            close();
        }

        /** The next top-level piece of the stream: a stream tag or a whole stanza; null at the end. */
        String next() throws IOException {
            StringBuilder sb = new StringBuilder();
            int depth = 0;
            int c;
            while ((c = in.read()) != -1) {
                if (c != '<') {
                    if (depth > 0) {
                        sb.append((char) c);
                    }
                    continue;
                }
                StringBuilder tag = new StringBuilder("<");
                char quote = 0;
                while ((c = in.read()) != -1) {
                    tag.append((char) c);
                    if (quote != 0) {
                        quote = c == quote ? 0 : quote;
                    } else if (c == '"' || c == '\'') {
                        quote = (char) c;
                    } else if (c == '>') {
                        break;
                    }
                }
                String t = tag.toString();
                if (t.startsWith("<?")) {
                    continue;
                }
                if (depth == 0 && (t.startsWith("<stream:stream") || t.startsWith("</stream:stream"))) {
                    return t;
                }
                sb.append(t);
                if (t.startsWith("</")) {
                    depth--;
                } else if (!t.endsWith("/>")) {
                    depth++;
                }
                if (depth == 0) {
                    return sb.toString();
                }
            }
            return null;
        }

        void openStream() {
            write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                    + " id='" + UUID.randomUUID() + "' from='" + LocalServer.IM_HOST + "' version='1.0' xml:lang='en'>");
            if (!authenticated) {
                write("<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                        + "<mechanism>SCRAM-SHA-1</mechanism><mechanism>PLAIN</mechanism></mechanisms></stream:features>");
            } else {
                write("<stream:features><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                        + "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></stream:features>");
            }
        }

        void stanza(Element e) throws Exception {
            switch (e.getTagName()) {
                case "auth":
                    auth(e.getAttribute("mechanism"), e.getTextContent().trim());
                    break;
                case "response":
                    scramFinal(new String(Base64.getDecoder().decode(e.getTextContent().trim()), StandardCharsets.UTF_8));
                    break;
                case "iq":
                    iq(e);
                    break;
                case "presence":
                    if (!e.hasAttribute("type") && !user.isEmpty()) {
                        List<String> queued;
                        synchronized (offline) {
                            queued = offline.remove(user);
                        }
                        for (String m : queued == null ? new ArrayList<String>() : queued) {
                            write(m);
                        }
                    }
                    break;
                case "message":
                    if (resource != null) {
                        message(e);
                    }
                    break;
                default:
                    break;
            }
        }

        void auth(String mechanism, String data) throws Exception {
            String decoded = new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
            if ("PLAIN".equals(mechanism)) {
                String[] parts = decoded.split("\u0000");
                Accounts.Account account = parts.length == 3 ? account(parts[1]) : null;
                if (account != null && account.ofKey.equals(parts[2])) {
                    success(account, null);
                } else {
                    failure();
                }
            } else if ("SCRAM-SHA-1".equals(mechanism)) {
                scramFirstBare = decoded.substring(decoded.indexOf(",", decoded.indexOf(",") + 1) + 1);
                Map<String, String> f = fields(scramFirstBare);
                Accounts.Account account = account(f.get("n"));
                if (account == null) {
                    failure();
                    return;
                }
                user = account.ofId;
                byte[] salt = new byte[16];
                random.nextBytes(salt);
                scramNonce = f.get("r") + UUID.randomUUID().toString().replace("-", "");
                scramServerFirst = "r=" + scramNonce + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=4096";
                scramSalted = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                        .generateSecret(new PBEKeySpec(account.ofKey.toCharArray(), salt, 4096, 160)).getEncoded();
                write("<challenge xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                        + Base64.getEncoder().encodeToString(scramServerFirst.getBytes(StandardCharsets.UTF_8)) + "</challenge>");
            } else {
                failure();
            }
        }

        void scramFinal(String clientFinal) throws Exception {
            Map<String, String> f = fields(clientFinal);
            String withoutProof = clientFinal.substring(0, clientFinal.lastIndexOf(",p="));
            String authMessage = scramFirstBare + "," + scramServerFirst + "," + withoutProof;
            byte[] clientKey = hmac(scramSalted, "Client Key");
            byte[] signature = hmac(MessageDigest.getInstance("SHA-1").digest(clientKey), authMessage);
            byte[] proof = Base64.getDecoder().decode(f.get("p"));
            boolean valid = scramNonce.equals(f.get("r")) && proof.length == clientKey.length;
            for (int i = 0; valid && i < proof.length; i++) {
                valid = (byte) (clientKey[i] ^ signature[i]) == proof[i];
            }
            if (!valid) {
                user = "";
                failure();
                return;
            }
            String serverFinal = "v=" + Base64.getEncoder().encodeToString(hmac(hmac(scramSalted, "Server Key"), authMessage));
            success(accounts.byOfIdLocked(user), serverFinal);
        }

        Map<String, String> fields(String text) {
            Map<String, String> f = new HashMap<>();
            for (String part : text.split(",")) {
                if (part.length() > 2 && part.charAt(1) == '=') {
                    f.put(part.substring(0, 1), part.substring(2));
                }
            }
            return f;
        }

        byte[] hmac(byte[] key, String text) throws Exception {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        }

        Accounts.Account account(String ofId) {
            return ofId == null ? null : accounts.byOfIdLocked(ofId);
        }

        void success(Accounts.Account account, String data) {
            user = account.ofId;
            authenticated = true;
            write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                    + (data == null ? "" : Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8))) + "</success>");
            LocalServer.log("xmpp login " + user);
        }

        void failure() {
            write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
        }

        String fullJid() {
            return user + "@" + LocalServer.IM_HOST + "/" + resource;
        }

        void iq(Element e) {
            String id = escape(e.getAttribute("id"));
            Element bind = child(e, "bind");
            if (!authenticated) {
                write("<iq type='error' id='" + id + "'><error type='auth'><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            } else if (bind != null) {
                Element res = child(bind, "resource");
                resource = res == null || res.getTextContent().trim().isEmpty() ? UUID.randomUUID().toString().substring(0, 8) : res.getTextContent().trim();
                sessions.add(this);
                write("<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + escape(fullJid()) + "</jid></bind></iq>");
            } else if (child(e, "query") != null && "jabber:iq:roster".equals(child(e, "query").getAttribute("xmlns"))
                    && "get".equals(e.getAttribute("type"))) {
                write("<iq type='result' id='" + id + "' to='" + escape(fullJid()) + "'><query xmlns='jabber:iq:roster'/></iq>");
            } else if ("get".equals(e.getAttribute("type")) || "set".equals(e.getAttribute("type"))) {
                write("<iq type='result' id='" + id + "'" + (resource == null ? "" : " to='" + escape(fullJid()) + "'") + "/>");
            }
        }

        /**
         * Relays a 1:1 message (the nxin payload under the registered namespace), or hands a group
         * component's message to Chat, and acknowledges it.
         */
        void message(Element e) {
            String to = e.getAttribute("to");
            String target = to.contains("@") ? to.substring(0, to.indexOf('@')) : to;
            e.setAttribute("from", fullJid());
            Element nxin = child(e, "nxin");
            if (nxin != null) {
                nxin.setAttribute("xmlns", NXIN_NAMESPACE);
            }
            Element body = child(e, "body");
            String style = body == null ? "" : body.getTextContent().trim();
            if (target.startsWith("nxincomponent")) {
                // receipts of received messages need nothing more
                if (RECEIVED_BODY_STYLE.equals(style)) {
                    return;
                }
                if (chat != null && nxin != null && child(nxin, "m") != null) {
                    synchronized (accounts) {
                        chat.component(accounts.byOfIdLocked(user), style, child(nxin, "m"));
                    }
                }
            } else if (accounts.byOfIdLocked(target) != null) {
                deliver(target, xml(e));
            } else if (orgs != null && nxin != null) {
                orgs.command(Xmpp.this, user, target, child(nxin, "m"));
            }
            write("<message to='" + escape(fullJid()) + "' from='" + LocalServer.IM_HOST + "' type='chat' id='"
                    + UUID.randomUUID() + "'><body>" + RECEIVED_BODY_STYLE + "</body><nxin xmlns='" + NXIN_NAMESPACE
                    + "'><m type='" + escape(style) + "' id='" + escape(e.getAttribute("id")) + "'></m></nxin></message>");
        }
    }
}
