/*
 * Hides the progress bar and shows the WebView once a page finishes, and keeps link navigation
 * inside that WebView.
 */
package com.briterel.powerassist.feature.product

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

class ProgressWebViewClient internal constructor(
    private val bar: ProgressBar,
    private val webView: WebView,
) :
    WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        bar.visibility = View.GONE
        webView.visibility = View.VISIBLE
    }

    /**
     * Returning true after loadUrl cancels the default handling, so the link opens in this
     * WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}
