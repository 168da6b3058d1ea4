/*
 * Sealed list update messages: Remove carries one optional item, RemoveList and RemoveFailed carry
 * collections, the others carry nothing.
 */
package com.selrevik.video.tv.vm

sealed class ListUpdate<T> {

    class Clear<T>() : ListUpdate<T>()

    data class Remove<T>(val data: T? = null) : ListUpdate<T>()

    class DeleteFailedAction<T>() : ListUpdate<T>()

    data class RemoveList<T>(val data: Collection<T>) : ListUpdate<T>()

    data class RemoveFailed<T>(val data: Collection<T>) : ListUpdate<T>()

}
