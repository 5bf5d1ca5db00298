/*
 * Wraps the first connection IOException as its cause, attaches each later one to it as
 * suppressed, and separately exposes the most recent.
 */
package app.routes

import java.io.IOException

class RouteConnectException(private val firstConnectException: IOException) :
    RuntimeException(firstConnectException) {
    var lastConnectException: IOException = firstConnectException
        private set

    fun getFirstConnectException(): IOException {
        return firstConnectException
    }

    fun addConnectException(e: IOException) {
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
