package searchcountry;

import com.solderex.common.ui.common.dialog.search_country.SearchCountryDialog;

/**
 * The fragment component is cast to this type before injecting a SearchCountryDialog.
 */
public interface CountrySearchComponent {
    void inject(SearchCountryDialog searchCountryDialog);
}
