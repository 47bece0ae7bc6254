package deletion;

import com.solderex.common.ui.common.dialog.delete_portfolio.DeletePortfolioDialog;

/**
 * The fragment component is cast to this type before injecting a DeletePortfolioDialog.
 */
public interface DeletePortfolioDialogComponent {
    void injectDeletePortfolioDialog(DeletePortfolioDialog deletePortfolioDialog);
}
