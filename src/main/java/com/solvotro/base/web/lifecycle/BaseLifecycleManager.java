/*
 * Lets a lifecycle handler override only the events it cares about; every hook here returns false,
 * which leaves the event to the caller.
 */
package com.solvotro.base.web.lifecycle;

import android.content.Intent;

import com.solvotro.base.data.db.BaseDao;

/**
 * @class describe Web视图生命周期的默认实现：都不处理，返回false。
 */
public abstract class BaseLifecycleManager extends BaseDao implements WebLifecycleCallback {

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
