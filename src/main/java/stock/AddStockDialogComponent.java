package stock;

import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog;

/**
 * The fragment component is cast to this type before injecting a AddStockDialog.
 */
public interface AddStockDialogComponent {
    void injectAddStockDialog(AddStockDialog addStockDialog);
}
