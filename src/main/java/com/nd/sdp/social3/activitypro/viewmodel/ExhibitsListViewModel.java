/*
 * Loads a page of exhibits for one theme, the current user's own entries, and the user's vote
 * quota, and casts votes and deletes applications. Each operation makes one repository call on an
 * io thread and delivers its outcome on the main thread into LiveData fields. Every repository
 * call reads the theme id from selectionIdLD, so that must be set first. List loads publish
 * entries with the user id as the display name, then resolve nicknames one entry at a time and
 * republish each entry as it resolves. Outcomes reach observers as a new Response on success or
 * instance(error) on failure.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ExhibitsUser;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExhibitsListViewModel extends BasicViewModel {

    private static final String TAG = "ExhibitsListViewModel";
    /**
     * Scope passed to the group nickname lookup when ActInstance reports a group component.
     */
    public String mScopeId;
    public String mScopeType;

    //展会（创作）主题id
    public MutableLiveData<String> selectionIdLD = new MutableLiveData<>();
    public MutableLiveData<List<Exhibits>> exhibitsListLD = new MutableLiveData<>();

    /**
     * Receives one Exhibits per finished nickname lookup rather than the whole list, so observers
     * refresh a single row per update.
     */
    public MutableLiveData<Exhibits> groupNameLD = new MutableLiveData<>();
    public MutableLiveData<String> voteExhibitsIdLD = new MutableLiveData<>();

    //投票资格信息
    public MutableLiveData<VoteMatches> voteMatchesLD = new MutableLiveData<>();

    /**
     * Shared by loadExhibitsList and loadMyExhibitsList, so an observer cannot tell which load
     * reported.
     */
    public MutableLiveData<Response> listResponseLD = new MutableLiveData<>();
    public MutableLiveData<Response> voteResponseLD = new MutableLiveData<>();

    public MutableLiveData<List<Object>> myExhibitsListLD = new MutableLiveData<>();
    public MutableLiveData<Object> myGroupNameLD = new MutableLiveData<>();

    public MutableLiveData<String> deleteApplyExhibitsId = new MutableLiveData<>();
    public MutableLiveData<Response> deleteResponseLD = new MutableLiveData<>();
    public ExhibitsListViewModel(@NonNull Application application) {
        super(application);
        // Boolean.FALSE unboxes to false, so the body never runs and the class literal is only
        // referenced.
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Requests page number page with a fixed page size of 20 for the theme in selectionIdLD.
     */
    public void loadExhibitsList(final String bizContextId, final int page) {
        Observable.create((ObservableOnSubscribe<List<Exhibits>>) e -> {
            List<Exhibits> list = RepositoryManager.getRepository().getProductionBizRepository()
                    .getExhibitsList(bizContextId, selectionIdLD.getValue(), page, 20);

            // A null list is still emitted; RxJava 2's create emitter turns a null onNext into an
            // error, so that case ends in the error branch.
            if (list != null) {
                for (Exhibits exhibits : list) {
                    ExhibitsUser user = exhibits.getUser();
                    if (user != null) {
                        // Sets the user id as the display name, so rows show something before
                        // loadUserInfo resolves the real nickname.
                        user.setShowNickName(String.valueOf(user.getUserId()));
                    }
                }
            }
            e.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    exhibitsListLD.setValue(result);
                    // If loadUserInfo throws, for example on a non-numeric user id, RxJava routes
                    // it to the error branch after exhibitsListLD was already set.
                    loadUserInfo(result);
                    listResponseLD.setValue(new Response());
                }, (error) -> {
                    Log.e(TAG, "loadProductionList fail.", error);
                    listResponseLD.setValue(instance(error));
                });
    }

    /**
     * For each entry with a user, picks the group nickname lookup or the lookup by numeric id,
     * then publishes the entry on both success and failure; e.g. user id "123" outside a group
     * falls back to "123" if the lookup fails.
     */
    private void loadUserInfo(List<Exhibits> list) throws Exception {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (final Exhibits obj : list) {
            final Exhibits exhibitsDetail = obj;
            if (exhibitsDetail.getUser() == null) {
                continue;
            }
            rx.Observable<CharSequence> observable;
            if (ActInstance.instance().isGroupActCmp()) {
                observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(exhibitsDetail.getUser().getUserId()));
            } else {
                // Long.parseLong throws NumberFormatException on a non-numeric id, which stops the
                // loop, so later entries keep the id as their name.
                observable = ActUserUtil.getUcNameObs(Long.parseLong(exhibitsDetail.getUser().getUserId()));
            }
            // Each entry gets its own subscription, so groupNameLD updates arrive in completion
            // order, not list order.
            observable.subscribe(nickName -> {
                        exhibitsDetail.getUser().setShowNickName(nickName);
                        groupNameLD.setValue(exhibitsDetail);
                    },
                    e -> {
                        exhibitsDetail.getUser().setShowNickName(String.valueOf(exhibitsDetail.getUser().getUserId()));
                        groupNameLD.setValue(exhibitsDetail);
                    });

        }
    }

    /**
     * Votes for exhibitsId in the current theme; any exception from the repository skips the local
     * quota update and reaches the error branch.
     */
    public void voteExhibits(String bizContextId, String exhibitsId) {
        Observable.create((ObservableOnSubscribe<String>) e -> {
            RepositoryManager.getRepository().getProductionBizRepository()
                    .voteExhibits(bizContextId, selectionIdLD.getValue(), exhibitsId);

            // 投票信息重新赋值
            VoteMatches voteMatches = voteMatchesLD.getValue();
            if (voteMatches != null) {
                // Mutates the object already held by voteMatchesLD, e.g. 2 used votes become 3,
                // then reposts it so observers are notified.
                voteMatches.setVotedMatches(voteMatches.getVotedMatches() + 1);
                voteMatchesLD.postValue(voteMatches);
            }

            // postValue is used because this runs on the io thread; the id is posted before
            // voteResponseLD reports success.
            voteExhibitsIdLD.postValue(exhibitsId);
            e.onNext(exhibitsId);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (result) -> {
                    voteResponseLD.setValue(new Response());
                }, (error) -> {
                    Log.e(TAG, "voteExhibits fail.", error);
                    voteResponseLD.setValue(instance(error));
                });
    }

    /**
     * 获取投票资格信息
     */
    public void getVoteMatches(String bizContextId) {
        // Fetches the quota for the uid from ActUserUtil; a failure or null result clears
        // voteMatchesLD to null.
        Observable.create((ObservableOnSubscribe<VoteMatches>) e -> {
            VoteMatches voteMatches = RepositoryManager.getRepository().getProductionBizRepository()
                    .getVoteMatches(bizContextId, selectionIdLD.getValue(), ActUserUtil.getUid());

            e.onNext(voteMatches);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (result) -> {
                    voteMatchesLD.setValue(result);
                }, (error) -> {
                    Log.e(TAG, "voteExhibits fail.", error);
                    voteMatchesLD.setValue(null);
                });
    }

    /**
     * Uses an offset with a page size of 20, and the list can mix Exhibits and ApplyExhibits.
     */
    public void loadMyExhibitsList(final String bizContextId, final int offset) {
        Observable.create((ObservableOnSubscribe<List<Object>>) e -> {

            List<Object> list = RepositoryManager.getRepository().getProductionBizRepository()
                    .getMyApplyExhibitsList(bizContextId, selectionIdLD.getValue(), offset, 20);

            // Sets the id as the display name for both entry kinds; items of any other type are
            // left untouched.
            if (list != null) {
                for (Object object : list) {
                    if (object instanceof Exhibits) {
                        if (((Exhibits) object).getUser() != null) {
                            ExhibitsUser user = ((Exhibits) object).getUser();
                            user.setShowNickName(String.valueOf(user.getUserId()));
                            ((Exhibits) object).setUser(user);
                        }
                    } else if (object instanceof ApplyExhibits) {
                        ((ApplyExhibits) object).setShowNickName(String.valueOf(((ApplyExhibits) object).getUid()));
                    }
                }
            }
            // Posted before onNext, so observers receive the list, including a null one, even when
            // the emission then ends in the error branch.
            myExhibitsListLD.postValue(list);
            e.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    loadMyUserInfo(result);
                    listResponseLD.setValue(new Response());
                }, (error) -> {
                    Log.e(TAG, "loadProductionList fail.", error);
                    listResponseLD.setValue(instance(error));
                });
    }

    /**
     * Same nickname lookup as loadUserInfo, split by entry type: Exhibits results go to
     * groupNameLD and ApplyExhibits results go to myGroupNameLD.
     */
    private void loadMyUserInfo(List<Object> list) throws Exception {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Object obj : list) {
            if (obj instanceof Exhibits) {
                final Exhibits exhibitsDetail = (Exhibits) obj;
                if (exhibitsDetail.getUser() == null) {
                    continue;
                }
                rx.Observable<CharSequence> observable;
                if (ActInstance.instance().isGroupActCmp()) {
                    observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(exhibitsDetail.getUser().getUserId()));
                } else {
                    observable = ActUserUtil.getUcNameObs(Long.parseLong(exhibitsDetail.getUser().getUserId()));
                }

                observable.subscribe(nickName -> {
                            exhibitsDetail.getUser().setShowNickName(nickName);
                            groupNameLD.setValue(exhibitsDetail);
                        },
                        e -> {
                            exhibitsDetail.getUser().setShowNickName(String.valueOf(exhibitsDetail.getUser().getUserId()));
                            groupNameLD.setValue(exhibitsDetail);
                        });
            } else if (obj instanceof  ApplyExhibits){
                final ApplyExhibits applyExhibits = (ApplyExhibits) obj;
                rx.Observable<CharSequence> observable;
                if (ActInstance.instance().isGroupActCmp()) {
                    observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(applyExhibits.getUid()));
                } else {
                    // A uid that does not parse as a long throws here and stops lookups for the
                    // remaining entries.
                    observable = ActUserUtil.getUcNameObs(Long.parseLong(applyExhibits.getUid()));
                }

                observable.subscribe(nickName -> {
                            applyExhibits.setShowNickName(nickName);
                            myGroupNameLD.setValue(applyExhibits);
                        },
                        e -> {
                            applyExhibits.setShowNickName(String.valueOf(applyExhibits.getUid()));
                            myGroupNameLD.setValue(applyExhibits);
                        });
            }
        }
    }

    /**
     * Deletes one application in the current theme; deleteApplyExhibitsId is posted only after the
     * repository call returns without an exception.
     */
    public void deleteApplyExhibits(String bizContextId, String applyExhibitsId) {
        Observable.create((ObservableOnSubscribe<String>) e -> {
            RepositoryManager.getRepository().getProductionBizRepository()
                    .deleteApplyExhibits(bizContextId, selectionIdLD.getValue(), applyExhibitsId);

            deleteApplyExhibitsId.postValue(applyExhibitsId);
            e.onNext(applyExhibitsId);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (result) -> {
                    deleteResponseLD.setValue(new Response());
                }, (error) -> {
                    // On failure the id is not posted, so observers of deleteApplyExhibitsId see
                    // only successful deletions.
                    Log.e(TAG, "deleteApplyExhibits fail.", error);
                    deleteResponseLD.setValue(instance(error));
                });
    }
}
