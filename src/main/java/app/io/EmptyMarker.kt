/*
 * Declares an open class with no members or constructor logic.
 */
package app.io

internal open class EmptyMarker
