package app.di2

import androidx.fragment.app.Fragment
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject

/**
 * Injects a fragment from the graph. A fragment with a Hilt base gets its fields from its own
 * fragment component when it attaches; this builds that component if it does not exist yet.
 */
class FragmentInjector @Inject constructor() {

    fun inject(fragment: Fragment) {
        if (fragment is GeneratedComponentManagerHolder) {
            fragment.generatedComponent()
        }
    }
}
