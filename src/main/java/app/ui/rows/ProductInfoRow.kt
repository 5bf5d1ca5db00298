/*
 * Builds the product information panel from a ComponentInfo and a ProductIdentity, filling its
 * text fields once from the constructor and handing the three click listeners straight to their
 * views. The text values pass through SafeStringHelper.orNotAvailable before display, except the
 * remote flag when it is true or false; the manufactured date is first cut to its day by
 * formatDate. The remote certification flag is mapped to localized yes or no text, and the OEM
 * catalog block is hidden when the catalog URL is empty. The finished view comes from getRowView.
 */
package app.ui.rows

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.engine.ComponentInfo
import app.engine.ProductIdentity
import app.util.SafeStringHelper
import com.briterel.powerassist.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ProductInfoRow(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val context: Context,
    private val component: ComponentInfo,
    private val softwareUpdate: ProductIdentity,
    private val onWarrantyRegistrationSelected: View.OnClickListener,
    private val onOemCatalogLinkSelected: View.OnClickListener,
    private val onRefreshButtonSelected: View.OnClickListener
) {
    private val rowView: View = inflater.inflate(R.layout.product_info, parent, false)
    private val serialNumberText: TextView = rowView.findViewById(R.id.serial_number)
    private val baseCodeText: TextView = rowView.findViewById(R.id.base_code)
    private val modelText: TextView = rowView.findViewById(R.id.model)
    private val materialText: TextView = rowView.findViewById(R.id.material)
    private val manufacturedDateText: TextView = rowView.findViewById(R.id.manufactured_date)
    private val currentSoftwareText: TextView = rowView.findViewById(R.id.current_software)
    private val availableSoftwareText: TextView = rowView.findViewById(R.id.available_software)
    private val remoteCapableText: TextView = rowView.findViewById(R.id.software_remote_capable)
    private val warrantyLayout: LinearLayout = rowView.findViewById(R.id.warranty_registration_linearview)
    private val oemCatalogText: TextView = rowView.findViewById(R.id.oem_catalog_textview)
    private val oemCatalogHeaderText: TextView = rowView.findViewById(R.id.oem_catalog_header_textview)
    private val oemCatalogLayout: LinearLayout = rowView.findViewById(R.id.oem_catalog_layout)
    private val refreshButton: ImageView = rowView.findViewById(R.id.btn_refresh_machine_remote_capable)

    init {
        bind()
    }

    private fun bind() {
        serialNumberText.text = SafeStringHelper.orNotAvailable(component.componentSerialNumber)
        baseCodeText.text = SafeStringHelper.orNotAvailable(component.productBaseCode)
        modelText.text = SafeStringHelper.orNotAvailable(component.modelNumber)
        materialText.text = SafeStringHelper.orNotAvailable(component.material)
        // formatDate runs before the not-available check, so orNotAvailable sees either the
        // trimmed date or the unchanged input.
        manufacturedDateText.text = SafeStringHelper.orNotAvailable(formatDate(component.manufacturedDate))
        currentSoftwareText.text = SafeStringHelper.orNotAvailable(softwareUpdate.softwareVersion)
        availableSoftwareText.text = SafeStringHelper.orNotAvailable(softwareUpdate.availableVersion)
        // Both checks ignore case, so "TRUE" reads as yes; any other value, such as "pending", is
        // passed to orNotAvailable instead of being mapped.
        if (softwareUpdate.remoteCertified.equals("true", ignoreCase = true)) {
            remoteCapableText.text = context.getString(R.string.yes)
        } else if (softwareUpdate.remoteCertified.equals("false", ignoreCase = true)) {
            remoteCapableText.text = context.getString(R.string.no)
        } else {
            remoteCapableText.text = SafeStringHelper.orNotAvailable(softwareUpdate.remoteCertified)
        }
        oemCatalogText.text = SafeStringHelper.orNotAvailable(component.oemCatalogCustomer)
        oemCatalogHeaderText.text = SafeStringHelper.orNotAvailable(component.oemCatalogDescription)
        // Only an empty URL hides the block; the layout is never made visible here, so otherwise
        // it keeps the visibility it was inflated with.
        if (component.oemCatalogUrl.length == 0) {
            oemCatalogLayout.visibility = View.GONE
        }
        // The caller decides what these taps do; the row only attaches the listeners it was given.
        warrantyLayout.setOnClickListener(onWarrantyRegistrationSelected)
        oemCatalogText.setOnClickListener(onOemCatalogLinkSelected)
        refreshButton.setOnClickListener(onRefreshButtonSelected)
    }

    private fun formatDate(date: String): String {
        val stringToDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:SS", Locale.US)
        val dateToStringFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Starts as the raw input so a ParseException leaves it unchanged: "2021-04-07 13:45:00"
        // becomes "2021-04-07", while "07/04/2021" fails the pattern and is returned as is.
        var formattedDate: String = date
        try {
            formattedDate = dateToStringFormat.format(stringToDateFormat.parse(date))
        } catch (e: ParseException) {
            // unparsable input is shown as it came
        }
        return formattedDate
    }

    fun getRowView(): View {
        return rowView
    }
}
