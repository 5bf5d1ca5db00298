/*
 * Inflates the settings layout and fills its list with rows from HomeMenuBuilder; tapping a row
 * runs that row's onClick. The environment row's callback shows EnvironmentSelectionFragment as a
 * child dialog, and when that dialog is destroyed the list gets a new adapter and click listener.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.home.menu.HomeMenuBuilder
import app.home.menu.MenuItemAdapter
import base.BaseFragment
import com.briterel.powerassist.R
import environment.EnvironmentHelper

/**
 * The home screen's menu: the rows of HomeMenuBuilder, each running its action when tapped.
 */
class SettingsFragment : BaseFragment() {
    /**
     * This is lateinit and must be set before onViewCreated; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var environmentHelper: EnvironmentHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showMenu(view.findViewById(R.id.menu_list))
    }

    /**
     * Built again when the environment choice closes, so the version row shows the environment.
     */
    private fun showMenu(menuList: ListView) {
        val menuItems = HomeMenuBuilder().buildMenuItems(requireContext(), environmentHelper) {
            EnvironmentSelectionFragment().apply {
                // The observer is added before show(), so the destroy event is caught however the
                // dialog is closed.
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) showMenu(menuList)
                })
            }.show(childFragmentManager, ENVIRONMENT_SELECTION_TAG)
        }
        menuList.adapter = MenuItemAdapter(requireContext(), menuItems)
        // The listener indexes the list built in this same call, which is also the list given to
        // the adapter above, so positions match.
        menuList.setOnItemClickListener { _, _, position, _ -> menuItems[position].onClick() }
    }

    private companion object {
        const val ENVIRONMENT_SELECTION_TAG = "ENVIRONMENT_SELECTION"
    }
}
