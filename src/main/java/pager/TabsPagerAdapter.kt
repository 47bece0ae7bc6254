package pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import fragment.BaseBindingFragment

/**
 * Pager adapter over a fixed set of page fragments with their tab titles. Without [titles] a tab
 * shows the page's own title string (BaseBindingFragment.titleRes) when the page names one.
 *
 * State-keeping pages: a screen that builds a new adapter (new pages) replaces the old pages
 * instead of getting the previous fragments back.
 */
class TabsPagerAdapter(
    private val fragments: Array<out BaseBindingFragment<*>>,
    private val titles: Array<String>?,
    fragmentManager: FragmentManager,
    private val context: Context
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? {
        titles?.let { return it.getOrNull(position) }
        val resId = fragments[position].titleRes
        return if (resId != 0) context.getString(resId) else null
    }
}

/** The markets screen's pager: pages with their titles. */
fun TabsAdapter(
    pages: Array<out BaseBindingFragment<*>>,
    titles: Array<String>,
    fragmentManager: FragmentManager,
    context: Context
): TabsPagerAdapter = TabsPagerAdapter(pages, titles, fragmentManager, context)

/** The calendar screen's pager: one page per calendar with its tab name. */
fun CalendarPagerAdapter(
    fragments: Array<out BaseBindingFragment<*>>,
    tabNames: Array<String>,
    fm: FragmentManager,
    context: Context
): TabsPagerAdapter = TabsPagerAdapter(fragments, tabNames, fm, context)
