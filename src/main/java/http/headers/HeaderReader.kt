/*
 * Reads a header block one line at a time from a buffered source, with one byte budget shared by
 * every line the instance reads. readHeaders calls readLine repeatedly and adds each line to a
 * Headers builder until it reads an empty line.
 */
package http.headers

import okhttp3.Headers
import okio.BufferedSource
import java.io.IOException

class HeaderReader(private val source: BufferedSource) {
    private var remainingBytes: kotlin.Long = 0

    init {
        remainingBytes = Companion.defaultRemainingBytes
    }

    /**
     * Reads header lines. Stops when an empty line is found.
     *
     * @return headers.
     */
    @kotlin.jvm.Throws(java.io.IOException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line: String = readLine()
            if (line.isEmpty()) return result.build()
            result.add(line)
        }
    }

    @kotlin.jvm.Throws(java.io.IOException::class)
    fun readLine(): String {
        // readUtf8LineStrict throws EOFException if no line end appears within the limit. The
        // budget then shrinks by the line length: 262144 minus a 100-character line leaves 262044.
        val line: String = source.readUtf8LineStrict(remainingBytes)
        remainingBytes -= line.length.toLong()
        return line
    }

    companion object {
        const val defaultRemainingBytes: Long = 256L * 1024
    }
}
