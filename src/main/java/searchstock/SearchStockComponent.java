package searchstock;

import com.solderex.common.ui.common.dialog.search_stock.SearchStockDialog;

/**
 * The fragment component is cast to this type before injecting a SearchStockDialog.
 */
public interface SearchStockComponent {
    void inject(SearchStockDialog searchStockDialog);
}
