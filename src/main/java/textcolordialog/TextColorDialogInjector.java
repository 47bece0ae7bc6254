package textcolordialog;

import com.solderex.common.ui.widget.config.common.dialog.text_color.TextColorDialog;

/**
 * The fragment component is cast to this type before injecting a TextColorDialog.
 */
public interface TextColorDialogInjector {
    void inject(TextColorDialog textColorDialog);
}
