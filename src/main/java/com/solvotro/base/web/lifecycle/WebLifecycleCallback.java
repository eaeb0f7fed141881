/*
 * Receives a host's back-press, lifecycle, new-intent and activity-result events; each handler
 * returns a boolean.
 */
package com.solvotro.base.web.lifecycle;

import android.content.Intent;

/**
 * @class describe Web视图生命周期回调接口
 */
public interface WebLifecycleCallback {
    boolean onBackPressed();

    boolean onResume();

    boolean onPause();

    boolean onDestroy();

    boolean onNewIntent(Intent intent);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
