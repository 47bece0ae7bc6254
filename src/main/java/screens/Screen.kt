package screens

import android.app.Activity
import kotlin.reflect.KClass

/**
 * A screen the navigator opens as an activity. A screen without a labeledItem class opens nothing.
 */
interface Screen {
    val labeledItem: KClass<out Activity>?
}
