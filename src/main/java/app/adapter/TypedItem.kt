package app.adapter

/**
 * Typed item.
 *
 */
interface TypedItem {
    /**
     * Chooses the view holder through ViewHolderFactory.
     */
    val type: ItemType
}
