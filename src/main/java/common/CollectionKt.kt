package common

/**
 * True for null or a list with no elements, so callers need no separate null check.
 */
fun <T> List<T>?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}
