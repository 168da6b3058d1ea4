package com.selrevik.video.tv.utils

/**
 * Static states of the mediator while it's running.
 */
public enum class RemoteMediatorState {
    /**
     * NOT_LOADING is the start state and the state reached after a source load completes or when
     * there is no mediator.
     */
    NOT_LOADING,
    REMOTE_STARTED,
    REMOTE_ERROR,
    SOURCE_LOADING,
    SOURCE_ERROR
}
