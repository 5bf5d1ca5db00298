package com.briterel.powerassist.listener;

/**
 * Links and buttons of the product details list.
 */
public interface OnProductListActionListener {
    void onDealerLocatorSelected();

    void onWarrantyRegistrationSelected();

    void onCatalogLinkSelected(String url);

    void onPartsCatalogLinkSelected(String url);

    void onOemCatalogLinkSelected();

    void onRefreshButtonSelected();
}
