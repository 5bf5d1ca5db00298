package com.briterel.powerassist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.briterel.powerassist.feature.home.HomeActivity
import com.briterel.powerassist.feature.optin.OptInActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Drives the app as the host does: starts it through its manifest's launcher intent and starts
 * each activity of the app that the one on top asks for.
 */
class AppDriver {
    private val controllers = ArrayList<ActivityController<out Activity>>()

    val top: Activity get() = controllers.last().get()

    fun launch(): AppDriver {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        start(intent)
        return this
    }

    /**
     * Launches the app and answers the first-run analytics question with No: ends on the
     * dashboard.
     */
    fun launchPastOptIn(): AppDriver = launch()
        .idleUntil { it.top is OptInActivity }
        .click(R.id.no_button)
        .idleUntil { it.top is HomeActivity }

    private fun start(intent: Intent) {
        val name = intent.component?.className ?: ApplicationProvider.getApplicationContext<android.content.Context>()
            .packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(name) as Class<Activity>
        controllers.add(Robolectric.buildActivity(activityClass, intent).setup())
    }

    /**
     * Runs the main looper, and the app's background work, until the condition holds; starts the
     * app's activities that are asked for meanwhile.
     */
    fun idleUntil(timeoutMillis: Long = 10_000, condition: (AppDriver) -> Boolean): AppDriver {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            followStartedActivities()
            dropFinished()
            if (condition(this)) return this
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            Thread.sleep(20)
        }
    }

    /**
     * Lets the app's pending work run for a while.
     */
    fun settle(millis: Long = 500): AppDriver {
        val end = System.currentTimeMillis() + millis
        return idleUntil { System.currentTimeMillis() >= end }
    }

    /**
     * Intents of the activities on top that nobody started yet; the app's own are started here,
     * others (browser, chooser, camera) are handed back.
     */
    val outsideIntents = ArrayList<Intent>()

    private fun followStartedActivities() {
        while (true) {
            val intent = shadowOf(top).nextStartedActivity ?: return
            val target = intent.component?.className
            if (target != null && intent.component!!.packageName == top.packageName &&
                !target.startsWith("com.journeyapps")) {
                if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) finishAbove(target)
                start(intent)
            } else {
                outsideIntents.add(intent)
            }
        }
    }

    /**
     * Activities on top that finished (Back, finish()) leave; the one beneath is on top again.
     */
    private fun dropFinished() {
        while (controllers.size > 1 && top.isFinishing) controllers.removeAt(controllers.size - 1).pause().stop().destroy()
    }

    private fun finishAbove(className: String) {
        val index = controllers.indexOfLast { it.get().javaClass.name == className }
        if (index < 0) return
        while (controllers.size > index) controllers.removeAt(controllers.size - 1).pause().stop().destroy()
    }

    /**
     * Presses Back on the activity on top; when that finishes it, the one below is on top again.
     */
    fun back(): AppDriver {
        top.onBackPressed()
        dropFinished()
        return this
    }

    fun <T : View> view(id: Int): T = top.findViewById(id)

    fun click(id: Int): AppDriver {
        view<View>(id).performClick()
        return this
    }
}
