package common

/**
 * awaitResult sets exactly one field, though success may be null when T is nullable.
 */
data class Result<T>(val success: T?, val failure: Exception?)
