package module

import android.content.Context
import app.base.BaseViewBindingActivity
import app.navigation.Navigator
import navigation.MainNavigator

class SearchRepositoryModule {
    fun provideSearchRepository(context: Context): Navigator {
        // The context must be a BaseViewBindingActivity, otherwise the cast throws
        // ClassCastException.
        return MainNavigator((context as BaseViewBindingActivity))
    }
}
