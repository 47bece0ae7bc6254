package pager

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager page listener for callers that only handle onPageSelected; the scroll callbacks do
 * nothing.
 */
interface PageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
