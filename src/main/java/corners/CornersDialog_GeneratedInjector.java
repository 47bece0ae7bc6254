package corners;

import com.solderex.common.ui.widget.config.common.dialog.corners.CornersDialog;

/**
 * The fragment component is cast to this type before injecting a CornersDialog.
 */
public interface CornersDialog_GeneratedInjector {
    void injectCornersDialog(CornersDialog cornersDialog);
}
