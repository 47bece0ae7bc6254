/*
 * Declares a file-private, covariant abstract class with a private constructor.
 */
package common.base

private abstract class RestrictedBase<out T> private constructor()
