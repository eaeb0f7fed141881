/*
 * Adapts download-style progress reports to an upload progress listener of BaseUploadFragment,
 * passing the current and total counts on unchanged; a null listener makes each report a no-op.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.task.okhttphelper.progress.DownloadProgressCallback;

class ProgressListener implements DownloadProgressCallback {
  final BaseUploadFragment outer;

  final BaseUploadFragment.OnUploadProgressListener listener;

  ProgressListener(BaseUploadFragment outer, BaseUploadFragment.OnUploadProgressListener listener) {
    this.outer = outer;
    this.listener = listener;
  }

  @Override
  public void onProgress(long current, long total) {
    BaseUploadFragment.OnUploadProgressListener progressListener = listener;
    if (progressListener != null) {
      progressListener.onProgress(current, total);
    }
  }
}
