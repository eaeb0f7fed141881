/*
 * Ends NoteRecordFragment's refresh spinner when run; onRefresh posts it with a 600 ms delay.
 */
package com.dorravex.OAConnect.ui.note.adapter;

class RefreshTask implements Runnable {
    final NoteRecordFragment fragment;

    RefreshTask(NoteRecordFragment noteRecordFragment) {
        this.fragment = noteRecordFragment;
    }

    @Override
    public void run() {
        fragment.stopRefreshing();
    }
}
