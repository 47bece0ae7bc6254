package common

/**
 * True for null or a list with no elements, so callers need no separate null check.
 */
fun <T> List<T>?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

/** Plain form of [isNullOrEmpty]: isNullOrEmpty(list). */
@JvmName("isNullOrEmptyPlain")
fun <T> isNullOrEmpty(list: List<T>?): Boolean = list.isNullOrEmpty()
