/*
 * Drives the app's older screens under Robolectric through AppDriver, opening activities by
 * explicit name and waiting with idleUntil until the state each step needs appears. The helpers
 * build on one another: signIn submits the web sign-in form and accepts its dialog to reach the
 * organization list. signedInHost then picks an organization and passes the welcome and opt-in
 * screens to land on MainActivity, from which search and tapMenu act. Every test starts from
 * signedOut, which starts the stub product-services server and empties shared preferences. A few
 * tests call data-layer classes such as DataStore, ScanDatabase and the Gson deserializers
 * directly instead of going through a screen.
 */
package com.briterel.powerassist

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.briterel.powerassist.adapter.PartsListAdapter
import com.briterel.powerassist.app.Constants
import com.briterel.powerassist.app.DataStore
import com.briterel.powerassist.app.DataStoreJobCallback
import com.briterel.powerassist.app.DataStoreSyncTrigger
import com.briterel.powerassist.app.Logic
import com.briterel.powerassist.app.Workflow
import com.briterel.powerassist.database.ScanDatabase
import com.briterel.powerassist.database.cursor.HistoryCursor
import com.briterel.powerassist.database.cursor.OptionCodeCursor
import com.briterel.powerassist.database.dao.HistoryDao
import com.briterel.powerassist.database.table.OptionCodesTable
import com.briterel.powerassist.domain.JobStatus
import com.briterel.powerassist.domain.api.Job
import com.briterel.powerassist.domain.api.Location
import com.briterel.powerassist.domain.api.Operation
import com.briterel.powerassist.domain.api.OperationDeserializer
import com.briterel.powerassist.domain.api.Organization
import com.briterel.powerassist.domain.ui.UIApplicationOperation
import com.briterel.powerassist.domain.ui.UIChangeSet
import com.briterel.powerassist.domain.ui.UILocation
import com.briterel.powerassist.domain.ui.menu.MenuItemBase
import com.briterel.powerassist.ui.AnalyticReportingOptInActivity
import com.briterel.powerassist.ui.AuthorizeActivity
import com.briterel.powerassist.ui.DatabasePromptDialogFragment
import com.briterel.powerassist.ui.FAQActivity
import com.briterel.powerassist.ui.LoginActivity
import com.briterel.powerassist.ui.MainActivity
import com.briterel.powerassist.ui.OrganizationSelectionFragment
import com.briterel.powerassist.ui.ResultsActivity
import com.briterel.powerassist.service.LocalCacheService
import com.briterel.powerassist.util.SharedPreferencesUtils
import com.briterel.powerassist.vo.AfterTreatmentDeviceDataVO
import com.briterel.powerassist.vo.MachineRemoteAccessibleVO
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.wellatec.jdfeedback.FeedbackActivity
import com.wellatec.jdservices.model.UploadResponse
import com.wellatec.jdservices.requests.file.FileRequests
import com.wellatec.jdservices.requests.file.FileUploadCallback
import com.wellatec.jdservices.requests.file.MonitorableFileUploadRequest
import com.wellatec.jdservices.requests.org.OrgListCallback
import com.wellatec.jdservices.requests.user.UserRequests
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.ksoap2.serialization.SoapObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.scribe.model.Response
import org.scribe.model.Verb
import stubserver.ProductServicesServer
import java.util.Date

