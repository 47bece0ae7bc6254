package common

/**
 * awaitResult sets exactly one field, though success may be null when T is nullable.
 */
data class Result<T>(val success: T?, val failure: Exception?) {

    // The same two fields under the names callers read them by.

    val value: T? = success

    val data: T? get() = success

    fun getOrNull(): T? = success

    @get:JvmName("exceptionProperty")
    val exception: Exception? get() = failure

    fun getException(): Exception? = failure

    val error: Exception? get() = failure

    fun exceptionOrNull(): Exception? = failure
}
