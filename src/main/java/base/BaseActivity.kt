/*
 * Gives its screens a drawer toggle, set up in onContentChanged once the content view exists,
 * helpers to swap the fragment container and set the title, and home-button handling that lets the
 * toggle answer first and otherwise goes back.
 */
package base

import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.briterel.powerassist.R
import environment.EnvironmentHelper

/**
 * Base of the screens that show fragments in R.id.fragment_container under the action bar; a
 * layout with R.id.drawer_layout gets the action bar's drawer toggle.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set by BaseActivityMembersInjector, and reading it before injection throws, as with any
     * unset lateinit.
     */
    lateinit var environmentHelper: EnvironmentHelper

    private var drawerToggle: ActionBarDrawerToggle? = null

    override fun onContentChanged() {
        super.onContentChanged()
        // Screens without a drawer return here and keep drawerToggle null, so the home button then
        // means back.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
        drawerToggle = ActionBarDrawerToggle(this, drawer, R.string.open_menu, R.string.close_menu).also {
            drawer.addDrawerListener(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.syncState()
        }
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
        // Without this back-stack entry, back does not bring the replaced fragment back.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    fun enableBackNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerToggle?.onOptionsItemSelected(item) == true) return true
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
