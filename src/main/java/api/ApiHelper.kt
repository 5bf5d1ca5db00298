/*
 * Helpers for API setup: decoding a Base64 token, choosing a base URL by environment name, and
 * checking a product number's length.
 */
package api

import android.util.Base64
import environment.Environment

object ApiHelper {

    // Drops a fixed 6-character prefix and 2-character suffix from the decoded text
    fun decodeToken(token: String): String {
        val bytes = Base64.decode(token, Base64.DEFAULT)
        val decoded = String(bytes)
        // Throws StringIndexOutOfBoundsException if the decoded text is shorter than 8 characters.
        return decoded.substring(6, decoded.length - 2)
    }

    fun baseUrlFor(environment: Environment): String {
        return when (environment.name) {
            "PROD" -> "https://platform-services.example"
            "DEVL" -> "https://services.dev.example:443"
            "CERT" -> "https://services-cert.example:443"
            else -> "https://services-ext.example:443"
        }
    }

    fun isValidProductNumber(productNumber: String): Boolean {
        // Only the length is checked after trimming spaces and control characters, so "
        // 1234567890123 " passes.
        return productNumber.trim { it <= ' ' }.length == 13
    }
}
