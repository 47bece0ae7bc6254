/*
 * Text after the last dot of the file name, or empty without one.
 */
package app.io

import java.io.File

public val File.extension: String
    get() = name.substringAfterLast('.', "")
