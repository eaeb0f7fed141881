/*
 * A serializable command attached to a public-account message. It holds a name, a type, a value, a
 * title and a separate type field. All start as "" and are reached through plain getters and
 * setters.
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class PublicAccountMessageCommandModel implements Serializable {

    /**
     * commandType and type are separate fields; setting one leaves the other unchanged.
     */
    public String commandName = "";
    public String commandType = "";
    public String commandValue = "";
    public String title = "";
    public String type = "";

    public String getCommandName() {
        return commandName;
    }

    public String getCommandType() {
        return commandType;
    }

    public String getCommandValue() {
        return commandValue;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public void setCommandValue(String commandValue) {
        this.commandValue = commandValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
