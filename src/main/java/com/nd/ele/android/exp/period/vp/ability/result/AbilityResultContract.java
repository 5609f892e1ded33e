/*
 * Pairs the result screen's view and presenter: the presenter loads the result and drives loading,
 * error, toast, report and share-button state, and the view calls back to start, retry, share or
 * read the exam name.
 */
package com.nd.ele.android.exp.period.vp.ability.result;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;

/**
 * 能力测试结果页
 */
public interface AbilityResultContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String msg);

        void showToast(String msg);

        void refreshView(AbilityResult result);

        void showShareBtn();
    }

    interface Presenter extends BasePresenter {

        String getExamName();

        void clickShareBtn(Context context);
    }
}
