/*
 * Shows a product's details as a list and passes the list's link and reload actions to a view
 * model shared with the host activity. onViewCreated binds the list and starts two collectors. One
 * rebuilds the adapter on each product data emission. The other reloads product data whenever the
 * shared results model signals new data.
 */
package com.briterel.powerassist.feature.product

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.FirebaseAnalyticsModel
import com.briterel.powerassist.R
import com.briterel.powerassist.feature.results.ResultViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.engine.ComponentInfo
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.product.ProductActionListener
import app.product.ProductAdapter
import com.briterel.powerassist.app.product.ProductData

@AndroidEntryPoint
class ProductFragment : ProductHiltFragment() {

    /**
     * Assigned in onViewCreated before the collectors start, so updateView never reads it
     * uninitialized.
     */
    private lateinit var listView: ListView

    @Inject
    lateinit var firebaseAnalyticsModel: FirebaseAnalyticsModel

    /**
     * Scoped to the host activity, so its other fragments share this instance; productViewModel
     * below lives only as long as this fragment.
     */
    private val resultViewModel by activityViewModels<ResultViewModel>()
    private val productViewModel by viewModels<ProductViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_product, container, false)

    /**
     * Handed to every adapter built in updateView; most actions log analytics and delegate to
     * resultViewModel, while the registration link opens an external viewer.
     */
    private val onProductListActionListener = object :ProductActionListener{
        override fun onRegistrationLinkSelected() {
            firebaseAnalyticsModel.sendAnalyticView("Engine_Registration_View", lifecycleScope)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://productregistration.example")
            startActivity(intent)
        }

        override fun onOemCatalogLinkSelected() {
            firebaseAnalyticsModel.sendAnalyticView("Racine_Railroad_View", lifecycleScope)
            resultViewModel.onOemCatalogLinkSelected()
        }

        override fun onReloadSelected() {
            resultViewModel.reloadData()
        }

        override fun onCatalogLinkSelected(url: String) {
            resultViewModel.onCatalogLinkSelected(url)
        }

        override fun onPartsCatalogLinkSelected(
            partsNumber: String,
            component: ComponentInfo
        ) {
            // The analytics event runs in its own coroutine so the catalog call below is not held
            // up by it.
            lifecycleScope.launch {
                firebaseAnalyticsModel.sendAnalyticEvent(component.componentSerialNumber, "Select_Parts_Catalog", partsNumber,1.0)
            }
            resultViewModel.onPartsCatalogLinkSelected(partsNumber)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView = view.findViewById(R.id.atd_data_list)

        setupObservers()
    }

    private fun setupObservers() {
        // Tied to the view lifecycle, so both collectors stop when the view is destroyed and never
        // touch a stale listView.
        viewLifecycleOwner.lifecycleScope.launch {
            productViewModel.dataFlow.collect { data -> updateView(data) }
        }
        // Reload the product data whenever the results report new data
        viewLifecycleOwner.lifecycleScope.launch {
            resultViewModel.dataReadyFlow.collect {
                productViewModel.loadData()
            }
        }
    }

    private fun updateView(data: ProductData) {
        // A fresh adapter per emission replaces the whole list rather than updating rows.
        val productAdapter = ProductAdapter(
            requireContext(), data.component,
            data.software, data.models, onProductListActionListener
        )
        listView.adapter = productAdapter
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returning from the external registration page.
        firebaseAnalyticsModel.sendAnalyticView("Product_View", lifecycleScope)
    }

    companion object {
        fun newInstance(productSerialNumber: String): ProductFragment {
            return ProductFragment().apply {
                // The serial number is stored in the arguments bundle, which survives fragment
                // recreation.
                arguments = Bundle().apply {
                    putString("productSerialNumber", productSerialNumber)
                }
            }
        }
    }
}
