/*
 * Inflates a row for a ModelInfo item, showing its focus level, ECU part number and ECU serial
 * number, and binds it once from the constructor. It looks up its views through the same atd_data
 * ids as AtdDataRow, so the ecu_data_row layout has to define them; the expanded flag only
 * controls the header.
 */
package app.ui.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.engine.ModelInfo
import com.briterel.powerassist.R

class EcuDataRow(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val item: ModelInfo,
    private val expanded: Boolean
) {
    private val rowView: View = inflater.inflate(R.layout.ecu_data_row, parent, false)
    private val deviceTypeText: TextView = rowView.findViewById(R.id.device_type_text)
    private val partNumberText: TextView = rowView.findViewById(R.id.device_part_number_text)
    private val serialNumberText: TextView = rowView.findViewById(R.id.device_serial_number_text)
    private val headerLayout: LinearLayout = rowView.findViewById(R.id.atd_data_header)
    private val bodyLayout: LinearLayout = rowView.findViewById(R.id.atd_data_body)
    private val noDataLayout: LinearLayout = rowView.findViewById(R.id.atd_data_no_data_body)

    /**
     * Must stay after the view properties, since Kotlin runs initializers and init blocks in
     * declaration order.
     */
    init {
        bind()
    }

    private fun bind() {
        if (expanded) {
            headerLayout.visibility = View.VISIBLE
        } else {
            headerLayout.visibility = View.GONE
        }
        // Only exact, case-sensitive "N/A" shows the no-data panel; every other focus level shows
        // the body.
        if (item.focusLevel == "N/A") {
            bodyLayout.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
        } else {
            bodyLayout.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
        }
        // The texts are set whichever panel is visible, so a "N/A" focus level still appears in
        // the device type view.
        deviceTypeText.text = item.focusLevel
        partNumberText.text = item.ecuPartNumber
        serialNumberText.text = item.ecuSerialNumber
    }

    fun getRowView(): View {
        return rowView
    }
}
