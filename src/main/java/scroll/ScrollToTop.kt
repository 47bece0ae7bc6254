package scroll

/**
 * A main-screen tab that can go back to its start (first page, today) when its tab is chosen again.
 */
interface ScrollToTop {
    fun scrollToTop(smoothScroll: Boolean)
}
