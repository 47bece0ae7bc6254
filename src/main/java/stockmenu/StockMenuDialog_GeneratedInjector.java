package stockmenu;

import com.solderex.common.ui.common.dialog.stock_menu.StockMenuDialog;

/**
 * The fragment component is cast to this type before injecting a StockMenuDialog.
 */
public interface StockMenuDialog_GeneratedInjector {
    void injectStockMenuDialog(StockMenuDialog stockMenuDialog);
}
