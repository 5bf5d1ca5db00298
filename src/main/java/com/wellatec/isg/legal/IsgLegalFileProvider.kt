/*
 * Subclasses FileProvider so its static getUriForFile, with a display name, can be called as an
 * instance method.
 */
package com.wellatec.isg.legal

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

class IsgLegalFileProvider : FileProvider() {
    fun getUri(context: Context, authority: String, file: File, displayName: String): Uri {
        return FileProvider.getUriForFile(context, authority, file, displayName)
    }
}
