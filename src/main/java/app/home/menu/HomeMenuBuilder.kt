/*
 * Builds the home screen menu as a flat, ordered list of rows with four sections: customer
 * support, privacy and legal, app version, and more. Each section is a HEADER row followed by its
 * clickable rows. Each row's onClick lambda captures the passed context and, when run, starts an
 * activity, shows the dealer confirmation dialog, opens the app center or sends a share intent.
 * The returned list is what MenuItemAdapter renders, choosing a layout from each row's type. Only
 * the version row depends on build state: in debuggable builds it also shows the current
 * environment and calls back the caller.
 */
package app.home.menu

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import app.util.AppVersionHelper
import app.util.AppCenterLauncher

import com.wellatec.isg.legal.eula.EulaActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.briterel.powerassist.R
import com.briterel.powerassist.feature.analytic.AnalyticReportingOptInActivity
import com.briterel.powerassist.feature.faq.FAQActivity
import com.briterel.powerassist.feature.feedback.FeedbackActivity

import environment.EnvironmentHelper

/**
 * Builds the menu items of the home screen
 */
class HomeMenuBuilder {
    
    /**
     * Build the list of menu items for the home screen
     */
    fun buildMenuItems(
        context: Context,
        environmentHelper: EnvironmentHelper,
        onEnvironmentSelection: () -> Unit
    ): ArrayList<HomeMenuItem> {
        // Adding order is display order, and a section is just the rows between one HEADER and the
        // next. The list ends up with 13 rows: 4 headers, 3 support rows, 3 legal rows, 1 version
        // row and 2 more rows.
        val menuItems = ArrayList<HomeMenuItem>()
        
        // Customer Support Section
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_customer_support),
                type = MenuItemType.HEADER
            )
        )
        
        // The lambda runs only when the row is clicked, and it uses the context captured at build
        // time.
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_FAQS),
                type = MenuItemType.SINGLE_TEXT,
                onClick = {
                    val intent = Intent(context, FAQActivity::class.java)
                    context.startActivity(intent)
                }
            )
        )
        
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_feedback),
                type = MenuItemType.SINGLE_TEXT,
                onClick = {
                    val intent = Intent(context, FeedbackActivity::class.java)
                    context.startActivity(intent)
                }
            )
        )
        
        // This row does not leave the app right away; showDealerLocator first asks for
        // confirmation.
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_dealer_locator),
                type = MenuItemType.SINGLE_TEXT,
                onClick = { showDealerLocator(context) }
            )
        )
        
        // Privacy and Legal Section
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_privacy_and_legal),
                type = MenuItemType.HEADER
            )
        )
        
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_end_user_license),
                type = MenuItemType.SINGLE_TEXT,
                onClick = {
                    val intent = Intent(context, EulaActivity::class.java)
                    context.startActivity(intent)
                }
            )
        )
        
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_third_party_software_notice),
                type = MenuItemType.SINGLE_TEXT,
                onClick = {
                    val intent = Intent(context, OssLicensesMenuActivity::class.java).apply {
                        // The licenses screen gets the same string as this row's label under the
                        // "title" extra.
                        putExtra("title", context.getString(R.string.menu_third_party_software_notice))
                    }
                    context.startActivity(intent)
                }
            )
        )
        
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_Analytics_amp_Reporting_opt_in),
                type = MenuItemType.SINGLE_TEXT,
                onClick = {
                    val intent = Intent(context, AnalyticReportingOptInActivity::class.java)
                    context.startActivity(intent)
                }
            )
        )
        
        // App Version Section
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_app_version),
                type = MenuItemType.HEADER
            )
        )
        
        // In a debuggable build the row shows the version on the left and the environment name on
        // the right, and clicking it hands control to onEnvironmentSelection.
        if (AppVersionHelper.isDebuggable(context)) {
            menuItems.add(
                HomeMenuItem(
                    text = AppVersionHelper.getVersionName(context),
                    secondaryText = environmentHelper.getEnvironment().name,
                    type = MenuItemType.TWO_TEXT,
                    onClick = { onEnvironmentSelection.invoke() }
                )
            )
        } else {
            // No onClick is given, so the default no-op applies and tapping the version does
            // nothing.
            menuItems.add(
                HomeMenuItem(
                    text = AppVersionHelper.getVersionName(context),
                    type = MenuItemType.SINGLE_TEXT
                )
            )
        }
        
        // More Section
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_app_more),
                type = MenuItemType.HEADER
            )
        )
        
        // Opening the app center is left entirely to AppCenterLauncher.
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_jhon_deer_app_center),
                type = MenuItemType.SINGLE_TEXT,
                onClick = { AppCenterLauncher.openAppCenter(context) }
            )
        )
        
        menuItems.add(
            HomeMenuItem(
                text = context.getString(R.string.menu_share_this_app),
                type = MenuItemType.SINGLE_TEXT,
                onClick = { shareApp(context) }
            )
        )
        
        // A new list is built on each call and the environment name is read only now, so after a
        // change of environment the menu must be rebuilt to show it.
        return menuItems
    }
    
    /**
     * Share a link to the app
     */
    private fun shareApp(context: Context) {
        // A plain-text ACTION_SEND intent is started as is, without a chooser wrapper.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=com.example.app"
            )
            type = "text/plain"
        }
        // If no installed app handles the intent, Android's startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent)
    }
    
    /**
     * Show the dealer locator dialog
     */
    private fun showDealerLocator(context: Context) {
        // The dialog is built on the given context. Only the positive button leaves the app, and
        // the negative button has a null listener, so it just dismisses.
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.alert_dealer_locator_title))
            .setMessage(context.getString(R.string.alert_dealer_locator_message))
            .setPositiveButton(R.string.yes) { _, _ -> 
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://dealerlocator.company.example/servlet/"))
                // An ACTION_VIEW intent for the web address goes to whatever handler the system
                // resolves, usually a browser.
                context.startActivity(intent)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
