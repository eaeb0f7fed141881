/*
 * Rebuilds the inner XML of a received nxin element as text. It pulls parser events after the
 * opening tag and writes start tags (with new namespace declarations and escaped attributes),
 * escaped text and end tags into a buffer. The buffer becomes the body of a new NxinXmlExtension,
 * which parseNxinMessage later parses with DOM.
 */
package com.dorravex.OAConnect.im.message.nxin;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NxinExtensionProvider extends ExtensionElementProvider<PacketExtension> {

	public NxinExtensionProvider() {

	}

	@Override
	public PacketExtension parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException, SmackException  {
		NxinXmlExtension nxExtension = new NxinXmlExtension();
		StringBuffer sbBody = new StringBuffer();
		int eventType = 0;
		boolean bBreak = false;
		// Namespace counts are cumulative by depth, so a start tag writes only the declarations
		// beyond the count at the parent's depth.
		int nPreviousNamespaceCount = parser.getNamespaceCount(parser.getDepth());
		int nNamespaceCount = 0;
		// 将nxin元素内部的内容原样拼回xml文本
		while (!bBreak) {
			// Each next() advances one event, and the loop ends only on an end tag named nxin.
			// Events other than start tag, text and end tag are dropped.
			eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				sbBody.append("<" + parser.getName());
				nNamespaceCount = parser.getNamespaceCount(parser.getDepth());
				// Declarations made on this element are the indices from the parent depth's count
				// up to this depth's count; for example, counts 1 and 3 write declarations 1 and
				// 2.
				int i = parser.getNamespaceCount(parser.getDepth() - 1);
				for (; i < nNamespaceCount; i++) {
					if (parser.getNamespacePrefix(i) != null)
						sbBody.append(
								"  xmlns:").append(
								parser.getNamespacePrefix(i)).append(
								"=\"").append(escapeXml(parser.getNamespaceUri(i)))
								.append("\"");
					else {
						sbBody.append("  xmlns=\"").append(escapeXml(parser.getNamespaceUri(i))).append("\"");
					}
				}
				for (i = 0; i < parser.getAttributeCount(); i++) {
					sbBody.append(" ").append(parser.getAttributeName(i)).append(
							"=").append("\"").append(
							escapeXml(parser.getAttributeValue(i))).append("\"");
				}
				nPreviousNamespaceCount = nNamespaceCount;
				sbBody.append('>');
			} else if (eventType == XmlPullParser.TEXT) {
				// getText returns decoded text, so it is escaped again before being written back
				// as markup.
				sbBody.append(escapeXml(parser.getText()));
			} else if (eventType == XmlPullParser.END_TAG) {

				// The closing nxin tag is not appended, so the body holds only the element's inner
				// content.
				if (parser.getName().equals(NxinProtocolKeys.ELEMENT_NXIN)) {
					bBreak = true;

				} else {
					sbBody.append("</" + parser.getName() + ">");
				}
			}
		}
		nxExtension.setBody(sbBody);
		return nxExtension;
	}

	/**
	 * Replaces the five XML special characters with entities, so a<b&c becomes a&lt;b&amp;c. A
	 * null value is returned unchanged.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
