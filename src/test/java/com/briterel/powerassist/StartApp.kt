/*
 * Drives the launched app through scripted steps and saves a picture of the screen after each one.
 * start() brings up ProductServicesServer before the launch. For each step it calls perform(),
 * which picks a branch by the text before the first colon, and then shot(), which renders the top
 * activity's window and any showing dialog into one numbered PNG. Views are named by their
 * resource id names and looked up in the showing dialog before the activity. An unknown verb or id
 * name, or typing into a view that takes no text, stops the run with an exception.
 */
package com.briterel.powerassist

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.ProductServicesServer

/**
 * The start command (see README): starts the product services stand-in, launches the app through
 * its launcher intent, runs the steps given in -Dsteps (comma-separated: tap:<id>, type:<id>=<text>,
 * row:<list id>=<position>, dialog:positive|negative|neutral, tab:<index> (of the screen's tabs or
 * action-bar tabs), menu, back,
 * permission:grant|deny|never, scan:<contents>, open:<activity class>?<extras>,
 * web:<web view id>?<form fields>) and after each one writes a picture of the screen to
 * target/screens. With -Ddebug the app is the debug build (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        ProductServicesServer.start()
        val app = AppDriver().launch().settle(1500)
        // A missing or empty steps property gives no steps, so only the start screen is saved;
        // spaces around each step and empty entries are dropped, e.g. " tap:ok,,back " gives
        // tap:ok and back.
        val steps = System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        shot(app, 0, "start")
        steps.forEachIndexed { index, step ->
            perform(app, step)
            // A lookup under way (its progress dialog open) is waited for, on a busy machine too.
            app.settle(1500).idleUntil(30_000) { openDialog() !is ProgressDialog }.settle(200)
            // Numbering from 1 leaves 00 for the start screen, so the files sort in the order the
            // steps ran.
            shot(app, index + 1, step)
        }
    }

    /**
     * getIdentifier gives 0 for a name the app's package does not define; failing here names the
     * missing id instead of failing later on a null view.
     */
    private fun id(app: AppDriver, name: String): Int =
        app.top.resources.getIdentifier(name, "id", app.top.packageName).also { require(it != 0) { "no view id $name" } }

    /** The dialog open over the activity, if any: it takes the taps and Back first. */
    private fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * When both the dialog and the activity have a view with that id, the dialog's view is used; a
     * dialog without it falls back to the activity.
     */
    private fun <T : View> view(app: AppDriver, name: String): T =
        openDialog()?.findViewById<T>(id(app, name)) ?: app.view(id(app, name))

    private fun perform(app: AppDriver, step: String) {
        val verb = step.substringBefore(':')
        val argument = step.substringAfter(':', "")
        when (verb) {
            "tap" -> view<View>(app, argument).performClick()
            "type" -> when (val view = view<View>(app, argument.substringBefore('='))) {
                is SearchView -> view.setQuery(argument.substringAfter('='), true)
                is EditText -> view.setText(argument.substringAfter('='))
                else -> error("cannot type into $view")
            }
            "row" -> {
                val list = view<ListView>(app, argument.substringBefore('='))
                val position = argument.substringAfter('=').toInt()
                // Only laid-out rows are children, indexed from the first visible position: with
                // rows 3 to 8 on screen, position 5 is child 2, and a row off screen gives null.
                val row = list.getChildAt(position - list.firstVisiblePosition)
                // A row that handles its own clicks is clicked; otherwise the list's item click
                // runs, with a row view made by the adapter when none is laid out.
                if (row != null && row.hasOnClickListeners()) row.performClick()
                else list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
            }
            "dialog" -> (ShadowDialog.getLatestDialog() as AlertDialog).getButton(
                when (argument) {
                    "positive" -> AlertDialog.BUTTON_POSITIVE
                    "negative" -> AlertDialog.BUTTON_NEGATIVE
                    else -> AlertDialog.BUTTON_NEUTRAL
                }
            ).performClick()
            "tab" -> app.top.findViewById<TabLayout>(id(app, "tabs"))?.getTabAt(argument.toInt())?.select()
                ?: (app.top as AppCompatActivity).supportActionBar!!.setSelectedNavigationItem(argument.toInt())
            "menu" -> app.view<DrawerLayout>(id(app, "drawer_layout")).let { drawer ->
                val side = (0 until drawer.childCount).map { (drawer.getChildAt(it).layoutParams as DrawerLayout.LayoutParams).gravity }
                    .first { it != Gravity.NO_GRAVITY }
                // The drawer side is the gravity of the first child that has one; opening or
                // closing without animation leaves the drawer in its end state for the next
                // picture.
                if (drawer.isDrawerOpen(side)) drawer.closeDrawer(side, false) else drawer.openDrawer(side, false)
            }
            "permission" -> app.permission(argument)
            "scan" -> app.scan(argument)
            "open" -> app.open(argument.substringBefore('?'), fields(argument))
            "web" -> app.submitWebForm(view(app, argument.substringBefore('?')), fields(argument))
            "back" -> openDialog()?.onBackPressed() ?: app.back()
            else -> error("unknown step $step")
        }
    }

    /** The name=value pairs after a step argument's '?', joined by '&'. */
    private fun fields(argument: String): Map<String, String> =
        argument.substringAfter('?', "").split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to it.substringAfter('=', "") }

    private fun shot(app: AppDriver, index: Int, step: String) {
        val screen = app.top.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // A dialog has its own window outside the activity's decor view, so it is drawn
        // afterwards, centred: a 600-pixel-wide dialog on a 720-pixel screen is shifted 60 pixels
        // right.
        openDialog()?.let { dialog ->
            val dialogView = dialog.window!!.decorView
            canvas.save()
            canvas.translate((screen.width - dialogView.width) / 2f, (screen.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
            canvas.restore()
        }
        // Each character other than letters, digits, _, = and - becomes _, and the index is padded
        // to two digits: step 3, open:Foo?a=1, is saved as 03-open_Foo_a=1.png.
        val file = File("target/screens/%02d-%s.png".format(index, step.replace(Regex("[^A-Za-z0-9_=-]"), "_")))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen after \"$step\" (${app.top.javaClass.simpleName}): ${file.absolutePath}")
    }
}
