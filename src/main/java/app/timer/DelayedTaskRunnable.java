/*
 * Once-a-second check that stops the notifier's scheduler after no message has been saved for
 * longer than delayMillis; it reads both fields under the notifier's lock.
 */
package app.timer;

class DelayedTaskRunnable implements Runnable {
    final OfflineMessageNotifier notifier;
     DelayedTaskRunnable(OfflineMessageNotifier notifier){
         this.notifier = notifier;
    }

    @Override
    public void run() {
        synchronized (notifier.lock) {
            // 检查距离上次更新到现在的时间是否超过设定时间
            if (System.currentTimeMillis() - notifier.lastUpdateTime > notifier.delayMillis) {
                notifier.stopScheduler();
            }
        }
    }
}
