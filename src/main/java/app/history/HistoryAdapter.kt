/*
 * Binds each HistoryCursor row to the history list item and keeps selection state outside the
 * adapter. isSelected is asked on every bind, and onToggle reports each check-box change.
 */
package app.history

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CursorAdapter
import android.widget.TextView
import app.util.DateFormatter
import com.briterel.powerassist.R
import com.briterel.powerassist.database.cursor.HistoryCursor
import java.util.Date

/**
 * One row per history entry: its serial and date, and a check box that selects the entry by its
 * row id. A tap on the row hands its serial to onSelected.
 */
class HistoryAdapter(
    context: Context,
    cursor: HistoryCursor,
    private val onSelected: (String) -> Unit,
    private val onToggle: (String) -> Unit,
    private val isSelected: (String) -> Boolean,
) : CursorAdapter(context, cursor, false) {

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.list_item_history, parent, false)

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        // The constructor takes a HistoryCursor, so the cursor passed back here is cast to it to
        // read its columns.
        val entry = cursor as HistoryCursor
        val serialNumber = entry.barcode
        val rowId = entry.rowId.toString()
        view.findViewById<TextView>(R.id.history_serial_number).text = serialNumber
        // The date is read as milliseconds since the epoch, as Date(long) expects.
        view.findViewById<TextView>(R.id.history_date).text =
            DateFormatter.formatDateTime(Date(entry.date.toLong()))
        val checkBox = view.findViewById<CheckBox>(R.id.history_checkbox)
        // A recycled view keeps its old listener, and clearing it first stops the isChecked
        // assignment below from calling onToggle with the previous row's id.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = isSelected(rowId)
        checkBox.setOnCheckedChangeListener { _, _ -> onToggle(rowId) }
        view.setOnClickListener { onSelected(serialNumber) }
    }
}
