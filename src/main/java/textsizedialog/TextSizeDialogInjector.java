package textsizedialog;

import com.solderex.common.ui.widget.config.common.dialog.text_size.TextSizeDialog;

/**
 * The fragment component is cast to this type before injecting a TextSizeDialog.
 */
public interface TextSizeDialogInjector {
    void inject(TextSizeDialog textSizeDialog);
}
