package account;

import com.solderex.common.ui.common.dialog.account.AccountDialog;

/**
 * The fragment component is cast to this type before injecting a AccountDialog.
 */
public interface AccountDialogComponent {
    void injectAccountDialog(AccountDialog accountDialog);
}
