/*
 * Shows a product information web page inside this app. start() puts the URL in the "url" extra,
 * and onCreate reads it back, turns on JavaScript and multiple-window support, and loads the page.
 * ProgressWebViewClient receives the progress bar and the WebView so it can switch which one is
 * visible once loading finishes.
 */
package com.briterel.powerassist.feature.product

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.briterel.powerassist.R

class ProductInfoWebViewActivity : AppCompatActivity() {
    companion object {
        /**
         * The extra key "url" must match the key read in onCreate, or the activity opens with
         * nothing loaded.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, ProductInfoWebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_info_web_view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val url = intent.getStringExtra("url")

        // With no URL extra, the layout is shown but no page is requested.
        if (url != null) {
            val bar = findViewById<ProgressBar>(R.id.loading_progressbar)
            val webView: WebView = findViewById(R.id.product_info_webview)
            val webViewSettings = webView.settings
            webViewSettings.javaScriptEnabled = true
            webViewSettings.javaScriptCanOpenWindowsAutomatically = true
            webViewSettings.setSupportMultipleWindows(true)
            // The client is attached before loadUrl so that the first load also reports its finish
            // and routes its links through the client.
            webView.webViewClient = ProgressWebViewClient(bar, webView)
            webView.loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar's up arrow closes this activity and returns to whatever started it.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
