package screens

import android.app.Activity
import com.solderex.cryptocurrency.ui.main.MainActivity
import kotlin.reflect.KClass

/**
 * The app's own main screen, opened by MainNavigator in place of Destination.MAIN.
 */
enum class MainScreen(override val labeledItem: KClass<out Activity>?) : Screen {
    MAIN(MainActivity::class)
}
