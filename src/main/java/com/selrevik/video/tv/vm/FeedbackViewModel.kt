/*
 * Gathers recent log and crash files into one zip inside the xlog directory and starts a feedback
 * upload with it. buildLogZip picks the files and flushes the log appender, then hands the list to
 * compressLogs. compressLogs writes logsZip.zip there, replacing any earlier copy, and returns its
 * path or null. submitFeedback builds the zip on the calling thread. Only when a path comes back
 * does it clear uploadPending and launch FeedbackSubmitLoader in the view model's scope with the
 * LiveData it returns. The companion members are shared by every instance.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.utils.StoragePaths
import com.tencent.mars.xlog.Log
import util.CollectionUtils
import kotlinx.coroutines.launch
import app.coroutine.AppDispatchers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Arrays
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FeedbackViewModel : ViewModel() {

    companion object {
        var uploadPending = false
        var autoUploadDescription = "TV Auto upload last crash or anr."

        /**
         * Returns the absolute path of the written zip, or null for an empty list or when any step
         * throws, because the path is assigned only after the stream has closed.
         */
        fun compressLogs(logFiles: ArrayList<File?>): String? {
            if (logFiles.isEmpty()) {
                return null
            }
            var zipResultPath: String? = null
            val buffer = ByteArray(1024)
            try {
                val xlogPath = File(StoragePaths.xlogDir)
                val zipOutputPath =
                    xlogPath.absolutePath + File.separator + "logsZip.zip"
                val out = File(zipOutputPath)
                // Deleting first means each call writes a fresh archive, so a zip from an earlier
                // feedback is never extended.
                if (out.exists()) {
                    out.delete()
                }
                out.createNewFile()
                val fileOutputStream = FileOutputStream(zipOutputPath)
                val zos = ZipOutputStream(fileOutputStream)
                for (sourceFile in logFiles) {
                    // Null, missing and non-regular entries are skipped without failing the rest
                    // of the list.
                    if (sourceFile == null || !sourceFile.exists()) continue
                    if (!sourceFile.isFile) continue
                    // Entries are named by file name alone, so two sources with the same name make
                    // putNextEntry throw, and the catch turns that into a null result.
                    val entry: ZipEntry =
                        ZipEntry(sourceFile.name)
                    zos.putNextEntry(entry)
                    val fis = FileInputStream(sourceFile)
                    var len: Int
                    // read returns -1 at end of file, so the loop stops once no bytes remain.
                    while (fis.read(buffer).also { len = it } > 0) {
                        zos.write(buffer, 0, len)
                    }
                    fis.close()
                }
                zos.closeEntry()
                zos.close()
                zipResultPath = out.absolutePath
            } catch (e: Exception) {
                Log.e("FeedbackViewModel", "compress logs file error = " + e.message)
            }

            return zipResultPath
        }

        fun buildLogZip(): String? {
            try {
                val mLogFileArray: ArrayList<File?> = ArrayList()
                val xlog = File(StoragePaths.xlogDir)
                val xcrash = File(StoragePaths.xcrashDir)
                val exLog = xlog.absolutePath + File.separator + "logs.txt"
                // Without the xlog directory no zip is made, even if crash files exist.
                if (!xlog.exists()) {
                    return null
                }

                // The zip that compressLogs writes into this directory is no log.
                val xlogList = xlog.listFiles { _, name -> name != "logsZip.zip" }
                if (xlogList != null) {
                    Arrays.sort(xlogList, FunctionComparator(NewestFirstComparator))
                    // only the three newest xlog files that stay under the size limit
                    for (i in xlogList.indices) {
                        if (i >= 3) {
                            break
                        }

                        // The limit is 1000 * 1000 * 3.5 = 3,500,000 bytes, compared with
                        // File.length.
                        if (xlogList[i].length() < 1000 * 1000 * 3.5) {
                            mLogFileArray.add(xlogList[i])
                        }
                    }
                }
                val xcrashList = xcrash.listFiles()
                if (xcrashList != null) {
                    Arrays.sort(xcrashList, FunctionComparator(NewestFirstFileComparator))
                    // Every crash file is added, newest first, with no count or size limit.
                    mLogFileArray.addAll(xcrashList)
                }
                if (!CollectionUtils.isBlank(exLog)) {
                    val exLogFile = File(exLog)
                    if (exLogFile.exists()) {
                        if (exLogFile.length() < 1000 * 1000 * 3.5) {
                            mLogFileArray.add(exLogFile)
                        }
                    }
                }
                // Flushes buffered log entries so the xlog files read during compression contain
                // them.
                Log.appenderFlush(true)
                return compressLogs(mLogFileArray)
            } catch (e: Exception) {
                Log.e("FeedbackViewModel", "compress logs file error = $e")
            }
            return null
        }

        fun submitFeedback(
            viewModel: FeedbackViewModel,
            description: String
        ): MutableLiveData<ApiResponse<BaseResponse>> {
            val data = MutableLiveData<ApiResponse<BaseResponse>>()
            // When no zip is built, nothing is launched, uploadPending keeps its value and the
            // returned LiveData never receives a value.
            buildLogZip()?.let {
                uploadPending = false
                // Started on the main thread: the loader switches to a background dispatcher itself
                // and sets the LiveData afterwards, which fails off the main thread.
                viewModel.viewModelScope.launch {
                    FeedbackSubmitLoader.submit(
                        liveData = data,
                        pathname = it,
                        desc = description,
                        contact = "",
                    )
                }
            }
            return data
        }

        /**
         * Orders by lastModified, newest first: with file1 at 100 and file2 at 200 it compares 200
         * with 100, gets a positive value, and file2 sorts first. Both arguments must be non-null.
         */
        private object NewestFirstComparator : (File?, File?) -> Int {
            override fun invoke(file1: File?, file2: File?): Int {
                return file2!!.lastModified().compareTo(file1!!.lastModified())
            }
        }

        private object NewestFirstFileComparator : (File?, File?) -> Int {
            override fun invoke(file1: File?, file2: File?): Int {
                return file2!!.lastModified().compareTo(file1!!.lastModified())
            }
        }

    }
}
