package com.briterel.powerassist.listener;

import com.briterel.powerassist.vo.ProductDataOpVO;

/**
 * Receives the product data of a search.
 */
public interface OnSearchSuccessListener extends HandleErrorListener {
    void onSearchSuccess(ProductDataOpVO result);
}
