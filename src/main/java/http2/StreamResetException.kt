/*
 * An IOException carrying the HTTP/2 error code a stream was reset with.
 */
package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

class StreamResetException(val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
