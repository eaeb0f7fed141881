/*
 * Carries a network result to wherever it is posted, and there calls onPostExecute on the
 * callback's owner with that callback's request code.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.network.AsyncTaskMessage;

class PostExecuteRunnable implements Runnable {
  final StringResponseCallback outer;

  final AsyncTaskMessage message;

  PostExecuteRunnable(StringResponseCallback outer, AsyncTaskMessage message) {
    this.outer = outer;
    this.message = message;
  }

  @Override
  public void run() {
    StringResponseCallback callback = this.outer;
    callback.owner.onPostExecute(callback.requestCode, message);
  }
}
