/*
 * A StorageKey whose equality and hash come only from the wrapped File, so keys for equal paths
 * match.
 */
package app.storage

import java.io.File

class FileKey(val file:File) : StorageKey {

    override fun equals(other: Any?): Boolean {
        if (other==null||other !is FileKey){
            return false
        }
        return other.file == this.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }
}
