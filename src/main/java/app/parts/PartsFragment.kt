/*
 * Shows the option codes supplied by PartsViewModel in a list, with alphabetical and numeric sort
 * icons above it. Once the view is created, the views are bound, click handlers are attached, and
 * two coroutines collect the view model's sortMode and optionCodes flows. Tapping a sort icon asks
 * the view model to re-sort. Each new sortMode value swaps the icon drawables, and each new cursor
 * replaces the list adapter. Tapping a row toggles its selection, while the adapter's part
 * callback opens a catalog page for that code in a web view activity.
 */
package app.parts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.FirebaseAnalyticsModel
import app.util.PartsCatalogUrls.getPartsCatalogURL
import com.briterel.powerassist.R
import com.briterel.powerassist.database.cursor.OptionCodeCursor
import com.briterel.powerassist.feature.parts.PartsViewModel
import com.briterel.powerassist.feature.product.ProductInfoWebViewActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class PartsFragment : InjectableFragment() {

    /**
     * viewModels() scopes this view model to the fragment, so sort state and data outlive a
     * recreated view.
     */
    private val viewModel: PartsViewModel by viewModels()
    private lateinit var alphaSortIcon: ImageView
    private lateinit var numericSortIcon: ImageView
    private lateinit var partList: ListView
    private lateinit var emptyText: TextView

    @Inject
    lateinit var firebaseAnalyticsModel: FirebaseAnalyticsModel

    companion object Factory {
        /**
         * Stores the serial number in the arguments bundle under "productSerialNumber", so the
         * value survives when the system recreates the fragment.
         */
        fun newInstance(productSerialNumber: String): PartsFragment {
            val fragment = PartsFragment()
            val args = Bundle()
            args.putString("productSerialNumber", productSerialNumber)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds a fresh adapter around every emitted cursor rather than swapping the cursor in. The
     * adapter's callback turns a parts code into a catalog URL and opens it. The empty-state text
     * is hidden once the list has rows.
     */
    private fun setAdapter(cursor: OptionCodeCursor) {
        PartsListAdapter(
            requireContext(),
            cursor,
            onPartSelected = { partsCode ->
                ProductInfoWebViewActivity.start(
                    requireContext(),
                    getPartsCatalogURL(partsCode)
                )
            }).apply {
            partList.adapter = this
            if (!isEmpty) emptyText.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_parts_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run before the other two calls, because listeners and collectors touch
        // the lateinit view fields and would throw if they were unset.
        bindViews(view)
        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        alphaSortIcon.setOnClickListener(::onAlphaSortClick)
        numericSortIcon.setOnClickListener(::onNumericSortClick)
        partList.setOnItemClickListener(::onPartItemClick)
    }

    private fun setupObservers() {
        // Collectors run in the view lifecycle scope, so they stop when the view is destroyed and
        // start again from the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sortMode.collect {
                updateSortingDrawables(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.optionCodes.collect {
                setAdapter(it)
            }
        }
    }

    private fun onAlphaSortClick(view: View) {
        viewModel.alphaSort()
    }

    private fun onNumericSortClick(view: View) {
        viewModel.numericSort()
    }

    private fun onPartItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The cast holds because setAdapter only ever assigns a PartsListAdapter to this list.
        val partsAdapter = parent.adapter as PartsListAdapter
        partsAdapter.toggleSelection(position)
    }

    private fun bindViews(view: View) {
        alphaSortIcon = view.findViewById(R.id.parts_alpha_sort)
        numericSortIcon = view.findViewById(R.id.parts_numeric_sort)
        partList = view.findViewById(R.id.parts_list)
        emptyText = view.findViewById(R.id.empty_text)
    }

    // 0: alpha ascending, 1: alpha descending, 2: numeric ascending, 3: numeric descending
    private fun updateSortingDrawables(mode: Int) {
        // Each mode lights one icon and dims the other; for example, mode 2 shows the alpha icon
        // off and numeric ascending on. Any value outside 0 to 3 leaves both icons unchanged.
        when (mode) {
            0 -> {
                alphaSortIcon.setImageResource(R.drawable.sort_alpha_ascending_on)
                numericSortIcon.setImageResource(R.drawable.sort_numeric_descending_off)
            }
            1 -> {
                alphaSortIcon.setImageResource(R.drawable.sort_alpha_descending_on)
                numericSortIcon.setImageResource(R.drawable.sort_numeric_descending_off)
            }
            2 -> {
                alphaSortIcon.setImageResource(R.drawable.sort_alpha_descending_off)
                numericSortIcon.setImageResource(R.drawable.sort_numeric_ascending_on)
            }
            3 -> {
                alphaSortIcon.setImageResource(R.drawable.sort_alpha_descending_off)
                numericSortIcon.setImageResource(R.drawable.sort_numeric_descending_on)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen counts as another view, not only the
        // first display.
        firebaseAnalyticsModel.sendAnalyticView("Option_Codes_View", lifecycleScope)
    }
}
