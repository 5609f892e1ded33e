/*
 * Contract between the ability history screen and its presenter. The view exposes list updates,
 * loading states and errors, while the presenter adds refresh and paging to the start and
 * unSubscribe calls the screen makes on it.
 */
package com.nd.ele.android.exp.period.vp.ability.history;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.List;

public interface AbilityHistoryListContract {
    interface View extends BaseView<Presenter> {
        void addHistoryListAndClearOld(List<UserExamSession> datas);

        void addHistoryList(List<UserExamSession> datas);

        void setLoadingMoreIndicator(boolean active);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int errMsgId);

        void showErrorIndicator(String errMsg);
    }

    interface Presenter extends BasePresenter {

        void onRefreshing();

        /**
         * loadedItemCount is the number of sessions the view already holds when it asks for more.
         */
        void onLoadingMore(int loadedItemCount);
    }
}
