// Stand-in for iFlytek MSC (com.iflytek.cloud.InitListener), not served by any registry.
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 means the engine object is ready. */
    void onInit(int code);
}
