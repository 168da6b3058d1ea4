package com.selrevik.video.tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selrevik.video.tv.page.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/**
 * Starts the app the way a user does: the server stand-in first (its URL through the api.base.url
 * setting), then the activity the launcher resolves, with the main looper running.
 */
object Launcher {

    val server: StubServer by lazy {
        // Lazy, so the server starts and api.base.url is set once per JVM, on first access.
        StubServer.start(0).also { System.setProperty("api.base.url", it.baseUrl()) }
    }

    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName)
        // single() fails unless exactly one launcher activity is declared for the package.
        val info = context.packageManager.queryIntentActivities(query, 0).single().activityInfo
        // The intent carries FLAG_ACTIVITY_NEW_TASK, as a launcher start does.
        return Intent(query).setClassName(info.packageName, info.name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    fun start(): Activity = start(launcherIntent())

    /**
     * Controllers of started activities, so later calls can pause, stop and destroy them.
     */
    private val screens = mutableListOf<ActivityController<Activity>>()

    /** Starts [intent]'s activity; screens that finished meanwhile are destroyed first, as the platform does. */
    fun start(intent: Intent): Activity {
        // Drops controllers from an earlier test, since Robolectric gives each test a new
        // application.
        screens.removeAll { it.get().application !== RuntimeEnvironment.getApplication() }
        // Finished screens are paused, stopped and destroyed, then removed.
        screens.removeAll { it.get().isFinishing.also { done -> if (done) it.pause().stop().destroy() } }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    /** The Back key, then what the system does with the finished activity: pause, stop, destroy. */
    fun leave(activity: Activity) {
        // Down then up, as a real key press arrives.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        // Fails when Back did not finish the activity.
        check(activity.isFinishing)
        val screen = screens.single { it.get() === activity }
        screens.remove(screen)
        // The looper runs for 1 s between pause and stop, so posted work can land.
        screen.pause().also { runUntil(1_000) { false } }.stop().destroy()
    }

    /** The user leaves [activity] for [ms] (pause, the looper running meanwhile) and returns to it (resume). */
    fun away(activity: Activity, ms: Long) {
        val screen = screens.single { it.get() === activity }
        screen.pause().also { runUntil(ms) { false } }.resume()
    }

    /** Waits for the next activity [from] starts and returns its intent. */
    fun next(from: Activity, timeoutMs: Long = 20_000): Intent {
        var next: Intent? = null
        // nextStartedActivity consumes each intent, so every call sees the next one.
        check(runUntil(timeoutMs) { shadowOf(from).nextStartedActivity?.also { next = it } != null }) {
            "${from.javaClass.simpleName} started nothing"
        }
        return next!!
    }

    /** Waits until [from] starts [screen], passing over the other activities it starts, and returns its intent. */
    fun next(from: Activity, screen: Class<*>, timeoutMs: Long = 15_000): Intent {
        var next: Intent? = null
        check(runUntil(timeoutMs) {
            // Intents before the match are consumed and dropped; those after it stay queued.
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
                ?.also { next = it } != null
        }) { "${from.javaClass.simpleName} started no ${screen.simpleName}" }
        return next!!
    }

    /** Home as the launcher and splash open it. */
    fun startHome(): MainActivity = start(next(start())) as MainActivity

    /**
     * Runs the main looper with its clock in step with real time (background threads post back)
     * until [done] or the timeout.
     */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // idleFor advances the paused looper clock by 20 ms, and the sleep gives background
            // threads the same 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        // A last check after the deadline, so a condition met during the final sleep still counts.
        return done()
    }

    fun visibleTexts(view: View): List<String> = when {
        // A view that is not VISIBLE hides all of its children, whatever their own visibility.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are left out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The TextViews below [view] that show [text]. */
    fun textViews(view: View, text: String): List<TextView> = when (view) {
        is TextView -> if ("${view.text}" == text) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it), text) }
        else -> emptyList()
    }

    fun writePng(view: View, name: String): File {
        // Needs a laid-out view, since a width or height of 0 makes createBitmap throw.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        // The file goes under target/ in the working directory, which must already exist.
        val out = File(System.getProperty("user.dir"), "target/$name")
        // PNG is lossless, so the quality of 100 has no effect.
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
