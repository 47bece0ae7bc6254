package fragments

/**
 * A main-screen page that plays its appear animation when its tab is shown again
 * (BaseMainActivity.restorePreviousFragment).
 */
interface Appearable {
    fun onAppearWithAnimation()
}
