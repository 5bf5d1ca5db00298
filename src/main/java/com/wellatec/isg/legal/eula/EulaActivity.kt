/*
 * Shows a license text in a WebView, picked from a spinner listing every EulaLanguage, and shares
 * that language's PDF through a content URI. onCreate binds the views and fills the spinner, and
 * selecting an item loads the HTML and rebinds the download button to that language. The download
 * button therefore has no handler until the first selection arrives. A download copies the PDF
 * asset into a temporary cache file, wraps it in a FileProvider URI and opens a share chooser.
 */
package com.wellatec.isg.legal.eula

import app.eula.EulaLanguage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner

import androidx.core.app.ShareCompat
import com.briterel.powerassist.R

import com.wellatec.isg.legal.IsgLegalFileProvider

import java.io.File
import java.io.FileOutputStream

class EulaActivity : Activity(), AdapterView.OnItemSelectedListener {
    private lateinit var webView: WebView
    private lateinit var downloadButton: ImageButton
    private lateinit var closeButton: ImageButton
    private lateinit var languageMenu: Spinner

    // Copies the language's PDF asset into a temporary file in the cache.
    private fun createPdfFile(language: EulaLanguage): File {
        val eulaCacheDir = File(cacheDir, "eulas")
        // The result of mkdir is ignored, so an existing eulas folder is simply reused by
        // createTempFile.
        eulaCacheDir.mkdir()
        // createTempFile already creates a uniquely named empty file, so each download writes a
        // fresh copy into the eulas folder.
        val file = File.createTempFile("prefix", "suffix", eulaCacheDir)
        file.createNewFile()
        file.deleteOnExit()
        FileOutputStream(file).use { output ->
            assets.open(language.pdfAssetPath()).use { input -> input.copyTo(output) }
        }
        return file
    }

    private fun onCloseClicked(view: View?) {
        finish()
    }

    private fun onDownloadClicked(language: EulaLanguage, view: View?) {
        val file = createPdfFile(language)
        // The authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        val authority = packageName + ".library.file.provider"
        val shareFileUri = IsgLegalFileProvider().getUri(this, authority, file, "EULA")
        ShareCompat.IntentBuilder(this)
            .setStream(shareFileUri)
            .setType("application/pdf")
            .setChooserTitle(language.pdfFileName)
            .setSubject(language.pdfFileName)
            .startChooser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eula_landscape_phone_layout)
        webView = findViewById(R.id.eula_content)
        downloadButton = findViewById(R.id.eula_toolbar_download)
        closeButton = findViewById(R.id.eula_toolbar_close)
        languageMenu = findViewById(R.id.eula_toolbar_language)
        closeButton.setOnClickListener(View.OnClickListener { view: View -> this.onCloseClicked(view) })
        val settings = webView.getSettings()
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
        val languageArray = ArrayList<String>(EulaLanguage.values().size)
        for (lang in EulaLanguage.values()) {
            languageArray.add(getString(lang.languageNameRes))
        }
        val languageArrayAdapter =
            ArrayAdapter<String>(this, R.layout.eula_spinner_item, languageArray)
        languageMenu.setAdapter(languageArrayAdapter)
        languageMenu.setOnItemSelectedListener(this)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Spinner positions line up with EulaLanguage.values() because onCreate filled the adapter
        // in that same order, so position 0 is the first constant.
        val selectedLanguage = EulaLanguage.values().get(position)
        webView.loadUrl(selectedLanguage.htmlAssetUri())
        downloadButton.setOnClickListener { button: View ->
            onDownloadClicked(
                selectedLanguage,
                button
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
