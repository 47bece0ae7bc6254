package screens

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * A tab the navigator shows as a fragment. Its name is the fragment's tag and back-stack name.
 */
interface NavType {
    val name: String
    val labeledItem: KClass<out Fragment>?

    fun createFragment(): Fragment
}
