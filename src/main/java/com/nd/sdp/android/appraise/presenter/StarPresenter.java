/*
 * Fetches star-rating statistics for one object and shows the first entry on a StarView.
 * getStartAppraisalStatistics maps the container type to a kind through transferKind, then queries
 * the API repository on the io scheduler. The result is handled on the main thread, and the
 * subscription is registered for disposal on destroy. An empty result and a request error both end
 * in the view's failure callback.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.StarView;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;
import com.nd.sdp.imapp.fix.ImAppFix;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class StarPresenter extends LemonRxPresenter<StarView> {

    @Inject
    AppraiseApiRepository mAppraiseApiRepository;

    @Inject
    public StarPresenter() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void getStartAppraisalStatistics(String bizCode, String bizContainer, int containerType, String objectId) {
        // 转换kind: 容器类型2对应2，其余对应1
        int kind = transferKind(containerType);

        // The mapped kind goes in as the second argument, and bizContainer is passed last.
        Disposable disposable = mAppraiseApiRepository.getStartAppraisalStatistics(bizCode, kind, objectId, bizContainer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StartAppraisalStatistics>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull List<StartAppraisalStatistics> statistics) throws Exception {
                        // A null or empty list is reported through failure with an empty message,
                        // the same callback that the error path uses.
                        if (statistics==null||statistics.isEmpty()) {
                            getView().failure("");
                        } else {
                            // Only the first statistics entry is shown; any further entries are
                            // ignored.
                            getView().showStarStatistics(statistics.get(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // getMessage() can be null for exceptions built without a message, so the
                        // view may receive null here.
                        getView().failure(throwable.getMessage());
                    }
                });
        addToDestroyDisposables(disposable);
    }


        // 容器类型2: 2，其余: 1
        private int transferKind (int kind){
            // For example, containerType 2 gives kind 2, and 0, 1, 3 or a negative value all give
            // 1.
            switch (kind) {
                case 2:
                    kind = 2;
                    break;
                default:
                    kind = 1;
                    break;
            }

            return kind;
        }
}
