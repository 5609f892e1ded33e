package com.nd.up91.module.exercise.view;

import android.support.v4.app.DialogFragment;

/**
 * The exercise module's dialog for typing the answer of a subjective question.
 */
public class DefaultSubjectInputDialog extends DialogFragment {

    /** Told the answer typed in. */
    public interface SubjectInputListener {
    }
}
