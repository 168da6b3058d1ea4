package app.tv.loading

/**
 * These are the states passed to the loading view's showPage, such as LOADING when a reload
 * starts.
 */
enum class PageState {
    /**
     * A when expression over PageState must handle any state added here.
     */
    EMPTY, LOADING, CONTENT, RELOAD, ERROR, NONE
}
