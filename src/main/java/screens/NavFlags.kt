package screens

/**
 * Transition animations of an opened screen; EXTRA_ANIM_TYPE carries the ordinal. A pair plays
 * only when both of its animations are nonzero, otherwise the default transition plays.
 */
enum class NavFlags(
    val openEnterAnim: Int,
    val openExitAnim: Int,
    val closeEnterAnim: Int,
    val closeExitAnim: Int
) {
    NONE(0, 0, 0, 0)
}
