/*
 * Builds one catalog row for a Localization entry, deciding what the label shows and what a tap on
 * it reports. bind runs once from the constructor: an entry whose value and key are both "N/A"
 * gets the no-data panel, otherwise the catalog type picks a link label wired to one of the two
 * callbacks, or plain text. toLinkText only styles the label; taps go through the listeners set in
 * bind.
 */
package app.ui.rows

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.engine.ComponentInfo
import app.engine.Localization
import com.briterel.powerassist.R

class CatalogRow(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val item: Localization,
    private val component: ComponentInfo,
    private val expanded: Boolean,
    private val onCatalogLinkSelected: (String) -> Unit,
    private val onPartsCatalogLinkSelected: (String) -> Unit
) {
    private val rowView: View = inflater.inflate(R.layout.catalog_row, parent, false)
    private val typeText: TextView = rowView.findViewById(R.id.catalog_type)
    private val localeText: TextView = rowView.findViewById(R.id.catalog_locale)
    private val labelText: TextView = rowView.findViewById(R.id.catalog_label)
    private val headerLayout: LinearLayout = rowView.findViewById(R.id.catalog_header)
    private val bodyLayout: LinearLayout = rowView.findViewById(R.id.catalog_body)
    private val noDataLayout: LinearLayout = rowView.findViewById(R.id.catalog_no_data_body)

    init {
        bind()
    }

    private fun bind() {
        if (expanded) {
            headerLayout.visibility = View.VISIBLE
        } else {
            headerLayout.visibility = View.GONE
        }
        typeText.text = item.getManualName(item.catalogType)
        // Both must be "N/A" for the no-data panel; a missing value with a real key still shows
        // the body.
        if (item.value == "N/A" && item.getKey() == "N/A") {
            bodyLayout.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
        } else {
            bodyLayout.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
            // Case-sensitive substring tests, checked in order: a type containing both names takes
            // this manual branch for the label yet still gets the parts caption below.
            if (item.catalogType.contains("operatorsManual")) {
                labelText.text = toLinkText(item.value)
                // The URL is a fixed prefix, then the value, then the locale id that getLocaleId
                // gives for the key, joined with no separator.
                val localeUrl: String = "http://manuals.example/omview/" + item.value + item.getLocaleId(item.getKey())
                labelText.setOnClickListener(View.OnClickListener { onCatalogLinkSelected(localeUrl) })
            } else if (item.catalogType.contains("partsCatalog")) {
                // For a value containing "VEHICLE" the component's model number replaces the value
                // both as the shown label and as the argument handed to the callback.
                if (item.value.contains("VEHICLE")) {
                    labelText.text = toLinkText(component.modelNumber)
                    labelText.setOnClickListener(View.OnClickListener {
                        onPartsCatalogLinkSelected(component.modelNumber)
                    })
                } else {
                    labelText.text = toLinkText(item.value)
                    labelText.setOnClickListener(View.OnClickListener { onPartsCatalogLinkSelected(item.value) })
                }
            } else {
                labelText.text = item.value
                labelText.setOnClickListener(null)
            }
            if (item.catalogType.contains("partsCatalog")) {
                localeText.text = "Parts Catalog No."
            } else {
                localeText.text = item.getLocaleName(item.getKey())
            }
        }
    }

    private fun toLinkText(label: String): Spanned {
        // The href is the same fixed prefix for every label, so only the visible text differs
        // between rows.
        var linkText: String = StringBuilder().append("<a href=\"").append("http://manuals.example/omview/").toString()
        linkText += "\">"
        linkText += label
        linkText += "</a>"
        return HtmlCompat.fromHtml(linkText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun getRowView(): View {
        return rowView
    }
}
