/*
 * Base for Smack packet extensions that report one shared element name and namespace; subclasses
 * put their fields into the attributes map and build their own XML.
 */
package com.dorravex.OAConnect.im.message;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;

public class BasePacketExtension implements PacketExtension {

	
	public BasePacketExtension(){
		
	}


	public static String elementName = "dbnTalk";
	public static String namespace = "www.dorravex.com.cn";


	/**
	 * This field is static, so one value is shared by every instance; the GroupRequestPacket
	 * static block sets it when that class loads.
	 */
	public static String groupTag = "";
	private String fromJid = "";

	public Map<String, String> attributes = new HashMap<String, String>();


	public String getFromJid() {
		return fromJid;
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String getNamespace() {
		return namespace;
	}


	@Override
	public String toXML() {
		return null;
	}

}
