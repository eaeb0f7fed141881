/*
 * Runs the empty view's click callback, if one is set, when the delayed retry posted by
 * EmptyViewClickListener fires.
 */
package com.dorravex.OAConnect.view;

class EmptyRetryRunnable implements Runnable {
    final EmptyViewClickListener owner;

    EmptyRetryRunnable(EmptyViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.emptyView.emptyClickCallback != null) {
            owner.emptyView.emptyClickCallback.onClickCallback();
        }
    }
}
