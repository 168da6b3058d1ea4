/*
 * Gathers stateless helpers: a run-length penalty over a ByteMatrix, argument checks that throw
 * standard exceptions with messages built through Preconditions.format, recursive file deletion
 * and traversal, first and last element lookups, and mapping of primitive classes to their wrapper
 * classes. The object holds no state, so calls need no order, and checkElementIndex and
 * checkPositionIndexes share checkSizeMessage for their wording.
 */
package app.common

import com.selrevik.framework.util.Preconditions
import com.facebook.common.file.FileTreeVisitor
import com.google.zxing.qrcode.encoder.ByteMatrix
import java.io.File
import java.util.function.Predicate

object CommonUtils {

    /**
     * Scans each row when horizontal, otherwise each column, and scores every run of five or more
     * equal cells as 3 plus one per cell beyond five; a run of 7 adds 3 + 2 = 5, and runs of 5 and
     * 6 in one line add 3 + 4 = 7.
     */
    fun computePenalty(matrix: ByteMatrix, isHorizontal: Boolean): Int {
        val outerTotal = if (isHorizontal) matrix.height else matrix.width
        val numTheSame = if (isHorizontal) matrix.width else matrix.height
        var result = 0
        for (j in 0 until outerTotal) {
            var theSame = 0
            var prevBit: Byte = -1
            for (i in 0 until numTheSame) {
                val bit = if (isHorizontal) matrix.array[j][i] else matrix.array[i][j]
                if (bit == prevBit) {
                    theSame++
                } else {
                    // Runs of five or more equal bits add a penalty.
                    if (theSame >= 5) {
                        result += 3 + (theSame - 5)
                    }
                    // Start a new run.
                    prevBit = bit
                    theSame = 1
                }
            }
            // A run that reaches the end of the line is never closed by a changing bit, so it is
            // scored here.
            if (theSame >= 5) {
                result += 3 + (theSame - 5)
            }
        }
        return result
    }
    /**
     * Builds a message for an out-of-range index; a negative index is reported before the size is
     * checked, so the negative-size exception is thrown only when the index is non-negative.
     */
    fun checkSizeMessage(index: Int, size: Int, desc: String): String {
        return if (index < 0) {
            Preconditions.format("%s (%s) must not be negative", desc, index)
        }else if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }else{
            Preconditions.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    fun checkIndex(index: Int, size: Int) {
        // Valid indexes are 0 until size, so for size 0 every index fails; index 0 gives "index
        // (0) must be less than size (0)".
        if (index < 0 || index >= size) {
            val desc = if (index < 0) {
                Preconditions.format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size");
            } else { // index >= size
                Preconditions.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw IndexOutOfBoundsException(desc)
        }
    }
    fun checkNotNullElements(vararg array: Any?) {
        for (i in array.indices) {
            if (array[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    fun checkNotNull(reference: Any?, errorMessage: String?) {
        if (reference == null) {
            throw NullPointerException(errorMessage)
        }
    }

    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(checkSizeMessage(index, size, "index"))
        }
    }

    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // The message names the first failing bound, checking start and then end, and reports an
        // inverted range only when both lie within 0..size; start 4, end 2, size 5 gives "end
        // index (2) must not be less than start index (4)".
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start < 0 || start > size) {
                    checkSizeMessage(start, size, "start index");
                } else if (end < 0 || end > size) {
                    checkSizeMessage(end, size, "end index");
                } else {
                    Preconditions.format(
                        "end index (%s) must not be less than start index (%s)", end, start
                    );
                }
            );
        }
    }

    fun checkState(expression: Boolean, errorMessage: String?){
        if (!expression) {
            throw IllegalStateException(errorMessage)
        }
    }
    fun deleteRecursively(file: File): Boolean {
        // Children are deleted before the directory itself, since a non-empty directory cannot be
        // deleted; their results are ignored, only this file's delete() result is returned, and a
        // null listing skips the children.
        if (file.isDirectory) {
            val files = file.listFiles()
            files?.let {
                for (child in it) {
                    deleteRecursively(child)
                }
            }
        }
        return file.delete()
    }
    
    fun firstNonNull(first: Any?, second: Any?): Any {
        return first ?: second ?: throw NullPointerException("Both parameters are null")
    }

    fun firstOrDefault(collection: Collection<*>, default: String): Any? {
        val iterator = collection.iterator()
        // The default is returned only for an empty collection; a null first element is returned
        // as is.
        if (iterator.hasNext()) {
            return iterator.next()
        } else {
            return default
        }
    }
    
    fun lastElement(iterable: Iterable<*>): Any? {
        return when (iterable) {
            is List<*> -> if (iterable.isEmpty()) throw NoSuchElementException() else iterable[iterable.size - 1]
            else -> {
                // On an empty non-list iterable this first next() call throws, as the list branch
                // does with NoSuchElementException.
                val iterator = iterable.iterator()
                var last = iterator.next()
                while (iterator.hasNext()) {
                    last = iterator.next()
                }
                last
            }
        }
    }
    
    fun List<*>.lastOrNull(): Any? {
        if (isEmpty()) return null
        if (this is List<*>) return this[size - 1]
        val iterator = this.iterator()
        if (!iterator.hasNext()) return null
        var last = iterator.next()
        while (iterator.hasNext()) {
            last = iterator.next()
        }
        return last
    }
    
    // Writes the text as UTF-8; failures are ignored.
    fun File.writeText(text: String) {
        try {
            writeBytes(text.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
        }
    }

    fun removeMatchingInRange(list: MutableList<Any?>, predicate: Predicate<Any?>, fromIndex: Int, toIndex: Int) {
        // Walks from the end down to just after toIndex, so each removal shifts only items already
        // visited.
        for (i in list.size - 1 downTo toIndex + 1) {
            if (predicate.test(list[i])) {
                list.removeAt(i)
            }
        }

        for (j in toIndex - 1 downTo fromIndex) {
            list.removeAt(j)
        }
    }
    fun walkFiles(root: File, onVisited: FileTreeVisitor) {
        // Every directory gets preVisitDirectory before its contents and postVisitDirectory after
        // them, depth first; when listFiles returns null, the visitor still receives both calls
        // with no files between them.
        onVisited.preVisitDirectory(root)
        root.listFiles()?.forEach {
            if (it.isDirectory) {
                walkFiles(it, onVisited)
            } else {
                onVisited.visitFile(it)
            }
        }
        onVisited.postVisitDirectory(root)
    }
    fun boxedType(primitiveType: Class<*>): Class<*> {
        // Maps each primitive class, void included, to its wrapper, such as int to Integer; any
        // other class is returned unchanged.
        return when (primitiveType) {
            Int::class.javaPrimitiveType -> Int::class.javaObjectType
            Float::class.javaPrimitiveType -> Float::class.javaObjectType
            Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
            Double::class.javaPrimitiveType -> Double::class.javaObjectType
            Long::class.javaPrimitiveType -> Long::class.javaObjectType
            Char::class.javaPrimitiveType -> Char::class.javaObjectType
            Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            Short::class.javaPrimitiveType -> Short::class.javaObjectType
            Void.TYPE -> Void::class.java
            else -> primitiveType
        }
    }
}
