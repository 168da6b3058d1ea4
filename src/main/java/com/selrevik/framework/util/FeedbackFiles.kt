package com.selrevik.framework.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * File helpers for the log, crash, update and ad files.
 */
object FeedbackFiles {

    @JvmStatic
    fun createDirs(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    /**
     * True when both files name the same path once resolved; a null on either side is never the
     * same.
     */
    @JvmStatic
    fun isSameFile(a: File?, b: File?): Boolean {
        if (a == null || b == null) return false
        return try {
            // Canonical paths resolve ".." and symbolic links. The fallback compares absolute
            // paths, which resolve neither.
            a.canonicalPath == b.canonicalPath
        } catch (e: java.io.IOException) {
            a.absolutePath == b.absolutePath
        }
    }

    /**
     * Creates the parent directories and the empty file when it does not exist yet.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun ensureFile(file: File) {
        if (file.exists()) {
            return
        }
        // The result is ignored. A directory that could not be made shows up as createNewFile
        // throwing IOException.
        file.parentFile?.let { createDirs(it) }
        // createNewFile returns false when the file appeared in the meantime, and that still
        // counts as success.
        if (!file.createNewFile() && !file.exists()) {
            throw IOException("create file failed: $file")
        }
    }

    @JvmStatic
    fun delete(file: File): Boolean = deleteRecursively(file)

    @JvmStatic
    fun deleteFile(file: File): Boolean = deleteRecursively(file)

    @JvmStatic
    fun removeFile(file: File): Boolean = deleteRecursively(file)

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun clearDirectory(dir: File) {
        if (!dir.exists()) {
            return
        }
        if (!dir.isDirectory) {
            throw IOException("$dir is not a directory")
        }
        // listFiles returns null on an I/O error.
        val children = dir.listFiles() ?: throw IOException("can not list $dir")
        for (child in children) {
            // Stops at the first child that can not be deleted. The children before it are already
            // gone.
            if (!child.deleteRecursively()) {
                throw IOException("can not delete $child")
            }
        }
    }

    /**
     * Copies a file, or a directory with everything inside it.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(from: File, to: File) {
        // overwrite replaces existing files under to. The first file that fails to copy throws.
        from.copyRecursively(to, overwrite = true)
    }

    @JvmStatic
    fun getDirSize(file: File): Long {
        if (!file.exists()) {
            return 0L
        }
        if (!file.isDirectory) {
            return file.length()
        }
        // Recurses into nested directories. A directory that can not be listed counts as 0 bytes.
        return file.listFiles()?.sumOf { getDirSize(it) } ?: 0L
    }

    /**
     * Writes the whole stream to file (replacing it) and closes the stream; false on any failure.
     */
    @JvmStatic
    fun saveStream(inputStream: InputStream, file: File): Boolean {
        return try {
            file.parentFile?.let { createDirs(it) }
            inputStream.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            // Removes the partial file, so a failed write does not look complete.
            file.delete()
            false
        }
    }

    @JvmStatic
    fun writeStream(inputStream: InputStream, file: File): Boolean = saveStream(inputStream, file)
}
