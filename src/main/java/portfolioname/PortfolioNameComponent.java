package portfolioname;

import com.solderex.common.ui.common.dialog.portfolio_name.PortfolioNameDialog;

/**
 * The fragment component is cast to this type before injecting a PortfolioNameDialog.
 */
public interface PortfolioNameComponent {
    void inject(PortfolioNameDialog portfolioNameDialog);
}
