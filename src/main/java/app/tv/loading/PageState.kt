package app.tv.loading

/**
 * These are the states passed to the loading view's controller, such as LOADING when a reload
 * starts.
 */
enum class PageState {
    EMPTY, LOADING, CONTENT, RELOAD, ERROR, NONE
}
