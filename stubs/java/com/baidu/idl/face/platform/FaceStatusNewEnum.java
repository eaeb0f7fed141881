// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.FaceStatusNewEnum), not served by any registry.
package com.baidu.idl.face.platform;

/**
 * How a liveness check ended.
 */
public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout
}
