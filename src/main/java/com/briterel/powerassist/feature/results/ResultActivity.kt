/*
 * Shows a results screen for the product serial number passed in the launching intent, with tabs
 * over a ViewPager whose adapter receives that serial. After the layout and toolbar are set up,
 * setupObservers subscribes to five ResultViewModel flows. Each emission drives one UI reaction: a
 * yes/no prompt that opens a web address through ACTION_VIEW, an error dialog, or showing or
 * hiding the progress fragment. The view model decides when each of these appears, and the
 * activity only renders them.
 */
package com.briterel.powerassist.feature.results

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.net.toUri
import com.google.android.material.tabs.TabLayoutMediator
import com.briterel.powerassist.R
import dagger.hilt.android.AndroidEntryPoint
import adapters.ResultPagerAdapter
import databinding.ActivityResultBinding
import dialog.ProgressDialogFragment
import app.util.PartsCatalogUrls
import app.util.collectLifecycleFlow

@AndroidEntryPoint
class ResultActivity : ResultHiltActivity() {
    /**
     * Assigned in onCreate before any view is touched, and every other method reaches the views
     * through it.
     */
    private lateinit var binding: ActivityResultBinding

    private val viewModel: ResultViewModel by viewModels()

    /**
     * Has no default value, so it must be assigned from the intent extra before the pager adapter
     * is built.
     */
    private lateinit var productSerialNumber: String

    /**
     * Lazy so getString runs once the activity has resources. The same fragment instance serves
     * every show and dismiss: after recreation, the one the fragment manager restored.
     */
    private val progressDialog by lazy {
        supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as ProgressDialogFragment?
            ?: ProgressDialogFragment.newInstance(getString(R.string.making_request))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        enableBackNavigation()
        setToolbarTitle(getString(R.string.results))

        // Only a non-null extra assigns the field. The launching intent must carry this key,
        // because the adapter construction below reads the lateinit, and reading it unassigned
        // throws UninitializedPropertyAccessException.
        intent.getStringExtra("productSerialNumber")?.let { productSerialNumber = it }

        binding.viewPager.adapter = ResultPagerAdapter(productSerialNumber, this)

        // After attach(), the mediator calls this block once per tab position. The block inflates
        // tab_layout as the custom view and labels it by index, so the label order must match the
        // adapter's page order. Positions above 2 keep the layout's default label text.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_layout)
            val textView = tab.customView?.findViewById<TextView>(R.id.label)
            when (position) {
                0 -> textView?.setText(R.string.product_info)

                1 -> textView?.setText(R.string.option_codes)

                2 -> textView?.setText(R.string.emissions_info)
            }
        }.attach()

        setupObservers()
    }

    /**
     * Each collector maps one flow to one handler. Each emission that reaches a dialog handler
     * builds and shows a new dialog, so two emissions in a row stack two dialogs.
     */
    private fun setupObservers() {
        collectLifecycleFlow(viewModel.catalogUrlFlow) { catalogUrl ->
            showOperatorsManualPrompt(catalogUrl)
        }

        collectLifecycleFlow(viewModel.partsNumberFlow) { partsNumber ->
            showPartsCatalogPrompt(partsNumber)
        }

        // The emitted value is ignored, and the prompt always offers the same fixed address.
        collectLifecycleFlow(viewModel.oemCatalogFlow) { _ ->
            showOemCatalogPrompt()
        }

        collectLifecycleFlow(viewModel.errorMessageFlow) { messageId ->
            showErrorDialog(messageId)
        }

        collectLifecycleFlow(viewModel.progressVisibleFlow) { visibleRequest ->
            updateProgressDialog(visibleRequest)
        }
    }

    private fun showOemCatalogPrompt() {
        AlertDialog
            .Builder(this)
            .setTitle(resources.getString(R.string.warning))
            .setMessage(resources.getString(R.string.opening_oem_catalog_prompt))
            .setPositiveButton(R.string.yes) { _, _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "http://oem-catalog.example/catalog/service.php".toUri(),
                    ),
                )
            }.setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * The address comes straight from the flow and is only opened if the user taps yes. A no tap
     * just closes the dialog.
     */
    private fun showOperatorsManualPrompt(catalogUrl: String) {
        AlertDialog
            .Builder(this)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.opening_operators_manual_prompt))
            .setPositiveButton(R.string.yes) { _, _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        catalogUrl.toUri(),
                    ),
                )
            }.setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * The catalog address is built from the part number only after the user confirms, inside the
     * positive-button click.
     */
    private fun showPartsCatalogPrompt(partsNumber: String) {
        AlertDialog
            .Builder(this)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.opening_parts_catalog_prompt))
            .setPositiveButton(R.string.yes) { _, _ ->
                val url = PartsCatalogUrls.getPartsCatalogURL(partsNumber)
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        url.toUri(),
                    ),
                )
            }.setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * messageId must be a string resource id, because it is resolved through getString before the
     * dialog is built.
     */
    private fun showErrorDialog(messageId: Int) {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.error)
            .setMessage(getString(messageId))
            .setPositiveButton(getString(R.string.ok)) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()
            .show()
    }

    /**
     * true shows the shared progress fragment under PROGRESS_DIALOG_TAG unless it is shown, and
     * false dismisses that same instance if it is shown.
     */
    private fun updateProgressDialog(visible: Boolean) {
        if (visible) {
            // Added at once, so a hide that follows soon finds it added.
            if (!progressDialog.isAdded) progressDialog.showNow(
                supportFragmentManager,
                PROGRESS_DIALOG_TAG,
            )
        } else if (progressDialog.isAdded) {
            progressDialog.dismiss()
        }
    }

    companion object {
        /**
         * showNow registers the fragment under this tag, and the lazy lookup searches for the same
         * tag. Keeping one value for both lets a recreated activity reuse the restored fragment.
         */
        private const val PROGRESS_DIALOG_TAG = "PROGRESS_DIALOG_TAG"
    }
}
