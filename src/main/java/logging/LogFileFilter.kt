package logging

import java.io.File
import java.io.FilenameFilter

/**
 * Kind 0 accepts names starting with ".ae"; any other kind accepts names ending with ".xlog".
 */
class LogFileFilter(@JvmField val kind: Int) : FilenameFilter {
    /**
     * The directory is ignored and only the file name decides; matching is case-sensitive.
     */
    override fun accept(dir: File?, name: String): Boolean {
        return when (kind) {
            0 -> {
                name.startsWith(".ae")
            }

            else -> {
                name.endsWith(".xlog")
            }
        }
    }
}
