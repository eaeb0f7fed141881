/*
 * Package-private class with no members, so it carries no behavior.
 */
package com.dorravex.OAConnect.im.chatservice;

class ChatServiceBase {

}
