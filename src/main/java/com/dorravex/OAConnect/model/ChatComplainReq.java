package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.network.domain.BaseRequestDomainModel;

import java.util.List;

/**
 * The domains of a chat complaint (code 103105): whom it is about, the text and the screenshots.
 */
public class ChatComplainReq extends BaseRequestDomainModel {
    /** 0: a contact, 1: a group. */
    public int type;
    /** The contact's jid or the group's room id. */
    public String targetId;
    public String content;
    public List<ImageModel> imageList;
}
