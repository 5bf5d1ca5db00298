package com.briterel.powerassist.app.product

import app.engine.ComponentInfo
import app.engine.ProductIdentity
import app.engine.SoapEntity

/**
 * What the product tab shows: the software versions, the ECU, after-treatment and catalog entries
 * (in that order) and the product itself.
 */
data class ProductData(
    val software: ProductIdentity,
    val models: List<SoapEntity>,
    val component: ComponentInfo,
)
