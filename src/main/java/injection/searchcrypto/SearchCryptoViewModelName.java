/*
 * Returns the search dialog view model's fully qualified class name as a constant string.
 */
package injection.searchcrypto;

public final class SearchCryptoViewModelName {
    public static String getClassName() {
        return "com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoViewModel";
    }
}
