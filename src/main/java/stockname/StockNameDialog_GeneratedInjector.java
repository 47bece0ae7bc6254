package stockname;

import com.solderex.common.ui.common.dialog.stock_name.StockNameDialog;

/**
 * The fragment component is cast to this type before injecting a StockNameDialog.
 */
public interface StockNameDialog_GeneratedInjector {
    void injectStockNameDialog(StockNameDialog stockNameDialog);
}
