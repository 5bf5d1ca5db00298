/*
 * Shows the scan history in a ListView and passes every user action on to a view model shared with
 * the host activity. Views are bound first, then three collectors push cursor, delete-button
 * visibility and sort-mode updates into the UI, and then listeners forward taps back to the view
 * model. That order matters because the collectors and listeners use lateinit views, which must be
 * assigned before they are read. The list is rebuilt from scratch with a new adapter for every
 * cursor emitted.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.util.FirebaseAnalyticsModel
import base.BaseFragment
import com.briterel.powerassist.R
import com.briterel.powerassist.database.cursor.HistoryCursor
import com.briterel.powerassist.feature.history.HistoryViewModel
import kotlinx.coroutines.launch

/**
 * Fragment that displays the scan history in a list using HistoryAdapter.
 */
class HistoryFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments in the same activity get this same instance, and
     * it outlives recreation of this fragment.
     */
    private val viewModel: HistoryViewModel by activityViewModels()
    /**
     * Nothing in this class assigns it, so it must be set from outside before onResume reads it,
     * or the read throws.
     */
    lateinit var firebaseAnalyticsModel: FirebaseAnalyticsModel

    private lateinit var mAlphaSort: ImageView
    private lateinit var mDateSort: ImageView
    private lateinit var mDelete: ImageView
    private lateinit var mSelectAllCheckbox: CheckBox
    private lateinit var historyList: ListView
    private lateinit var emptyText: TextView

    // In onResume(), fires startup & analytics
    override fun onResume() {
        super.onResume()
        firebaseAnalyticsModel.sendAnalyticView("History_View", lifecycleScope)
        // Runs on every resume, not just the first, so coming back to this screen calls startUp
        // again.
        viewModel.startUp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    // In onViewCreated, binds views, then sets up observers and listeners
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindUiViews(view)

        setupObservers()

        setupInteractionListeners()
    }

    private fun bindUiViews(view: View) {
        mAlphaSort = view.findViewById(R.id.history_alpha_sort)
        mDateSort = view.findViewById(R.id.history_date_sort)
        mDelete = view.findViewById(R.id.history_delete)
        mSelectAllCheckbox = view.findViewById(R.id.select_checkbox)
        historyList = view.findViewById(R.id.history_list)
        emptyText = view.findViewById(R.id.empty_text)
    }

    private fun setupObservers() {

        // Tied to the view lifecycle scope, so the collectors are cancelled when the view is
        // destroyed and never write to views left over from an older view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.historyCursor.collect {
                setHistoryData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deleteButtonVisibility.collect {
                // The flow emits a View visibility constant that is applied as-is.
                mDelete.visibility = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sortMode.collect {
                refreshSortingUI(it)
            }
        }
    }

    private fun setupInteractionListeners() {

        // Checking the box passes the new state to the view model, which decides which rows become
        // selected.
        mSelectAllCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleSelectAll(isChecked)
        }

        mDelete.setOnClickListener {
            viewModel.deleteSelectedEntries()
        }

        mDateSort.setOnClickListener {
            viewModel.dateSort()
        }

        mAlphaSort.setOnClickListener {
            viewModel.alphaSort()
        }
    }

    // Updates the list with the new cursor
    private fun setHistoryData(historyCursor: HistoryCursor) {
        // Row callbacks are view model method references, so row taps and selection state stay in
        // the view model and survive the adapter being replaced.
        val adapter: HistoryAdapter = HistoryAdapter(requireContext(),
            historyCursor, viewModel::onScanEntrySelected, viewModel::toggleRowSelection, viewModel::isRowSelected)
        historyList.adapter = adapter

        // The placeholder shows only while the list is empty.
        emptyText.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
    }

    // Sort mode values as emitted by the view model
    private fun refreshSortingUI(sortType: Int) {
        // 0 and 1 are date descending and ascending, and 2 and 3 are alpha ascending and
        // descending. Any other value leaves both icons unchanged.
        when (sortType) {
            0 -> {
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_off)
                mDateSort.setImageResource(R.drawable.sort_date_descending_on)
            }
            1 -> {
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_off)
                mDateSort.setImageResource(R.drawable.sort_date_ascending_on)
            }
            2 -> {
                mAlphaSort.setImageResource(R.drawable.sort_alpha_ascending_on)
                mDateSort.setImageResource(R.drawable.sort_date_descending_off)
            }
            3 -> {
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_on)
                mDateSort.setImageResource(R.drawable.sort_date_descending_off)
            }
        }
    }

    /**
     * The companion is named Factory, and create takes no arguments and returns a new fragment.
     */
    companion object Factory{
        fun create() : HistoryFragment {
            return HistoryFragment()
        }
    }
}
