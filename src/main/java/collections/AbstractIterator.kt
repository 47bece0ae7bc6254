/*
 * Lets subclasses produce elements lazily: hasNext runs computeNext only when no value is pending,
 * and computeNext must call setNext or done, or state stays Failed and any later hasNext fails its
 * require with IllegalArgumentException.
 */
package collections

abstract class AbstractIterator<T> : Iterator<T> {
    private var state = State.NotReady
    private var nextValue: T? = null

    override fun hasNext(): Boolean {
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryToComputeNext()
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Resetting here forces a fresh computeNext on the next hasNext call.
        state = State.NotReady
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }

    private fun tryToComputeNext(): Boolean {
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    protected abstract fun computeNext()
    protected fun done() {
        state = State.Done
    }

    protected fun setNext(value: T) {
        nextValue = value
        state = State.Ready
    }
}
