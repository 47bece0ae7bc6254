/*
 * Writes the given EventBus straight into the dialog's eventBus field, storing whatever is passed,
 * null included.
 */
package injection.searchcrypto;

import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog;

import org.greenrobot.eventbus.EventBus;

public final class SearchCryptoInjector {
    public static void injectViewModelFactory(SearchCryptoDialog instance, EventBus viewModelFactory) {
        instance.eventBus = viewModelFactory;
    }
}
