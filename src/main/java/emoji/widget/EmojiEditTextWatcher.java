/*
 * Runs EmojiCompat over text as it is typed into an EditText. onTextChanged processes only the
 * inserted range once EmojiCompat has loaded; before that it registers a lazily built init
 * callback that later reprocesses the whole text through reprocessEditText. setEnabled toggles the
 * watcher and reprocesses everything when it is switched back on.
 */
package emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiEditTextWatcher implements TextWatcher {
    private final EditText editText;
    private final boolean handleAllText;
    private EmojiCompat.InitCallback spanWatcher;

    private int maxEmojiCount;

    private int minEmojiCount;
    private boolean enabled;

    static void reprocessEditText(EditText editText, int loadState) {
        // Runs only in load state 1, the value the init callback passes in, and only for a view
        // still attached to a window.
        if (loadState != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable newText = editText.getEditableText();
        // Selection ends are captured before processing and handed to SelectionHelper afterwards
        // to put the cursor back.
        int selStart = Selection.getSelectionStart(newText);
        int selEnd = Selection.getSelectionEnd(newText);
        EmojiCompat.get().process(newText);
        SelectionHelper.restoreSelection(newText, selStart, selEnd);
    }

    EmojiEditTextWatcher(EditText editText, boolean handleAllText) {

        maxEmojiCount = Integer.MAX_VALUE;

        minEmojiCount = 0;
        this.editText = editText;
        this.handleAllText = handleAllText;
        this.enabled = true;
    }


    private EmojiCompat.InitCallback getSpanWatcher() {
        if (this.spanWatcher == null) {
            this.spanWatcher = new EditTextInitCallback(this.editText);
        }
        return this.spanWatcher;
    }

    private boolean shouldSkipProcessing() {
        // With handleAllText true, processing goes ahead even before EmojiCompat reports being
        // configured.
        return !this.enabled || (!this.handleAllText && !EmojiCompat.isConfigured());
    }

    public void setEnabled(boolean enable) {
        if (this.enabled != enable) {
            // Each toggle drops any pending init callback; enabling reprocesses the whole text,
            // which acts only once loading has finished.
            if (this.spanWatcher != null) {
                EmojiCompat.get().unregisterInitCallback(this.spanWatcher);
            }
            this.enabled = enable;
            if (this.enabled) {
                reprocessEditText(this.editText, EmojiCompat.get().getLoadState());
            }
        }
    }


    @Override

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
    }

    @Override

    public void onTextChanged(CharSequence charSequence, int start, int before, int after) {
        if (!((this.editText.isInEditMode()) || shouldSkipProcessing() || before > after || !(charSequence instanceof Spannable))) {
            int loadState = EmojiCompat.get().getLoadState();
            if (loadState != 0) {
                if (loadState == 1) {
                    Spannable text = (Spannable) charSequence;
                    // Only the inserted range is scanned: typing 2 characters at offset 5
                    // processes 5 to 7.
                    EmojiCompat.get().process(text, start, start + after, this.maxEmojiCount, this.minEmojiCount);
                    return;
                }
                else if (loadState != 3) {
                    return;
                }
            }
            // Load states 0 and 3 reach this point so the text is reprocessed once initialization
            // finishes; other states return without doing anything.
            EmojiCompat.get().registerInitCallback(getSpanWatcher());
        }
    }

    @Override

    public void afterTextChanged(Editable editable) {
    }


    private static class EditTextInitCallback extends EmojiCompat.InitCallback {

        private final Reference<EditText> editTextRef;

        EditTextInitCallback(EditText editText) {
            // A weak reference keeps the registered callback from holding the view alive after it
            // is gone.
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            EmojiEditTextWatcher.reprocessEditText(this.editTextRef.get(), 1);
        }
    }
}
