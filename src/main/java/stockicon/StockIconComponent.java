package stockicon;

import com.solderex.common.ui.common.dialog.stock_icon.StockIconDialog;

/**
 * The fragment component is cast to this type before injecting a StockIconDialog.
 */
public interface StockIconComponent {
    void inject(StockIconDialog stockIconDialog);
}
