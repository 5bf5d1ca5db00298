/*
 * Inflates one row view for a ProductDetails item and fills it once during construction; callers
 * then take the view from getRowView. The expanded flag only controls the header, while the device
 * type string picks which of the body and no-data panels shows.
 */
package app.ui.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.engine.ProductDetails
import com.briterel.powerassist.R

class AtdDataRow(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val item: ProductDetails,
    private val expanded: Boolean
) {
    private val rowView: View = inflater.inflate(R.layout.atd_data_row, parent, false)
    private val deviceTypeText: TextView = rowView.findViewById(R.id.device_type_text)
    private val partNumberText: TextView = rowView.findViewById(R.id.device_part_number_text)
    private val serialNumberText: TextView = rowView.findViewById(R.id.device_serial_number_text)
    private val headerLayout: LinearLayout = rowView.findViewById(R.id.atd_data_header)
    private val bodyLayout: LinearLayout = rowView.findViewById(R.id.atd_data_body)
    private val noDataLayout: LinearLayout = rowView.findViewById(R.id.atd_data_no_data_body)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the view lookups; placed above them, bind would touch views not yet assigned.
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
        if (item.deviceType == "N/A") {
            bodyLayout.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
        } else if (item.deviceType.equals("DOC", ignoreCase = true) || item.deviceType.equals("DPF", ignoreCase = true) || item.deviceType.equals("SCR", ignoreCase = true)) {
            bodyLayout.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
        } else {
            bodyLayout.visibility = View.GONE
            noDataLayout.visibility = View.GONE
        }
        deviceTypeText.text = item.deviceType
        partNumberText.text = item.devicePartNumber
        serialNumberText.text = item.deviceSerialNumber
    }

    fun getRowView(): View {
        return rowView
    }
}
