/*
 * Calls DataSyncTask.sync with no error handling, so exceptions reach the caller.
 */
package com.selrevik.video.tv.vm

suspend fun runDataSync() {
    DataSyncTask.sync()
}
