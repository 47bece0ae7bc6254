package backgroundcolor;

import com.solderex.common.ui.widget.config.common.dialog.background_color.BackgroundColorDialog;

/**
 * The fragment component is cast to this type before injecting a BackgroundColorDialog.
 */
public interface BackgroundColorDialog_GeneratedInjector {
    void injectBackgroundColorDialog(BackgroundColorDialog backgroundColorDialog);
}
