/*
 * Base row holder: the constructor calls onBindView at once, so every holder has its views found
 * before populateView is called for each item.
 */
package com.nd.hy.android.elearning.view.base;

import android.view.View;

/**
 * Holds a list row's views: onBindView finds them once, populateView fills them with an item.
 */
public abstract class AbsViewHolder<T> {

    public AbsViewHolder(View view) {
        // Java runs this call before the subclass's field initializers. A subclass field given an
        // initializer would overwrite what onBindView stored in it, so fields set in onBindView
        // must have no initializer.
        onBindView(view);
    }

    public abstract void onBindView(View itemView);

    public abstract void populateView(T item);
}
