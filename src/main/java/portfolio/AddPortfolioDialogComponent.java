package portfolio;

import com.solderex.common.ui.common.dialog.add_portfolio.AddPortfolioDialog;

/**
 * The fragment component is cast to this type before injecting a AddPortfolioDialog.
 */
public interface AddPortfolioDialogComponent {
    void injectAddPortfolioDialog(AddPortfolioDialog addPortfolioDialog);
}
