package common

/**
 * Literal match, not a regex. An empty substring matches at 0, so replacement is prepended.
 */
fun String.replaceFirst(substring: String, replacement: String): String {
    val index = this.indexOf(substring)
    if (index != -1) {
        val sb = StringBuilder()
        sb.append(this.substring(0, index))
        sb.append(replacement)
        sb.append(this.substring(index + substring.length))
        return sb.toString()
    }
    return this
}

/**
 * "a=b=c" split by "=" gives ("a", "b"), dropping later parts. With no separator the second value
 * is "".
 */
fun String.splitPair(splitBy: String): Pair<String, String> {
    val split = split(splitBy)
    val first = split.first()
    val last = if (split.size > 1) split[1] else ""
    return Pair(first, last)
}

/** [String.splitPair] in the plain call form: `splitPair(value, "-")`. */
@JvmName("splitPairOf")
fun splitPair(value: String, splitBy: String): Pair<String, String> = value.splitPair(splitBy)

/**
 * Replaces only text sitting directly between tags: ">Open<" becomes ">Close<", attribute values
 * stay untouched.
 */
fun String.replaceText(oldValue: String, newValue: String): String =
    replace(">$oldValue<", ">$newValue<")
