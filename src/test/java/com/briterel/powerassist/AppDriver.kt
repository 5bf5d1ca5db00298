package com.briterel.powerassist

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.briterel.powerassist.feature.home.HomeActivity
import com.briterel.powerassist.feature.optin.OptInActivity
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import kotlin.concurrent.thread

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

    /**
     * Starts an activity of the app by an explicit intent with these string extras, as the host
     * does for a component that is named to it.
     */
    fun open(className: String, extras: Map<String, String> = emptyMap()): AppDriver {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent().setClassName(context, if (className.startsWith(".")) context.packageName + className else className)
        extras.forEach { (name, value) -> intent.putExtra(name, value) }
        start(intent)
        return this
    }

    /** The activities that were started for a result. */
    private val startedForResult = HashSet<Activity>()

    /** The activities that another one covers: paused and stopped. */
    private val covered = HashSet<Activity>()

    private fun start(intent: Intent, requestCode: Int = -1) {
        val name = intent.component?.className ?: ApplicationProvider.getApplicationContext<android.content.Context>()
            .packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(name) as Class<Activity>
        // As the system does, the activity beneath is paused and stopped while another is on top.
        controllers.lastOrNull()?.takeIf { covered.add(it.get()) }?.pause()?.stop()
        controllers.add(Robolectric.buildActivity(activityClass, intent).setup())
        if (requestCode >= 0) startedForResult.add(top)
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
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms (on top: ${top.javaClass.name})" }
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
     * others (browser, chooser, camera) are handed back, until answered (scan).
     */
    val outsideIntents = ArrayList<Intent>()

    private fun followStartedActivities() {
        while (true) {
            val started = shadowOf(top).nextStartedActivityForResult ?: return
            val intent = started.intent
            val target = intent.component?.className
            if (target != null && intent.component!!.packageName == top.packageName && !isCapture(intent)) {
                if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) finishAbove(target)
                start(intent, started.requestCode)
            } else {
                outsideIntents.add(intent)
            }
        }
    }

    /** zxing's capture screen, or the app's own kind of it: the device's camera. */
    private fun isCapture(intent: Intent): Boolean =
        runCatching { CaptureActivity::class.java.isAssignableFrom(Class.forName(intent.component!!.className)) }.getOrDefault(false)

    /**
     * Activities on top that finished (Back, finish()) leave; the one beneath is on top again and,
     * when it started the finished one for a result, receives that result.
     */
    private fun dropFinished() {
        while (controllers.size > 1 && top.isFinishing) {
            val finished = controllers.removeAt(controllers.size - 1).pause().stop().destroy().get()
            if (startedForResult.remove(finished)) {
                shadowOf(top).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
            }
            if (!top.isFinishing && covered.remove(top)) controllers.last().restart().resume()
        }
    }

    private fun finishAbove(className: String) {
        val index = controllers.indexOfLast { it.get().javaClass.name == className }
        if (index < 0) return
        while (controllers.size > index) controllers.removeAt(controllers.size - 1).pause().stop().destroy()
    }

    /** Recreates the activity on top, as a configuration change (a rotation) does. */
    fun recreate(): AppDriver {
        controllers.last().recreate()
        return this
    }

    /**
     * Presses Back on the activity on top; when that finishes it, the one below is on top again.
     */
    fun back(): AppDriver {
        top.onBackPressed()
        dropFinished()
        return this
    }

    private var answeredPermissions: ShadowActivity.PermissionsRequest? = null

    /**
     * Answers the open permission request of the activity on top as the system's dialog does:
     * "grant", "deny", or "never" (denied with "don't ask again": the app is no longer to explain
     * why it asks, so it shows no rationale).
     */
    fun permission(answer: String): AppDriver {
        val request = shadowOf(top).lastRequestedPermission
        check(request != null && request !== answeredPermissions) { "no permission request is open" }
        answeredPermissions = request
        val permissions = request.requestedPermissions
        val result = when (answer) {
            "grant" -> PackageManager.PERMISSION_GRANTED.also { shadowOf(top.application).grantPermissions(*permissions) }
            "deny", "never" -> PackageManager.PERMISSION_DENIED.also { shadowOf(top.application).denyPermissions(*permissions) }
            else -> error("a permission answer is grant, deny or never, not $answer")
        }
        permissions.forEach { shadowOf(top.packageManager).setShouldShowRequestPermissionRationale(it, answer == "deny") }
        // The system's dialog covers the activity while it asks: it is paused, and resumed after.
        controllers.last().pause()
        top.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        controllers.last().resume()
        return this
    }

    /**
     * Answers the open barcode capture request as zxing's capture screen does when the camera
     * reads a Code 39 barcode (the format the app asks for) with these contents.
     */
    fun scan(contents: String): AppDriver {
        val request = checkNotNull(outsideIntents.lastOrNull { it.component != null && isCapture(it) }) {
            "no barcode capture request is open"
        }
        check(request.getStringExtra(Intents.Scan.FORMATS)?.split(',')?.contains("CODE_39") != false) {
            "the capture request does not read Code 39"
        }
        outsideIntents.remove(request)
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, Intent(Intents.Scan.ACTION)
            .putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "CODE_39"))
        return this
    }

    /**
     * Does the device's browser part for a WebView of the app: fetches the page it loaded, submits
     * the page's form with these fields (as a person filling it in), and hands the answer's
     * redirect to the WebView's client, as the WebView does.
     */
    fun submitWebForm(webView: WebView, fields: Map<String, String>): AppDriver {
        val page = URI(shadowOf(webView).lastLoadedUrl)
        var location: String? = null
        thread {
            val html = page.toURL().readText()
            val action = Regex("<form[^>]*action=\"([^\"]*)\"").find(html)!!.groupValues[1]
            val hidden = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(html)
                .associate { it.groupValues[1] to it.groupValues[2] }
            val body = (hidden + fields).entries.joinToString("&") { (name, value) ->
                URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
            }
            val post = page.resolve(action).toURL().openConnection() as HttpURLConnection
            post.instanceFollowRedirects = false
            post.doOutput = true
            post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            post.outputStream.use { it.write(body.toByteArray()) }
            location = post.getHeaderField("Location")?.let { page.resolve(it).toString() }
            post.disconnect()
        }.join()
        val redirect = checkNotNull(location) { "the page's form was not accepted" }
        if (!shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)) webView.loadUrl(redirect)
        return this
    }

    fun <T : View> view(id: Int): T = top.findViewById(id)

    fun click(id: Int): AppDriver {
        view<View>(id).performClick()
        return this
    }
}
