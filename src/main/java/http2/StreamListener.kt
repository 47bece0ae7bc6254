/*
 * Declares the callbacks through which incoming stream headers, data and resets are handed to a
 * listener, each identified by stream id. It also supplies a shared do-nothing implementation. In
 * that implementation every Boolean callback returns true.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Listener for incoming streams.
 */
interface StreamListener {

    /** Receive a client request. */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    /** Receive headers to the response. */
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinishedState: Boolean): Boolean

    /** Receive data from the request. */
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinishedState: Boolean): Boolean

    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        // Exposed as a plain static field so Java callers can read StreamListener.NO_OP directly.
        @JvmField
        val NO_OP: StreamListener = NoOpListener()

        private class NoOpListener : StreamListener {

            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinishedState: Boolean): Boolean {
                return true
            }

            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinishedState: Boolean): Boolean {
                // Consumes exactly byteCount bytes, so the frame's payload is discarded rather
                // than left unread in the source.
                source.skip(byteCount.toLong())
                return true
            }

            // Resets are ignored.
            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
