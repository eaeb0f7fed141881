/*
 * Abstract hooks for playback start, stop and completion; subclasses implement all three.
 */
package com.dorravex.OAConnect.manager.bll.audio;

public abstract class PlaybackListener {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onComplete();
}
