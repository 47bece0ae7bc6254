package emoji.widget;

import android.text.Selection;
import android.text.Spannable;

/**
 * Puts back a selection captured before the text was changed.
 */
final class SelectionHelper {

    private SelectionHelper() {
    }

    /**
     * Restores start..end; with only one end known (the other negative) the cursor goes there, with
     * neither nothing changes.
     */
    static void restoreSelection(Spannable text, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }
}
