/*
 * Merges the paging source and RemoteMediator load states into one LoadStates for refresh, prepend
 * and append. For each direction it keeps a RemoteMediatorState between calls. That state makes
 * the direction report Loading from the moment the mediator starts until the local source has also
 * loaded afterwards. invoke is meant to be called with each new CombinedLoadStates, and its result
 * depends on earlier calls through that stored state. computeNextState holds the transition table.
 */
package com.selrevik.video.tv.utils

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates

/**
 * Keeps the load state of each direction in sync with the state of the remote mediator.
 */
class LoadStateSync {
    /**
     * These hold the last state reported for each direction. They start as NotLoading without end
     * of pagination, and they are the fallback if no next state is computed.
     */
    private var refreshState: LoadState = LoadState.NotLoading(false)
    private var prependState: LoadState = LoadState.NotLoading(false)
    private var appendState: LoadState = LoadState.NotLoading(false)

    val refresh: LoadState get() = refreshState
    val prepend: LoadState get() = prependState
    val append: LoadState get() = appendState

    /**
     * Records where each direction stands in the mediator-then-source sequence. It carries over
     * from one invoke call to the next.
     */
    private var refreshRemoteState = RemoteMediatorState.NOT_LOADING
    private var prependRemoteState = RemoteMediatorState.NOT_LOADING
    private var appendRemoteState = RemoteMediatorState.NOT_LOADING


    operator fun invoke(
        loadStates: LoadStates,
        combinedLoadStates: CombinedLoadStates,
    ): LoadStates {
        val sync = this
        // The apply block stores both halves of the pair; the outer assignment then writes the
        // same state again, or keeps the previous one if the result is null.
        sync.refreshState = sync.computeNextState(
            state = combinedLoadStates.source.refresh,
            currentState = combinedLoadStates.source.refresh,
            remoteState = combinedLoadStates.mediator?.refresh,
            remoteRuntimeState = sync.refreshRemoteState
        )?.apply {
            sync.refreshState = first
            sync.refreshRemoteState = second
        }?.first ?: sync.refreshState

        // Prepend, like append below, passes the source refresh state as state. Its transitions
        // therefore wait on the source refresh, and the source prepend state is only passed
        // through when there is no mediator.
        sync.prependState = sync.computeNextState(
            state = combinedLoadStates.source.refresh,
            currentState = combinedLoadStates.source.prepend,
            remoteState = combinedLoadStates.mediator?.prepend,
            remoteRuntimeState = sync.prependRemoteState
        )?.apply {
            sync.prependState = first
            sync.prependRemoteState = second
        }?.first ?: sync.prependState

        sync.appendState = sync.computeNextState(
            state = combinedLoadStates.source.refresh,
            currentState = combinedLoadStates.source.append,
            remoteState = combinedLoadStates.mediator?.append,
            remoteRuntimeState = sync.appendRemoteState
        )?.apply {
            sync.appendState = first
            sync.appendRemoteState = second
        }?.first ?: sync.appendState

        return LoadStates(
            refresh = sync.refreshState,
            prepend = sync.prependState,
            append = sync.appendState
        )
    }

    /**
     * 计算下一个状态
     */
    private fun computeNextState(
        state: LoadState,
        currentState: LoadState,
        remoteState: LoadState?,
        remoteRuntimeState: RemoteMediatorState,
    ): Pair<LoadState, RemoteMediatorState>? {
        // remoteMediator can be null if RemoteMediator is not set for paging
        // otherwise the mediator state of the same direction is considered
        if (remoteState == null) {
            // With no mediator, the source state passes through unchanged and the runtime state
            // resets.
            return currentState to RemoteMediatorState.NOT_LOADING
        }
        return when (remoteRuntimeState) {
            // From idle, a mediator Loading starts the sequence and a mediator Error is shown as
            // is. Anything else is shown as NotLoading, carrying the mediator's
            // endOfPaginationReached.
            RemoteMediatorState.NOT_LOADING -> when {
                remoteState is LoadState.Loading -> LoadState.Loading to RemoteMediatorState.REMOTE_STARTED
                remoteState is LoadState.Error -> remoteState to RemoteMediatorState.REMOTE_ERROR
                else -> LoadState.NotLoading(remoteState.endOfPaginationReached) to RemoteMediatorState.NOT_LOADING
            }

            // The direction stays Loading even after the mediator finishes, until the source
            // refresh reports Loading. A sample trace: the mediator reports Loading, which gives
            // REMOTE_STARTED and Loading. The mediator then reports NotLoading while the source is
            // idle, and the direction stays Loading. The source then reports Loading, which moves
            // to SOURCE_LOADING. Finally the source reports NotLoading, which gives NotLoading
            // with the mediator's end flag.
            RemoteMediatorState.REMOTE_STARTED -> when {
                remoteState is LoadState.Error -> remoteState to RemoteMediatorState.REMOTE_ERROR
                state is LoadState.Loading -> LoadState.Loading to RemoteMediatorState.SOURCE_LOADING
                else -> LoadState.Loading to RemoteMediatorState.REMOTE_STARTED
            }

            // After a mediator error, any non-error mediator state, including NotLoading, goes
            // back to REMOTE_STARTED. The direction then waits for a source load before it
            // finishes.
            RemoteMediatorState.REMOTE_ERROR -> when {
                remoteState is LoadState.Error -> remoteState to RemoteMediatorState.REMOTE_ERROR
                else -> LoadState.Loading to RemoteMediatorState.REMOTE_STARTED
            }

            // A source error is checked before a mediator error, so the source error wins when
            // both are present.
            RemoteMediatorState.SOURCE_LOADING -> when {
                state is LoadState.Error -> state to RemoteMediatorState.SOURCE_ERROR
                remoteState is LoadState.Error -> remoteState to RemoteMediatorState.REMOTE_ERROR
                state is LoadState.NotLoading -> LoadState.NotLoading(remoteState.endOfPaginationReached) to RemoteMediatorState.NOT_LOADING
                else -> LoadState.Loading to RemoteMediatorState.SOURCE_LOADING
            }

            // Once the source error clears, the source state is passed through as is and the state
            // returns to SOURCE_LOADING. A later NotLoading from the source then completes through
            // that branch.
            RemoteMediatorState.SOURCE_ERROR -> when {
                state is LoadState.Error -> state to RemoteMediatorState.SOURCE_ERROR
                else -> state to RemoteMediatorState.SOURCE_LOADING
            }
        }
    }
}
