package com.dorravex.OAConnect.manager.bll.search;

/**
 * The group of a search result, by its name: the kind of thing found, or the "see more" row.
 */
public enum SearchGroupEnum {
    user,
    room,
    organization,
    public_account,
    chat,
    groupChat,
    publicAccountChat,
    seeMore
}
