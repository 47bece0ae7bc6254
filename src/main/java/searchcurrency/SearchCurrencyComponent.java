package searchcurrency;

import com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyDialog;

/**
 * The fragment component is cast to this type before injecting a SearchCurrencyDialog.
 */
public interface SearchCurrencyComponent {
    void inject(SearchCurrencyDialog searchCurrencyDialog);
}
