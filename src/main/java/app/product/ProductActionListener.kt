package app.product

import app.engine.ComponentInfo

/**
 * The taps on the product tab's rows.
 */
interface ProductActionListener {
    fun onRegistrationLinkSelected()

    fun onOemCatalogLinkSelected()

    fun onReloadSelected()

    fun onCatalogLinkSelected(url: String)

    fun onPartsCatalogLinkSelected(partsNumber: String, component: ComponentInfo)
}
