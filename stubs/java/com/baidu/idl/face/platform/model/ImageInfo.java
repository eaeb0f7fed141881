// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.model.ImageInfo), not served by any registry.
package com.baidu.idl.face.platform.model;

/**
 * One captured face picture. The stand-in check captures none.
 */
public class ImageInfo {
}
