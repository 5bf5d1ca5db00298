/*
 * Lays out the product tab for a ListView. Position 0 is the product row, built from component and
 * software, and each later position shows models[position - 1] as a row type chosen by its class.
 * Row taps go to the ProductActionListener, and the parts link also passes the component.
 */
package app.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.engine.ComponentInfo
import app.engine.Localization
import app.engine.ModelInfo
import app.engine.ProductDetails
import app.engine.ProductIdentity
import app.engine.SoapEntity
import app.ui.rows.AtdDataRow
import app.ui.rows.CatalogRow
import app.ui.rows.EcuDataRow
import app.ui.rows.ProductInfoRow

/**
 * The product tab's list: the product row, then one row per ECU, after-treatment device and
 * catalog entry, the first of each kind with its section header.
 */
class ProductAdapter(
    private val context: Context,
    private val component: ComponentInfo,
    private val software: ProductIdentity,
    private val models: List<SoapEntity>,
    private val listener: ProductActionListener,
) : BaseAdapter() {

    /**
     * The count is one more than models because of the product row, so an empty models list still
     * yields one row.
     */
    override fun getCount(): Int = models.size + 1

    override fun getItem(position: Int): Any = if (position == 0) component else models[position - 1]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        if (position == 0) {
            return ProductInfoRow(
                inflater, parent, context, component, software,
                { listener.onRegistrationLinkSelected() },
                { listener.onOemCatalogLinkSelected() },
                { listener.onReloadSelected() }
            ).getRowView()
        }
        val item = models[position - 1]
        // A header shows where a run of one class starts: always at position 1, otherwise when the
        // previous model's class differs. For [ModelInfo, ModelInfo, ProductDetails], positions 1
        // and 3 are expanded and 2 is not.
        val expanded = position == 1 || models[position - 2].javaClass != item.javaClass
        // Anything not ModelInfo or ProductDetails is cast to Localization, so models may hold
        // only these three kinds.
        return when (item) {
            is ModelInfo -> EcuDataRow(inflater, parent, item, expanded).getRowView()
            is ProductDetails -> AtdDataRow(inflater, parent, item, expanded).getRowView()
            else -> CatalogRow(
                inflater, parent, item as Localization, component, expanded,
                { listener.onCatalogLinkSelected(it) },
                { listener.onPartsCatalogLinkSelected(it, component) }
            ).getRowView()
        }
    }
}
