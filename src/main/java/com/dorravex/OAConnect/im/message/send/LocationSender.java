/*
 * Sends a location message whose content is the "longitude,latitude" pair and whose property is
 * the address; prepare builds, announces, saves and sends it, and send splits the pair back out
 * for sendMessage.
 */
package com.dorravex.OAConnect.im.message.send;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;

public class LocationSender extends BaseChatSender {
    private String longitude;// 经度
    private String latitude;// 纬度
    private String address;// 地址
    private String position;// 经度，纬度

    private static LocationSender instance;

    public LocationSender(BaseChatEnumType chatType) {
        super(chatType);
    }

    /**
     * Created once with the first chatType; later calls reuse it.
     */
    public static LocationSender getInstance(BaseChatEnumType chatType) {
        if (instance == null) {
            instance = new LocationSender(chatType);
        }
        return instance;
    }

    public LocationSender(String sender, String receiver, String longitude, String latitude, String address, BaseChatEnumType chatType) {
        super(sender, receiver);
        this.longitude = longitude;
        this.latitude = latitude;
        // For example longitude 116.40 and latitude 39.90 give "116.40,39.90", which send later
        // splits on the comma.
        this.position = longitude + "," + latitude;
        this.address = address;
        this.chatType = chatType;
    }

    @Override
    public void upload(BaseChatMessage messageModel) {

    }

    @Override
    public void prepare() {
        BaseChatMessage baseChatMessage = buildMessage(position, NxinChatMessageTypeEnum.location, "", address, "", "");
        notifyEvent(SendChatMsgEvent.sendProgressType, baseChatMessage);
        saveMessage(baseChatMessage);
        send(baseChatMessage);
    }

    @Override
    public void send(BaseChatMessage messageModel) {
        // position[0] is the longitude and position[1] the latitude; content without a comma
        // leaves only one element, so reading position[1] throws ArrayIndexOutOfBoundsException.
        String[] position = messageModel.getmsg_content().split(",");
        sendMessage(messageModel, position[0], position[1]);
    }
}
