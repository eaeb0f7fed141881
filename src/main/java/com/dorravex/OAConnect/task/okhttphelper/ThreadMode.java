package com.dorravex.OAConnect.task.okhttphelper;

/**
 * Where an enqueued request's callback runs: on the main thread, or on OkHttp's own thread.
 */
public enum ThreadMode {
    MAIN,
    BACKGROUND
}
