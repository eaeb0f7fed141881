/*
 * Holds the rebuilt inner XML of a received nxin element and writes it back wrapped in the nxin
 * tag.
 */
package com.dorravex.OAConnect.im.message.nxin;

import org.jivesoftware.smack.packet.PacketExtension;

public class NxinXmlExtension implements PacketExtension{
    private StringBuffer body = null;

    public StringBuffer getBody() {
        return body;
    }

    public void setBody(StringBuffer body) {
        this.body = body;
    }

    @Override
    public String toXML() {
        // body must be set first; the namespace is written without quotes.
        return "<"+getElementName()+"  "+"xmlns="+getNamespace()+">"+body.toString() + "</"+getElementName()+">";
    }

    @Override
    public String getElementName() {

        return NxinProtocolKeys.ELEMENT_NXIN;
    }

    @Override
    public String getNamespace() {

        return NxinProtocolKeys.NAMESPACE;
    }

}
