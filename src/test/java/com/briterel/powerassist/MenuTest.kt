/*
 * Tests the navigation drawer and each screen or outside app it opens. menuRows opens the drawer
 * at once, builds every adapter row through getView and flattens each row's text; tapMenu clicks
 * the first row whose text starts with the given prefix and then lets the app settle. Screens of
 * the app are awaited with idleUntil on the activity on top, while intents that leave the app
 * (browser, store, share, mail through a chooser) are read from AppDriver.outsideIntents. Two
 * tests set FLAG_DEBUGGABLE on the application's info before launching to reach the environment
 * choice behind the version row.
 */
package com.briterel.powerassist

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.ActionBar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import app.eula.EulaLanguage
import com.briterel.powerassist.feature.analytic.AnalyticReportingOptInActivity
import com.briterel.powerassist.feature.faq.FAQActivity
import com.briterel.powerassist.feature.feedback.FeedbackActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.wellatec.isg.legal.eula.EulaActivity
import environment.Environment
import environment.EnvironmentHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Texts are gathered depth first and joined with spaces; a child with no text adds an empty
     * piece, and trim drops the spaces only at the ends.
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }.trim()
        else -> ""
    }

    /** The drawer's rows as the user reads them. */
    private fun menuRows(app: AppDriver): List<String> {
        // false turns off the animation, so the drawer is open as soon as the call returns.
        app.view<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START, false)
        val list = app.view<ListView>(R.id.menu_list)
        // getView with no view to reuse builds each row anew, including rows the list has not laid
        // out.
        return (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }
    }

    /** Opens the drawer and taps the row that starts with the text. */
    private fun tapMenu(app: AppDriver, text: String): AppDriver {
        // A prefix match lets "2.9.3" find the row that reads "2.9.3 PROD"; text that matches no
        // row gives -1 and getView fails.
        val position = menuRows(app).indexOfFirst { it.startsWith(text) }
        val list = app.view<ListView>(R.id.menu_list)
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        return app.settle(100)
    }

    private fun tapMenu(app: AppDriver, text: Int) = tapMenu(app, context.getString(text))

    /**
     * The send is wrapped in a chooser; this checks that and returns the wrapped intent.
     */
    private fun chosen(app: AppDriver): Intent = app.outsideIntents.last().let {
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        it.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * Send is an item of the activity's options menu, not a view.
     */
    private fun sendFeedback(app: AppDriver) = shadowOf(app.top).clickMenuItem(R.id.action_send_feedback)

    @Test
    fun menuShowsHeadersAndRowsInBuildersOrder() {
        val app = AppDriver().launchPastOptIn()
        // The version row sits between the two groups of rows; in a build that is not debuggable
        // it reads only the version, unlike the "2.9.3 PROD" of the debuggable test below.
        val expected = listOf(
            R.string.menu_customer_support, R.string.menu_FAQS, R.string.menu_feedback, R.string.menu_dealer_locator,
            R.string.menu_privacy_and_legal, R.string.menu_end_user_license, R.string.menu_third_party_software_notice,
            R.string.menu_Analytics_amp_Reporting_opt_in, R.string.menu_app_version
        ).map { context.getString(it) } + "2.9.3" +
            listOf(R.string.menu_app_more, R.string.menu_jhon_deer_app_center, R.string.menu_share_this_app).map { context.getString(it) }
        assertEquals(expected, menuRows(app))
        // isShown is true only if the drawer holding the list is open.
        assertTrue(app.view<View>(R.id.menu_list).isShown)
    }

    @Test
    fun faqOpensWithContentAndBackArrow() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_FAQS).idleUntil { it.top is FAQActivity }
        val faq = app.top as FAQActivity
        assertEquals(context.getString(R.string.menu_FAQS), faq.supportActionBar!!.title)
        // The up arrow is shown only while DISPLAY_HOME_AS_UP is set among the display options.
        assertTrue(faq.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertTrue(texts(faq.findViewById(android.R.id.content)).contains(context.getString(R.string.faq_text)))
        // Pressing home (the up arrow) must finish the screen.
        shadowOf(faq).clickMenuItem(android.R.id.home)
        assertTrue(faq.isFinishing)
    }

    @Test
    fun feedbackSendsMailAndOpensPrivacyPolicy() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_feedback).idleUntil { it.top is FeedbackActivity }
        app.view<EditText>(R.id.feedback_input).setText("Scanner works well")
        sendFeedback(app)
        val mail = chosen(app.settle(100))
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:"), mail.data)
        assertEquals(listOf("feedback@support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(context.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body begins with the typed text and a blank line, followed by the app's details.
        assertTrue(body, body.startsWith("Scanner works well\n\n") && body.contains("2.9.7"))

        app.click(R.id.privacy).settle(100)
        assertEquals(Uri.parse("http://www.privacy.example/legal"), app.outsideIntents.last().data)
    }

    @Test
    fun feedbackNamesA5gNetwork() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_feedback).idleUntil { it.top is FeedbackActivity }
        // The network type is set after the screen opens and before sending, so the body must use
        // the type current at send time.
        shadowOf(app.top.getSystemService(TelephonyManager::class.java)).setNetworkType(TelephonyManager.NETWORK_TYPE_NR)
        app.view<EditText>(R.id.feedback_input).setText("Fast")
        sendFeedback(app)
        val body = chosen(app.settle(100)).getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains(context.getString(R.string.feedback_body_network) + " 5G NR"))
    }

    @Test
    fun dealerLocatorAsksThenOpensBrowser() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_dealer_locator)
        // The row first shows a confirmation dialog; only its positive button opens the browser.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.alert_dealer_locator_title), shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.settle(100)
        assertEquals(Intent.ACTION_VIEW, app.outsideIntents.last().action)
        assertEquals(Uri.parse("http://dealerlocator.company.example/servlet/"), app.outsideIntents.last().data)
    }

    @Test
    fun eulaShowsItsPageAndCloses() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_end_user_license).idleUntil { it.top is EulaActivity }
        // The spinner has one entry per EulaLanguage, and the page loaded first is the English
        // one.
        assertEquals(EulaLanguage.values().size, app.view<Spinner>(R.id.eula_toolbar_language).adapter.count)
        assertEquals("file:///android_asset/eula/html/eula_en.html", shadowOf(app.view<WebView>(R.id.eula_content)).lastLoadedUrl)
        app.click(R.id.eula_toolbar_close)
        assertTrue(app.top.isFinishing)
    }

    @Test
    fun thirdPartyNoticesShowTheirTitle() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_third_party_software_notice)
            .idleUntil { it.top is OssLicensesMenuActivity }
        assertEquals(context.getString(R.string.menu_third_party_software_notice), app.top.title)
    }

    @Test
    fun analyticsOptInToggleShowsAndStoresTheChoice() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_Analytics_amp_Reporting_opt_in)
            .idleUntil { it.top is AnalyticReportingOptInActivity }
        val screen = app.top as AnalyticReportingOptInActivity
        val toggle = app.view<ToggleButton>(R.id.opt_in_toggle)
        // Unchecked at first, since launchPastOptIn answered No.
        assertFalse(toggle.isChecked)
        toggle.performClick()
        // The stored choice is read through a suspend function, and polled since it need not be
        // written at once.
        app.idleUntil { runBlocking { screen.dataStorePreferences.isAnalyticsEnabled() } }

        // After Back, the row opens a new instance of the screen, which must show the stored
        // choice.
        tapMenu(app.back(), R.string.menu_Analytics_amp_Reporting_opt_in)
            .idleUntil { it.top !== screen && it.view<ToggleButton>(R.id.opt_in_toggle).isChecked }
    }

    @Test
    fun versionRowShowsEnvironmentAndOpensItsChoiceInDebuggableBuild() {
        // The flag is set before launch, so the version row shows the environment name, PROD at
        // first, and tapping it opens the choice dialog.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val app = AppDriver().launchPastOptIn()
        assertTrue(menuRows(app).contains("2.9.3 PROD"))
        tapMenu(app, "2.9.3")
        val choices = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_view_select_environment)
        // The dialog lists every Environment value in enum order.
        assertEquals(Environment.values().toList(), (0 until choices.adapter.count).map { choices.adapter.getItem(it) })
    }

    @Test
    fun appCenterLaunchesInstalledAppElseItsStorePage() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_jhon_deer_app_center)
        // With the app not installed, the row opens its store page.
        assertEquals(Uri.parse("market://details?id=com.wellatec.appcenter"), app.outsideIntents.last().data)

        // The app is installed with a launcher activity; a second tap must start that activity
        // instead.
        val packages = shadowOf(context.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "com.wellatec.appcenter" })
        val main = ComponentName("com.wellatec.appcenter", "com.wellatec.appcenter.Main")
        packages.addActivityIfNotPresent(main)
        packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        tapMenu(app, R.string.menu_jhon_deer_app_center)
        assertEquals(main, app.outsideIntents.last().component)
    }

    @Test
    fun shareSendsTheShareText() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_share_this_app)
        val share = app.outsideIntents.last()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Hey check out my app at: https://play.google.com/"))
    }

    @Test
    @Config(shadows = [ShadowGoogleApiAvailability::class])
    fun analyticsEventsFollowTheOptInWithPlayServices() {
        // Counts the FirebaseAnalytics log lines for the FAQ_View event.
        val faqViews = { ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.contains("FAQ_View") } }
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_FAQS).idleUntil { it.top is FAQActivity }.settle()
        // With analytics left off by the opt-in's No, opening the FAQ logs no event.
        assertEquals(0, faqViews())

        tapMenu(app.back(), R.string.menu_Analytics_amp_Reporting_opt_in).idleUntil { it.top is AnalyticReportingOptInActivity }
        val screen = app.top as AnalyticReportingOptInActivity
        app.click(R.id.opt_in_toggle).idleUntil { runBlocking { screen.dataStorePreferences.isAnalyticsEnabled() } }
        // Once analytics is on, opening the FAQ again logs exactly one event.
        tapMenu(app.back(), R.string.menu_FAQS).idleUntil { faqViews() == 1 }
    }

    @Test
    fun feedbackFormChecksItsFields() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_feedback).idleUntil { it.top is FeedbackActivity }
        val feedback = app.view<EditText>(R.id.feedback_input)
        val name = app.view<EditText>(R.id.name_input)
        sendFeedback(app)
        // An empty feedback field sets its error, and nothing leaves the app.
        assertEquals(context.getString(R.string.error_feedback_req), feedback.error)
        assertTrue(app.settle(100).outsideIntents.isEmpty())

        feedback.setText("Please call me")
        // Asking to be contacted makes the name required as well.
        app.click(R.id.contact_radio_yes)
        sendFeedback(app)
        assertNull(feedback.error)
        assertEquals(context.getString(R.string.error_name_req), name.error)
        assertTrue(app.settle(100).outsideIntents.isEmpty())

        name.setText("Dana")
        // With every field filled, both errors clear and the mail body holds the name.
        sendFeedback(app)
        assertNull(name.error)
        val body = chosen(app.settle(100)).getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("Dana"))
    }

    @Test
    fun eulaLanguageChoiceLoadsAndSharesThatLanguage() {
        val app = tapMenu(AppDriver().launchPastOptIn(), R.string.menu_end_user_license).idleUntil { it.top is EulaActivity }
        val eula = app.top
        // For each language the spinner is set, the WebView must load that language's page, whose
        // HTML must name the language, and Download must share the same language's PDF.
        EulaLanguage.values().forEachIndexed { index, language ->
            app.view<Spinner>(R.id.eula_toolbar_language).setSelection(index)
            val page = "file:///android_asset/eula/html/${language.htmlFileName}"
            app.idleUntil { shadowOf(app.view<WebView>(R.id.eula_content)).lastLoadedUrl == page }
            val html = eula.assets.open("eula/html/${language.htmlFileName}").reader().readText()
            assertTrue(html, html.contains(eula.getString(language.languageNameRes)))
            // FileProvider keeps its roots per process, so this is the one test that downloads.
            app.click(R.id.eula_toolbar_download).settle(100)
            val stream = chosen(app).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // Only the scheme and authority are compared; the path of the shared file is left to
            // the provider.
            assertEquals("content://com.briterel.powerassist.library.file.provider", "${stream.scheme}://${stream.authority}")
            val shared = eula.contentResolver.openInputStream(stream)!!.readBytes()
            // The shared bytes must equal the PDF asset's byte for byte.
            assertTrue(shared.contentEquals(eula.assets.open(language.pdfAssetPath()).readBytes()))
        }
    }

    @Test
    fun environmentChoiceIsStoredAndShownFromThenOn() {
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val app = tapMenu(AppDriver().launchPastOptIn(), "2.9.3")
        val dialog = ShadowDialog.getLatestDialog()
        val choices = dialog.findViewById<ListView>(R.id.list_view_select_environment)
        // The CERT row is clicked at its enum index, the same order the dialog lists.
        val cert = Environment.values().indexOf(Environment.CERT)
        choices.performItemClick(choices.adapter.getView(cert, null, choices), cert, cert.toLong())
        // A new EnvironmentHelper reads CERT right after the click, before the dialog closes.
        assertEquals(Environment.CERT, EnvironmentHelper(context).getEnvironment())
        dialog.cancel()
        assertTrue(menuRows(app.settle(100)).contains("2.9.3 CERT"))
        // Both the current drawer and a freshly launched app show CERT, so the choice persists
        // across launches.
        assertTrue(menuRows(AppDriver().launch().settle()).contains("2.9.3 CERT"))
    }
}
