/*
 * Periodic task that flushes GroupEventBatcher once no message id has arrived for longer than
 * idleTimeout. After the flush it shuts down the batcher's executor and clears it, so the next add
 * schedules a fresh one.
 */
package com.dorravex.OAConnect.im.chatservice.batch;

import com.solvotro.base.util.LogUtils;

class BatchIdleFlushTask implements Runnable {
    BatchIdleFlushTask(GroupEventBatcher batcher) {
        batchReads = batcher;
    }

    public void run() {
        // Holding the batcher's lock keeps adds from running during a flush.
        synchronized (batchReads.lock) {
            final long runTime = System.currentTimeMillis();

            LogUtils.info(batchReads.initTag() + "----runTimer--" + (runTime - batchReads.lastReceivedTime));

            if (runTime - batchReads.lastReceivedTime > batchReads.idleTimeout) {
                batchReads.flushAll();
                if(batchReads.executor!=null){
                    batchReads.executor.shutdown();
                    batchReads.executor = null;
                }
            }
        }
    }

    final GroupEventBatcher batchReads;
}
