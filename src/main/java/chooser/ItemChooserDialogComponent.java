package chooser;

import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog;

/**
 * The fragment component is cast to this type before injecting a ItemChooserDialog.
 */
public interface ItemChooserDialogComponent {
    void injectItemChooserDialog(ItemChooserDialog itemChooserDialog);
}
