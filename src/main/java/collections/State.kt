package collections

/** The states of an [AbstractIterator]: a value is waiting, none is computed yet, the end, or a failed computation. */
internal enum class State {
    Ready,
    NotReady,
    Done,
    Failed
}
