/*
 * Copies a reader into a writer in fixed-size chunks and counts the characters; readText collects
 * that copy in a StringWriter.
 */
package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

public fun Reader.copyTo(out: Writer, bufferSize: Int = 8192): Long {
  var charactersCopied: Long = 0
  val buffer = CharArray(bufferSize)
  var chars = read(buffer)
  // read returns -1 only at end of stream, so a zero-length read keeps looping.
  while (chars >= 0) {
    out.write(buffer, 0, chars)
    charactersCopied += chars
    chars = read(buffer)
  }
  return charactersCopied
}

/**
 * Reads this reader content as String.
 */
public fun Reader.readText(): String {
  val sb = StringWriter()
  copyTo(sb)
  return sb.toString()
}
