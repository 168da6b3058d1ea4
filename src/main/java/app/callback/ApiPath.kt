/*
 * Declares two no-argument callbacks, onStart and onFinish, for implementers.
 */
package app.callback

interface ApiPath {
    fun onStart()

    fun onFinish()
}
