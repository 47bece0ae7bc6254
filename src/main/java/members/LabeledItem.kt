package members

/**
 * Defines the behavior of an object that has a text label.
 */
interface LabeledItem<T> : Element {
    /**
     * Returns a text label.
     */
    fun getLabel(): String?
}
