/*
 * Base for fragments used as study tabs; each supplies its tab title as a string resource id.
 */
package com.nd.hy.android.elearning.view.study;

import com.nd.hy.android.elearning.view.base.BaseEleFragment;

/**
 * A fragment shown as a tab of a study page; it names its tab.
 */
public abstract class BaseStudyTabFragment extends BaseEleFragment {

    public abstract int getSubPageTitle();
}
