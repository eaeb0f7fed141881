/*
 * A Serializable bundle of five public string fields, each starting empty and accessed directly.
 */
package com.dorravex.OAConnect.model.webview;

import java.io.Serializable;

public class VideoModel implements Serializable {

    public String bucket = "";
    public String fileName = "";
    public String path = "";
    public String queueName = "";
    public String token = "";
}
