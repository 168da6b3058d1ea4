package com.selrevik.video.tv

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test suite): starts the app at its launcher,
 * prints what the screen shows and writes target/start.png.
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

    @Test
    fun start() {
        var activity = Launcher.start()
        val seconds = System.getProperty("start.seconds", "8").toLong()
        Launcher.runUntil(seconds * 1000) { false }
        val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        if (started != null) {
            println("started: " + started.component?.className)
        }
        val root = activity.window.decorView
        println("activity: " + activity.javaClass.name)
        println("texts: " + Launcher.visibleTexts(root))
        println("png: " + Launcher.writePng(root, "start.png"))
    }
}
