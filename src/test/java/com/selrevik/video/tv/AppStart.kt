package com.selrevik.video.tv

import android.app.Activity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test suite): starts the app at its launcher and
 * follows it from screen to screen, printing what each shows and writing target/start-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class AppStart {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            println("server stand-in: " + Launcher.server.baseUrl())
        }
    }

    private fun show(activity: Activity, n: Int) {
        val root = activity.window.decorView
        println("screen $n: " + activity.javaClass.name)
        println("  texts: " + Launcher.visibleTexts(root))
        println("  png: " + Launcher.writePng(root, "start-$n.png"))
    }

    @Test
    fun start() {
        // The start.seconds property, default 10, is how long to wait for each next screen.
        val seconds = System.getProperty("start.seconds", "10").toLong()
        var activity = Launcher.start()
        // At most three screens, ending early when one starts nothing.
        for (n in 1..3) {
            // Peeking leaves the intent queued, so nextStartedActivity below still gets it.
            Launcher.runUntil(seconds * 1000) { shadowOf(activity).peekNextStartedActivity() != null }
            show(activity, n)
            // When no activity was started within the wait, the run ends here.
            val next = shadowOf(activity).nextStartedActivity ?: return
            activity = Launcher.start(next)
        }
    }
}
