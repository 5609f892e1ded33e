/*
 * Fetches nation-level areas and single area tree nodes for a business context from the area
 * repository on an IO thread. Results are pushed with postValue inside the IO work rather than
 * through the subscriber, whose success callback is empty. A failed nation load sets the nation
 * LiveData to null, while a failed tree-node load reports a Response on a separate LiveData. Views
 * read the results through the getters.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 地区信息的ViewModel
 *
 */
public class AreaViewModel extends BasicViewModel {

    private static final String TAG = "AreaViewModel";
    private MutableLiveData<List<AreaTreeNode>> mNationsLiveData = new MutableLiveData<>();
    private MutableLiveData<AreaTreeNode> mAreaTreeNodeLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> mNationAreaIdLiveData = new MutableLiveData<>();
    private MutableLiveData<Response> mLoadAreaTreeResponseLiveData = new MutableLiveData<>();

    public AreaViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 加载"国家"级地区列表的数据
     */
    public void loadNationList(final String bizContextId) {
        Observable<List<AreaTreeNode>> loadObs = Observable.<List<AreaTreeNode>>create(e -> {
            List<AreaTreeNode> areaTreeNodeList = RepositoryManager.getRepository().getAreaBizRepository().getNations(bizContextId);
            e.onNext(areaTreeNodeList);
            // postValue is required because this runs on the IO thread; it is skipped when
            // getNations throws, so only the error callback handles a failure.
            mNationsLiveData.postValue(areaTreeNodeList);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        loadObs.subscribe(result -> {}, throwable -> {
            Log.e(TAG, "Get nationList fail.", throwable);
            // Observers must treat a null nation list as a failed load.
            mNationsLiveData.setValue(null);
        });
    }

    /**
     * 加载指定地区区域树信息
     */
    public void loadAreaTreeNode(final String bizContextId, final long areaId) {
        Observable<AreaTreeNode> loadObs = Observable.<AreaTreeNode>create(e -> {
            AreaTreeNode areaTreeNode = RepositoryManager.getRepository().getAreaBizRepository().getAreaTreeNode(bizContextId, areaId);
            e.onNext(areaTreeNode);
            mAreaTreeNodeLiveData.postValue(areaTreeNode);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        loadObs.subscribe(result -> {}, throwable -> {
            Log.e(TAG, "Get AreaTreeNode fail.", throwable);
            // A tree-node error leaves mAreaTreeNodeLiveData unchanged and is reported on its own
            // response LiveData.
            mLoadAreaTreeResponseLiveData.setValue(instance(throwable));
        });
    }

    /**
     * 发布地区列表的数据，给订阅者
     */
    public MutableLiveData<List<AreaTreeNode>> getNationsLiveData() {return mNationsLiveData;}

    public MutableLiveData<AreaTreeNode> getAreaTreeNodeLiveData() {return mAreaTreeNodeLiveData;}

    public MutableLiveData<Response> getLoadAreaTreeResponseLiveData() {return mLoadAreaTreeResponseLiveData;}

    /**
     * Nothing in this class writes the nation area id; callers set and read it through this
     * getter.
     */
    public MutableLiveData<Integer> getNationAreaIdLiveData() {return mNationAreaIdLiveData;}

}
