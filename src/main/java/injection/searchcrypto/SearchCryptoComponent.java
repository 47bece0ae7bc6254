/*
 * Declares the single member-injection method for SearchCryptoDialog.
 */
package injection.searchcrypto;

import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog;

public interface SearchCryptoComponent {
    void inject(SearchCryptoDialog target);
}
