/*
 * Supplies a Navigator per activity by wrapping the activity context in MainNavigator; the context
 * must be a BaseViewBindingActivity, or the cast throws.
 */
package module

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.scopes.ActivityScoped
import app.base.BaseViewBindingActivity
import app.navigation.Navigator
import navigation.MainNavigator

@Module
class SearchRepositoryModule {
    @Provides
    @ActivityScoped
    fun provideSearchRepository(@ActivityContext context: Context): Navigator {
        return MainNavigator((context as BaseViewBindingActivity<*>))
    }
}