/**
 * The older version's screens, opened by explicit intents as the start command's
 * open: step does.
 */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    /**
     * Runs before each test, so no sign-in, selected organization or opt-in answer carries over
     * from an earlier test.
     */
    @Before
    fun signedOut() {
        // Started first so that the screens each test opens have the stub server to load from.
        ProductServicesServer.start()
        // The old screens keep their sign-in in shared preferences; each test begins signed out,
        // as a new user.
        SharedPreferencesUtils.clear()
        // Puts the app on its first-login path; signedInHost depends on this, since it waits for
        // the analytics opt-in screen after the welcome.
        SharedPreferencesUtils.setFirstLogin(true)
    }

    /**
     * ProgressDialog is a subclass of AlertDialog, so it is filtered out; otherwise a loading
     * spinner could be returned instead of the prompt the test must click. The result is null
     * while no matching dialog is showing, which lets idleUntil poll on it.
     */
    private fun latestDialog(): AlertDialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it !is ProgressDialog && it.isShowing } as AlertDialog?

    private fun organizations(app: AppDriver): ListView = app.view(R.id.list_view_select_organization)

    /** Signs in as the stand-in's user jsample, from the old host: ends on the organization choice. */
    private fun signIn(): AppDriver {
        // The form can only be filled once the web view has loaded a page, so the wait covers both
        // the activity switch and the first load.
        val app = AppDriver().open(".ui.MainActivity")
            .idleUntil { it.top is AuthorizeActivity && shadowOf(it.view<WebView>(R.id.menu_web_view)).lastLoadedUrl != null }
        // Submitting the credentials moves the flow to LoginActivity, which shows a dialog that
        // must be accepted before organizations load.
        app.submitWebForm(app.view(R.id.menu_web_view), mapOf("username" to "jsample", "password" to "harvest-2019"))
            .idleUntil { it.top is LoginActivity && latestDialog() != null }
        // Non-null is safe here because the idleUntil just before only returns once latestDialog
        // finds a dialog.
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Three is the number of organizations the stub server returns for this user, as checked
        // in signInEndsOnTheOrganizationChoiceWhichIsStored.
        return app.idleUntil { organizations(it).adapter?.count == 3 }
    }

    /** Signs in, chooses the first organization and comes back to the old host's dashboard. */
    private fun signedInHost(): AppDriver {
        val app = signIn()
        // Passing a null view with position 0 and id 0 selects the first organization, the same as
        // a tap on its row.
        organizations(app).performItemClick(null, 0, 0)
        // The wait is for the welcome screen's continue button to exist before it is clicked.
        app.idleUntil { it.top.findViewById<TextView>(R.id.welcome_continue) != null }.click(R.id.welcome_continue)
        // The first sign-in asks for the analytics opt-in; Back leaves it as it is.
        return app.idleUntil { it.top is AnalyticReportingOptInActivity }.back().idleUntil { it.top is MainActivity }
    }

    /**
     * Passing true as setQuery's second argument submits the query, which fires the search box's
     * submit listener just as the keyboard's search key would.
     */
    private fun search(app: AppDriver, serial: String) =
        app.idleUntil { it.top.findViewById<SearchView>(R.id.search_box) != null }
            .view<SearchView>(R.id.search_box).setQuery(serial, true)

    /** Taps the old side menu's row with this text. */
    private fun tapMenu(app: AppDriver, text: Int): AppDriver {
        // Waiting for MainActivity first matters because the menu list only exists in that
        // activity.
        val menu = app.idleUntil { it.top is MainActivity }.view<ListView>(R.id.list_view_menu)
        // Each menu item's text is compared with the string resource resolved through the top
        // activity; first throws if no row matches, which fails the test.
        val row = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItemBase).text == app.top.getString(text) }
        menu.performItemClick(null, row, row.toLong())
        return app
    }

    @Test
    fun everyOldScreenOpens() {
        // Each entry pairs a screen's component name with the extras it is opened with; names that
        // start with a dot sit under the app's package, and the others are full class names.
        val screens = mapOf(
            ".ui.LoginActivity" to emptyMap(),
            ".ui.AuthorizeActivity" to mapOf("client_key" to "powerassist-prod-consumer", "client_secret" to "x", "catalog_type" to "prod"),
            "com.wellatec.jdservices.AuthorizeActivity" to mapOf("catalog_type" to "prod"),
            ".ui.ResultsActivity" to mapOf("productSerialNumber" to "ZX6090B004567"),
            ".ui.FAQActivity" to emptyMap(),
            ".ui.AnalyticReportingOptInActivity" to emptyMap(),
            ".ui.ProductInfoWebviewActivity" to mapOf("url" to "https://partscatalog.vendor.example/"),
            ".ui.WebViewActivity" to mapOf("title" to "EULA", "assetHtml" to "eula/html/eula_en.html"),
            "com.wellatec.jdfeedback.FeedbackActivity" to emptyMap(),
        )
        for ((screen, extras) in screens) {
            // A screen passes when, after 200 ms of settling, its content frame holds at least one
            // child view, that is, it set a layout without crashing.
            val app = AppDriver().open(screen, extras).settle(200)
            assertTrue(screen, app.top.findViewById<ViewGroup>(android.R.id.content).childCount > 0)
        }
        // Its swipe callbacks are all it has: it sets no layout.
        AppDriver().open(".ui.ScanningTipsActivity").settle(200)
    }

    @Test
    fun signInEndsOnTheOrganizationChoiceWhichIsStored() {
        val app = signIn()
        // The order of the names is checked as well as the names themselves, so the list must keep
        // the order the server sent.
        val names = (0 until 3).map { (organizations(app).adapter.getItem(it) as Organization).name }
        assertEquals(listOf("Sample Family Farms", "Riverbend Equipment", "Prairie Grain Cooperative"), names)
        // The sign-in must already have stored the user before any organization is chosen.
        assertEquals("jsample", SharedPreferencesUtils.getUserAuthData().currentUser)

        // Picks the second organization, so the stored id below must belong to that row and not to
        // the first one.
        organizations(app).performItemClick(null, 1, 1)
        app.idleUntil { it.top.findViewById<TextView>(R.id.welcome_user)?.text == "Jane Sample" }
        // Checked only after the welcome text appears, because the id is stored as part of that
        // selection step.
        assertEquals("223044", SharedPreferencesUtils.getSelectedOrganizationId())
    }

    @Test
    fun libraryCopyOfTheSignInReturnsTheTokensOfItsUser() {
        // This sign-in activity belongs to the services library and takes its client credentials
        // as extras rather than from the app.
        val app = AppDriver().open("com.wellatec.jdservices.AuthorizeActivity",
            mapOf("client_key" to "powerassist-prod-consumer", "client_secret" to "60229ccfb417b4b618da8117e1812308"))
            .idleUntil { shadowOf(it.view<WebView>(R.id.menu_web_view)).lastLoadedUrl != null }
        app.submitWebForm(app.view(R.id.menu_web_view), mapOf("username" to "tfielder", "password" to "tillage-77"))
            .idleUntil { it.top.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(app.top).resultCode)
        // The returned user must be the one typed into the form, so the tokens belong to that
        // user.
        assertEquals("tfielder", shadowOf(app.top).resultIntent.getStringExtra("current_user"))
        assertTrue(shadowOf(app.top).resultIntent.getStringExtra("access_token")!!.isNotEmpty())
    }

    @Test
    fun libraryCopyOfTheSignInLeavesOnBack() {
        val app = AppDriver().open("com.wellatec.jdservices.AuthorizeActivity",
            mapOf("client_key" to "powerassist-prod-consumer", "client_secret" to "60229ccfb417b4b618da8117e1812308"))
            .idleUntil { shadowOf(it.view<WebView>(R.id.menu_web_view)).lastLoadedUrl != null }
        // Back on the library's sign-in page must finish it rather than navigate inside the web
        // view.
        assertTrue(app.back().top.isFinishing)
    }

    @Test
    fun libraryRequestsPageBackToTheFirstOrganizationsAndUploadOrReportTheReadError() {
        val app = signIn()
        // Each callback delivery adds one page, as a list of organization ids, so the page count
        // shows how many requests have completed.
        val pages = ArrayList<List<String>>()
        val callback = object : OrgListCallback {
            override fun handleList(orgList: List<com.wellatec.jdservices.model.Organization>) { pages.add(orgList.map { it.id }) }
            // Any error fails the test right away instead of leaving idleUntil waiting.
            override fun handleError(e: Exception?, response: Response?) = throw AssertionError(e)
        }
        UserRequests.getUserOrgs("jsample", 2, 1, callback)
        app.idleUntil { pages.size == 1 }
        // Paging back must deliver a second page that holds the first two organizations' ids;
        // 223044 is the id stored for the second organization in the sign-in test.
        UserRequests.getPreviousUserOrgs(callback)
        assertEquals(listOf("223031", "223044"), app.idleUntil { pages.size == 2 }.let { pages[1] })

        var outcome: Any? = null
        // The named file does not exist locally, so the upload cannot read it.
        FileRequests.uploadFile("223031", "missing.zip", "1", object : FileUploadCallback {
            override fun handleUploadResponse(uploadResponse: UploadResponse) { outcome = uploadResponse }
            override fun handleError(exception: Exception?) { outcome = exception }
        })
        // The read failure must reach handleError as a FileNotFoundException rather than end in an
        // upload response.
        assertTrue(app.idleUntil { outcome != null }.let { outcome is FileNotFoundException })
        // Builds a PUT request by hand with one body parameter and only checks that upload returns
        // a result.
        val form = MonitorableFileUploadRequest(Verb.PUT, "https://product-services.example/files")
        form.addBodyParameter("name", "field.zip")
        assertNotNull(form.upload())
    }

    @Test
    fun searchFromTheOldHostOpensTheOldResultsInAllThreeTabs() {
        val app = signedInHost()
        search(app, "ZX6090B004567")
        // Kept as AppCompatActivity because the old results screen switches tabs through the
        // support action bar's navigation items.
        val results = app.idleUntil { it.top is ResultsActivity }.top as AppCompatActivity
        app.idleUntil { it.top.findViewById<TextView>(R.id.serial_number)?.text == "ZX6090B004567" }
        results.supportActionBar!!.setSelectedNavigationItem(1)
        // Navigation index 1 is the option-code list; the wait lasts until its adapter holds at
        // least one row.
        app.idleUntil { it.top.findViewById<ListView>(android.R.id.list)?.adapter?.count ?: 0 > 0 }
        results.supportActionBar!!.setSelectedNavigationItem(2)
        // Index 2 is the emissions tab, recognised by the emission rating text it shows.
        app.idleUntil { it.top.findViewById<TextView>(R.id.rating)?.text == "Tier 4 Final" }
    }

    @Test
    fun productSerialSearchStoresTheEngineUnderTheNumberSearched() {
        val app = signedInHost()
        search(app, "1RT5075EPNM000812")
        // The results show a different serial from the one searched, because a product serial
        // resolves to its engine's serial.
        app.idleUntil { it.top is ResultsActivity && it.top.findViewById<TextView>(R.id.serial_number)?.text == "RT4045H000812" }
            .back().idleUntil { it.top is MainActivity }
        app.click(R.id.recent_history_clickable_content)
        val history = app.idleUntil { it.top.findViewById<ListView>(android.R.id.list)?.adapter?.count ?: 0 > 0 }
            .view<ListView>(android.R.id.list)
        // Exactly one history row is expected, and it stores the number that was searched, not the
        // engine serial that was displayed.
        assertEquals(1, history.adapter.count)
        val row = history.adapter.getItem(0) as HistoryCursor
        assertEquals("1RT5075EPNM000812", row.barcode)
        assertTrue(row.successfulScan)
    }

    @Test
    fun knownSerialOffersTheDatabasePromptAndUnknownOrInvalidOnesTheirError() {
        val app = signedInHost()
        search(app, "ZX6090B004567")
        // The first search adds the serial to history, and only then does searching the same
        // serial again show the prompt.
        app.idleUntil { it.top is ResultsActivity }.back().idleUntil { it.top is MainActivity }
        search(app, "ZX6090B004567")
        app.idleUntil { (it.top as MainActivity).supportFragmentManager.fragments.any { f -> f is DatabasePromptDialogFragment } }
        // The negative button goes on to the results screen, as the wait on the next line expects.
        latestDialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        app.idleUntil { it.top is ResultsActivity }.back().idleUntil { it.top is MainActivity }

        // The first serial is unknown to the server and the second is too short to be valid; each
        // must give an error dialog titled with that serial.
        for (serial in listOf("ZX6090B009999", "AB1")) {
            search(app, serial)
            val error = app.idleUntil { latestDialog() != null }.let { latestDialog()!! }
            assertEquals(serial, shadowOf(error).title)
            // Dismissing the dialog matters: latestDialog only returns dialogs still showing, so
            // the next serial's wait would otherwise succeed at once on the old dialog.
            error.dismiss()
        }
    }

    @Test
    fun historyListsTheSearchedSerialAndItsRowSearchesAgain() {
        val app = signedInHost()
        search(app, "ZX6090B004567")
        app.idleUntil { it.top is ResultsActivity }.back().idleUntil { it.top is MainActivity }
        app.click(R.id.recent_history_clickable_content)
        val history = app.idleUntil { it.top.findViewById<ListView>(android.R.id.list)?.adapter?.count == 1 }
            .view<ListView>(android.R.id.list)
        // The row is built by calling the adapter directly, so its child views can be reached
        // without waiting for the list to lay out.
        val row = history.adapter.getView(0, null, history)
        assertEquals("ZX6090B004567", row.findViewById<TextView>(R.id.history_id).text)
        row.findViewById<View>(R.id.history_clickable_content).performClick()
        // The history row searches a serial already in history, so success shows up as the same
        // prompt that a repeated search gives.
        app.idleUntil { (it.top as MainActivity).supportFragmentManager.fragments.any { f -> f is DatabasePromptDialogFragment } }
    }

    @Test
    fun scannerAsksForTheCameraAndSearchesTheScannedSerial() {
        val app = signedInHost()
        app.click(R.id.scanner_clickable_content)
        // Waits until the screen has asked for the camera permission, then grants it through the
        // driver.
        app.idleUntil { shadowOf(it.top).lastRequestedPermission != null }.permission("grant")
        // Opening the scanner sends an intent out of the app; the scanned serial is only delivered
        // after that intent exists.
        app.idleUntil { it.outsideIntents.isNotEmpty() }.scan("ZX6090B004567")
        // The scanned text is first shown as a toast and then searched.
        assertEquals("ZX6090B004567", ShadowToast.getTextOfLatestToast())
        app.idleUntil { it.top is ResultsActivity }
    }

    @Test
    fun sideMenuOpensFaqTheStoredOptInToggleAndFeedbackThatSendsAMail() {
        val app = signedInHost()
        tapMenu(app, R.string.menu_FAQS).idleUntil { it.top is FAQActivity }.back()

        tapMenu(app, R.string.menu_Analytics_amp_Reporting_opt_in).idleUntil { it.top is AnalyticReportingOptInActivity }
        // The preference is read before the tap, so the check holds whichever value the fresh
        // preferences start with.
        val stored = SharedPreferencesUtils.getAnalyticsReportingOptIn()
        app.click(R.id.opt_in_toggle)
        assertEquals(!stored, SharedPreferencesUtils.getAnalyticsReportingOptIn())
        app.back()

        tapMenu(app, R.string.menu_feedback).idleUntil { it.top is FeedbackActivity }
        app.view<EditText>(R.id.editTextMessage).setText("The scan works")
        // Calls the menu handler directly with a fake item for the send action instead of
        // inflating the toolbar menu.
        app.top.onOptionsItemSelected(RoboMenuItem(R.id.menu_action_send))
        val mail = app.idleUntil { it.outsideIntents.isNotEmpty() }.outsideIntents.last()
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        // The mail is wrapped in a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT and its body from EXTRA_TEXT.
        val body = mail.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("The scan works"))
    }

    @Test
    fun sideMenuHeadsWithTheUserAndTheOrganizationChosenFromIt() {
        val app = signedInHost()
        val menu = app.view<ListView>(R.id.list_view_menu)
        // Row 0 of the menu adapter is the header; it is rebuilt on each call so its texts show
        // the current user and organization.
        fun header(id: Int) = menu.adapter.getView(0, null, menu).findViewById<TextView>(id)
        assertEquals("Jane Sample", header(R.id.menu_text_view_top).text.toString())
        // Tapping the header's organization line opens OrganizationSelectionFragment inside
        // MainActivity.
        header(R.id.menu_text_view_bottom).performClick()
        // Returns null until the fragment is attached and has its view, which lets idleUntil poll
        // on it.
        fun choice(app: AppDriver) = (app.top as MainActivity).supportFragmentManager.fragments
            .filterIsInstance<OrganizationSelectionFragment>().firstOrNull()?.view?.findViewById<ListView>(R.id.list_view_select_organization)
        app.idleUntil { choice(it)?.adapter?.count == 3 }.let { choice(it)!!.performItemClick(null, 1, 1) }
        // Picking the second row must update the header to that organization's name.
        app.idleUntil { header(R.id.menu_text_view_bottom).text.toString() == "Riverbend Equipment" }
    }

    @Test
    fun optionWithoutCurrentCodeShowsAndOpensItsOrderedCode() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The cursor takes its column list from the options table, so the row below must give one
        // value per column in that order.
        val rows = MatrixCursor(OptionCodesTable.getInstance().allColumnNames)
        rows.addRow(arrayOf(1, "1", "0201", "0200", "DRY TYPE AIR CLEANER", "0201", "0200", "DRY TYPE AIR CLEANER", "ZZZZZ", "", "", "Air Cleaner"))
        var opened: String? = null
        // The lambda records the code that the row's view button hands back, so the click can be
        // checked without opening a screen.
        val row = PartsListAdapter(context, OptionCodeCursor(rows)) { opened = it }.getView(0, null, FrameLayout(context))
        // The row shows the ordered code 0201, and the same code is what the view button opens.
        assertEquals("0201", row.findViewById<TextView>(R.id.code_number).text.toString())
        row.findViewById<View>(R.id.view_button).performClick()
        assertEquals("0201", opened)
    }

    /**
     * LocalBroadcastManager exposes no receiver count, so its private mReceivers map is read by
     * reflection; the map's size is the number of registered receivers.
     */
    private fun localReceivers(): Int = (LocalBroadcastManager::class.java.getDeclaredField("mReceivers").apply { isAccessible = true }
        .get(LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext())) as Map<*, *>).size

    @Test
    fun oldResultsKeepTheirTabAndOnlyTheirOwnMenuReceiversWhenRecreated() {
        val app = AppDriver().open(".ui.ResultsActivity", mapOf("productSerialNumber" to "ZX6090B004567")).settle(200)
        (app.top as AppCompatActivity).supportActionBar!!.setSelectedNavigationItem(2)
        // Counted after the tab switch, so receivers registered by that tab are included in the
        // baseline.
        val receivers = localReceivers()
        val old = app.top
        old.recreate()
        // recreate swaps in a new instance, so the wait compares by identity until the top
        // activity is no longer the old one.
        app.idleUntil { it.top !== old }
        // An equal count means the old instance unregistered each menu receiver it had registered,
        // and the new one added only its own.
        assertEquals(receivers, localReceivers())
        // The selected tab index must survive the recreate.
        assertEquals(2, (app.top as AppCompatActivity).supportActionBar!!.selectedNavigationIndex)
    }

    @Test
    fun machineSelectionWhileSigningInShowsTheOrganizationChoiceAnew() {
        val app = signIn()
        // Keeps the fragment currently in the content frame so its replacement can be detected by
        // identity.
        val shown = (app.top as LoginActivity).supportFragmentManager.findFragmentById(R.id.content_frame)
        Workflow.showMachineSelection(app.top as LoginActivity, true, false)
        // A new fragment instance must replace the shown one, even though both are the
        // organization choice.
        app.idleUntil { (it.top as LoginActivity).supportFragmentManager.findFragmentById(R.id.content_frame) !== shown }
    }

    @Test
    fun machineSelectionWithNoSignInScreenShowsTheWelcomeInTheHost() {
        val app = signedInHost()
        // As in a new process, where no sign-in screen was made yet.
        Logic.getInstance().setLoginActivity(null)
        // With no sign-in screen recorded, the welcome must open in the host activity instead.
        Workflow.showMachineSelection(app.top as MainActivity, false, false)
        app.idleUntil { it.top.findViewById<TextView>(R.id.welcome_continue) != null }
    }

    @Test
    fun cachedSchedulesFillTheMachinesAndAFailedJobsRequestFallsBackToThem() {
        // The jobs cache holds an empty object and the schedules cache holds one event whose
        // machine is named 8R 410.
        LocalCacheService.writeJsonToFile("{}", Constants.getFileNameCachedJobs())
        LocalCacheService.writeJsonToFile("""{"scheduleEvents":[{"machine":{"name":"8R 410"}}]}""", Constants.getFileNameCachedSchedules())
        // Counts onJobListParsed calls across both the fetch and the failure below.
        var parsed = 0
        DataStore.getInstance().registerForJobCallbacks(object : DataStoreJobCallback {
            override fun onJobListParsed() { parsed++ }
            override fun onJobListFailed(errorCode: Int) {}
        })
        DataStore.getInstance().fetchRemoteJobsData(DataStoreSyncTrigger.APP_START)
        // Once the fetch returns, the scheduled machines come from the cached schedules file.
        assertEquals("8R 410", DataStore.getInstance().scheduledMachines.single().name)
        DataStore.getInstance().onJobsFail(500)
        // Two parses are expected across the fetch and the simulated 500 failure, so the failure
        // also produces a parsed job list from the cache.
        assertEquals(2, parsed)
    }

    @Test
    fun updateThatChangesItsOwnKeyReturnsTheRow() {
        val database = ScanDatabase(ApplicationProvider.getApplicationContext())
        // Adds one successful scan, whose returned value the update result must equal.
        val row = HistoryDao(database).addScanToHistory("ZX6090B004567", true)
        val values = ContentValues().apply { put("barcode", "ZX6090B004568") }
        // The where clause matches the old barcode, which the update itself replaces; the update
        // must still report the same result as the insert.
        assertEquals(row, database.update("history", values, "barcode=?", arrayOf("ZX6090B004567")))
    }

    @Test
    fun sparseAnswersMakeEmptyViewsAndEqualChangeSetsHashAlike() {
        // OperationDeserializer is registered for the Operation type so that each operation in the
        // JSON is decoded by it.
        val jobs = GsonBuilder().registerTypeAdapter(Operation::class.java, OperationDeserializer()).create()
        // The only operation has a type and no other fields.
        val job = jobs.fromJson("""{"operations":[{"type":"applicationOperation"}]}""", Job::class.java)
        // Such a bare operation must give no UI operations rather than a UI operation with empty
        // fields.
        assertTrue(UIApplicationOperation.createApplicationOperationsFromJob(job).isEmpty())
        // With empty client and farm lists, UILocation has no client name and returns null.
        val location = UILocation(Gson().fromJson("""{"clients":{"clients":[]},"farms":{"farms":[]}}""", Location::class.java))
        assertNull(location.clientName)
        // A result whose AtdData property holds nothing must report that it has no values.
        assertFalse(AfterTreatmentDeviceDataVO("ZX6090B004567", SoapObject("", "r").addProperty("AtdData", "")).hasValues())
        assertFalse(MachineRemoteAccessibleVO().hasValues())
        // Both change sets get the same fields and the same dateCreated, so nothing but identity
        // tells them apart.
        val changes = (0..1).map { UIChangeSet("7", JobStatus.PLANNED, JobStatus.STARTED, true).apply { dateCreated = Date(0) } }
        // A set of size one shows that equals and hashCode agree for change sets with equal
        // fields.
        assertEquals(1, changes.toSet().size)
    }
}
