package com.dorravex.OAConnect.data;

/**
 * Where an image list comes from: the local file path or the network url.
 */
public enum ImagePathSource {
    path, net
}
