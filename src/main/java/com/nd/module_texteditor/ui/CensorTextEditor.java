/*
 * Runs its delegate's sensitive-word check on a shared background thread against a snapshot of the
 * current text. Back on the main thread, it colours each word found, shows a toast if the delegate
 * asks for one and hands the result to the listener. The delegate must be set before a check is
 * requested.
 */
package com.nd.module_texteditor.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor.framework.censor.result.CensorResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An editor whose text is checked for sensitive words before use; the words found are shown in
 * the highlight colour.
 */
public class CensorTextEditor extends EditText {
    /**
     * One thread serves every editor, so checks run one at a time, in the order requested.
     */
    private static final ExecutorService CENSOR = Executors.newSingleThreadExecutor();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private MultipleCensorActionDelegate mDelegate;
    private int mCheckStrategy;
    private int mHighlightColor;

    public CensorTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCensorActionDelegate(MultipleCensorActionDelegate delegate) {
        mDelegate = delegate;
    }

    public void setCheckStragtegy(int checkStrategy) {
        mCheckStrategy = checkStrategy;
    }

    public void setCensorHighlightTextColor(int color) {
        mHighlightColor = color;
    }

    /** Checks the current text off the main thread; the listener hears on the main thread. */
    public void getEditDataWithCensorCheckAsync(final CensorProgressListener listener) {
        // The text is copied on the calling thread, so typing during the check does not change
        // what is checked.
        final String text = getText().toString();
        // Called on the caller's thread, before the check is queued.
        listener.onCensorStart();
        CENSOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a delegate this throws, and the listener hears onCensorFailure.
                    final CensorResult result = mDelegate.censor(text);
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            // Colour first, then the toast, then the listener, so the listener
                            // sees the text already marked.
                            highlight(result);
                            if (result.isShouldIntercept() && mDelegate.isAutoShowErrorToast()) {
                                Toast.makeText(getContext(), mDelegate.getErrorToastMessage(), Toast.LENGTH_SHORT).show();
                            }
                            listener.onCensorResult(result);
                        }
                    });
                } catch (final Exception e) {
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCensorFailure(e);
                        }
                    });
                }
            }
        });
    }

    private void highlight(CensorResult result) {
        Spannable text = getText();
        for (String word : result.getWords()) {
            // Matches do not overlap, because each search starts after the last match, so "aa" in
            // "aaa" is coloured once, at 0.
            for (int i = text.toString().indexOf(word); i >= 0; i = text.toString().indexOf(word, i + word.length())) {
                // The span is exclusive at both ends, so text typed at a word's edge does not take
                // the colour.
                text.setSpan(new ForegroundColorSpan(mHighlightColor), i, i + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
