/*
 * Five constants: content, no more, loading, error and empty content.
 */
package app.content

enum class FooterLoadState{
    CONTENT, NO_MORE, LOADING, ERROR,CONTENT_EMPTY
}
