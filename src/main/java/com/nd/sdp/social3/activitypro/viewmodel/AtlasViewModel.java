/*
 * Drives the photo-album screens of an activity: uploading local images and creating an album from
 * them, paging album lists, editing an album's image set, and deleting images or whole albums.
 * Uploads go through ImageUtil with one callback per file. Each returned dentry id is collected in
 * mDentryIdList, and when the expected count is reached the album is created or edited. Repository
 * calls run on the RxJava io scheduler and their results arrive on the main thread, where a
 * Response is set on the matching LiveData for the view to observe. The private steps read the
 * public fields mCofId, mAtlasId and mScopeId, so callers set them before starting an upload or
 * edit.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//图集viewModel
public class AtlasViewModel extends BasicViewModel {

    private static final String TAG = "AtlasViewModel";
    //每页请求的个数
    public static final int LIMIT = 20;
    //上传成功后的响应
    public MutableLiveData<Response> mUploadResponseLiveData = new MutableLiveData<>();
    /**
     * Holds the album created by uploadAtlas, published only after getExtInfo has filled in its
     * display nickname.
     */
    public MutableLiveData<CofAtlas> mUploadAtlasLiveData = new MutableLiveData<>();
    //图集列表
    public MutableLiveData<List<CofAtlas>> mAtlasListLiveData = new MutableLiveData<>();
    //图集列表请求的响应
    public MutableLiveData<Response> mAtlasListResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CofAtlas>> mNameListLiveData = new MutableLiveData<>();
    //删除图片响应
    public MutableLiveData<Response> mDeleteImageResponseLiveData = new MutableLiveData<>();
    //删除成功的deleteId
    public MutableLiveData<String> mDeleteImageLiveData = new MutableLiveData<>();
    //删除的atlasId
    public MutableLiveData<String> mDeleteAtlasLiveData = new MutableLiveData<>();
    //编辑成功的图集的响应
    public MutableLiveData<CofAtlas> mEditAtlasLiveData = new MutableLiveData<>();
    //编辑响应
    public MutableLiveData<Response> mEditAtlasResponse = new MutableLiveData<>();
    /**
     * Receives each album of a loaded list page one at a time, after its display nickname has been
     * resolved in getExtInfo.
     */
    public MutableLiveData<CofAtlas> mGroupNameLiveData = new MutableLiveData<>();

    /**
     * mPathList keeps the paths of the latest uploadImages call. mDentryIdList collects dentry ids
     * as uploads succeed and is what uploadAtlas and editAtlas send, so it is replaced at the
     * start of each upload or edit.
     */
    public List<String> mPathList;
    public List<String> mDentryIdList;
    public String mCofId;
    public String mAtlasId;
    public String mScopeType;
    public String mScopeId;

    public AtlasViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Starts one upload per existing file. The album itself is created later, from the success
     * callback that brings the collected ids up to the expected count. If no path exists, no
     * upload starts and uploadAtlas is not called.
     */
    public void uploadImages(String bizContextId, List<String> pathList) {
        this.mPathList = pathList;
        // A fresh list for each call. The completion check in onNotifySuccess compares its size
        // with the number of paths whose file exists.
        this.mDentryIdList = new ArrayList<>();
        final int finalCount = countExistingFiles(pathList);
        Iterator<String> it = pathList.iterator();
        // Clearing the response first lets the loop condition use it as a failure flag: a Response
        // set by onNotifyFail ends the loop, so no further uploads are started.
        mUploadResponseLiveData.setValue(null);
        //遇到上传失败时停止后续上传
        while (it.hasNext() && mUploadResponseLiveData.getValue() == null) {
            final String path = it.next();
            File file = new File(path);
            if (file.exists()) {
                ImageUtil.getUploadCSTaskId(bizContextId, path, new IUploadProcessListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onNotifyProgress(String s, long l, long l1, float v) {

                    }

                    @Override
                    public void onNotifySuccess(String s, Dentry dentry) {
                        mDentryIdList.add(dentry.getDentryId().toString());
                        // The atlas is created once every path whose file exists has produced a
                        // dentry. A path whose file does not exist is skipped and not counted.
                        if (mDentryIdList.size() == finalCount) {
                            uploadAtlas(bizContextId);
                        }

                    }

                    @Override
                    public void onNotifyFail(String s, Exception e) {
                        // A failure is reported with code -1 and the localized upload-failed text,
                        // which also stops the loop above if it is still running.
                        String ext = getResources().getString(R.string.act_atlas_upload_fail);
                        mUploadResponseLiveData.setValue(new Response(-1, ext, e));
                    }
                });
            }
        }
    }

    /**
     * Counts the paths whose file exists at the time of the call. For three paths where only the
     * first and last files are present it returns 2, which is the number of successes the upload
     * callbacks wait for.
     */
    private static int countExistingFiles(List<String> pathList) {
        int count = 0;
        for (String path : pathList) {
            if (new File(path).exists()) {
                count++;
            }
        }
        return count;
    }

    //上传图集
    private void uploadAtlas(String bizContextId) {
        // Runs on the io thread: the repository creates the album from mDentryIdList under mCofId,
        // then the uploader's department name is looked up. Org or DAO lookup errors are only
        // printed, so the album is still emitted without a department.
        Observable.<CofAtlas>create(emitter -> {
            CofAtlas cofAtlas = RepositoryManager.getRepository().getAtlasBizRepository().uploadAtlas(bizContextId, mDentryIdList, mCofId);
            try {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(cofAtlas.getUid());
                if (userInfo != null) {
                    cofAtlas.setDeptName(ActUserUtil.getUserDeptName(userInfo));
                }
            } catch (OrgException e) {
                e.printStackTrace();
            } catch (DaoException e) {
                e.printStackTrace();
            }
            emitter.onNext(cofAtlas);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            // The album reaches observers through mUploadAtlasLiveData via getExtInfo. The
            // no-argument Response set next is what this class uses to signal success.
            getExtInfo(s, mUploadAtlasLiveData);
            mUploadResponseLiveData.setValue(new Response());
        }, throwable -> {
            Log.e(TAG, "uploadAtlas fail.", throwable);
            // Any exception from the repository call reaches here and is turned into the error
            // Response by instance.
            mUploadResponseLiveData.setValue(instance(throwable));
        });

    }

    /**
     * Resolves the name shown for an album's uploader and then publishes the album to the given
     * LiveData. In a group activity the nickname within group mScopeId is used; otherwise the name
     * comes from ActUserUtil.getUcNameObs. The album is published on both success and error, with
     * the uid string as the fallback name.
     */
    private void getExtInfo(CofAtlas atlas, MutableLiveData<CofAtlas> liveData) {
        rx.Observable<CharSequence> observable;
        if (ActInstance.instance().isGroupActCmp()) {
            observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(atlas.getUid()));
        } else {
            observable = ActUserUtil.getUcNameObs(atlas.getUid());
        }
        observable.subscribe(userName -> {
            atlas.setShowNickName(userName);
            liveData.setValue(atlas);
        }, throwable -> {
            //获取用户信息失败时以uid显示，不影响界面的流程
            atlas.setShowNickName(String.valueOf(atlas.getUid()));
            liveData.setValue(atlas);
        });
    }

    @SuppressLint("CheckResult")
    public void getAtlasList(String bizContextId, int offset) {
        // Requests LIMIT (20) albums of mCofId starting at offset, then fills in user and
        // department data for each one before emitting the list.
        Observable.<List<CofAtlas>>create(emitter -> {
            List<CofAtlas> list = RepositoryManager.getRepository().getAtlasBizRepository().queryAtlasList(bizContextId, offset, LIMIT, mCofId);
            for (CofAtlas cofAtlas : list) {
                // The uid string is set as the user name before any lookup, so each album has a
                // name even if the org query fails.
                cofAtlas.setUserName(String.valueOf(cofAtlas.getUid()));

                try {
                    // Lookup failures are only printed, so a single album without org data does
                    // not fail the whole page.
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(cofAtlas.getUid());
                    if (userInfo != null) {
                        cofAtlas.setDeptName(ActUserUtil.getUserDeptName(userInfo));
                    }
                } catch (OrgException e) {
                    e.printStackTrace();
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
            //返回图集
            mAtlasListLiveData.postValue(list);
            // The list was already posted to mAtlasListLiveData with postValue, because this runs
            // on the io thread where setValue is not allowed. The same list is emitted for the
            // main-thread steps below.
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(atlasList -> {
            // An empty page skips name resolution but still reports success, so an empty result
            // ends loading the same way a full one does.
            if (!atlasList.isEmpty()) {
                loadUserInfo(atlasList);
            }
            mAtlasListResponseLiveData.setValue(new Response());

        }, throwable -> {
            Log.e(TAG, "uploadAtlas fail.", throwable);
            mAtlasListResponseLiveData.setValue(instance(throwable));
        });
    }

    /**
     * Starts one name lookup per album. Each result goes to mGroupNameLiveData separately, so
     * observers receive the albums one by one rather than as a list.
     */
    private void loadUserInfo(List<CofAtlas> list) throws Exception {
        for (CofAtlas atlas : list) {
            getExtInfo(atlas, mGroupNameLiveData);
        }
    }

    /**
     * Deletes an image by saving the album with dentryIdList, the ids that remain, through
     * editAtlas. deletedDentryId is only passed on to mDeleteImageLiveData so the view can drop
     * that image. If the save throws, the id is not posted and the error Response is set instead.
     */
    public void deleteImage(String bizContextId, String cofId, String atlasId, String deletedDentryId,
            List<String> dentryIdList) {
        Observable.<Boolean>create(emitter -> {
            RepositoryManager.getRepository().getAtlasBizRepository().editAtlas(bizContextId, cofId, atlasId, dentryIdList);
            mDeleteImageLiveData.postValue(deletedDentryId);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            mDeleteImageResponseLiveData.setValue(new Response());
        }, throwable -> {
            Log.e(TAG, "deleteImage fail.", throwable);
            mDeleteImageResponseLiveData.setValue(instance(throwable));
        });
    }

    /**
     * Reports its result on mDeleteImageResponseLiveData, the same LiveData that deleteImage uses.
     * The removed album id is posted to mDeleteAtlasLiveData only after the repository call
     * returns.
     */
    public void deleteAtlas(String bizContextId, String cofId, String atlasId) {
        Observable.<Boolean>create(emitter -> {
            RepositoryManager.getRepository().getAtlasBizRepository().deleteAtlas(bizContextId, cofId, atlasId);
            mDeleteAtlasLiveData.postValue(atlasId);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            mDeleteImageResponseLiveData.setValue(new Response());
        }, throwable -> {
            Log.e(TAG, "deleteAtlas fail.", throwable);
            mDeleteImageResponseLiveData.setValue(instance(throwable));
        });
    }

    /**
     * Edits an album so it holds the kept ids plus the newly uploaded images. New ids are appended
     * after the kept ones, in the order their uploads complete.
     */
    public void uploadEditAtlas(String bizContextId, List<String> dentryIdList, List<String> pathList) {
        mDentryIdList = new ArrayList<>();
        //保留已有的图片id
        if (dentryIdList != null) {
            mDentryIdList.addAll(dentryIdList);
        }

        int count = 0;
        //等待图片上传完成后再编辑
        if (pathList != null && !pathList.isEmpty()) {
            count += dentryIdList == null ? 0 : dentryIdList.size();
            count += countExistingFiles(pathList);
            final int finalCount = count;
            Iterator<String> it = pathList.iterator();
            // This is the same failure flag as in uploadImages: clearing it lets onNotifyFail stop
            // the loop from starting more uploads. If none of the paths exists, no callback runs
            // and editAtlas is not reached from this branch.
            mUploadResponseLiveData.setValue(null);
            while (it.hasNext() && mUploadResponseLiveData.getValue() == null) {
                final String path = it.next();
                File file = new File(path);
                if (file.exists()) {
                    ImageUtil.getUploadCSTaskId(bizContextId, path, new IUploadProcessListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(ImAppFix.class);
                            }
                        }

                        @Override
                        public void onNotifyProgress(String s, long l, long l1, float v) {

                        }

                        @Override
                        public void onNotifySuccess(String s, Dentry dentry) {
                            mDentryIdList.add(dentry.getDentryId().toString());
                            // finalCount is the number of kept ids plus new paths whose file
                            // exists. With 2 kept ids and 3 existing paths it is 5, so editAtlas
                            // runs once the third upload succeeds.
                            if (mDentryIdList.size() == finalCount) {
                                editAtlas(bizContextId);
                            }

                        }

                        @Override
                        public void onNotifyFail(String s, Exception e) {
                            String ext = getResources().getString(R.string.act_atlas_upload_fail);
                            mUploadResponseLiveData.setValue(new Response(-1, ext, e));
                        }
                    });
                }
            }
        } else {
            editAtlas(bizContextId);
        }
    }

    /**
     * Saves mDentryIdList as the image set of album mAtlasId in mCofId, so both fields must be set
     * before uploadEditAtlas is called. The result goes to mEditAtlasLiveData after name
     * resolution, and mEditAtlasResponse carries success or the converted error. Department lookup
     * errors are only printed, as in uploadAtlas.
     */
    private void editAtlas(String bizContextId) {
        Observable.<CofAtlas>create(emitter -> {
            CofAtlas cofAtlas = RepositoryManager.getRepository().getAtlasBizRepository().editAtlas(bizContextId, mCofId, mAtlasId, mDentryIdList);
            try {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(cofAtlas.getUid());
                if (userInfo != null) {
                    cofAtlas.setDeptName(ActUserUtil.getUserDeptName(userInfo));
                }
            } catch (OrgException e) {
                e.printStackTrace();
            } catch (DaoException e) {
                e.printStackTrace();
            }
            emitter.onNext(cofAtlas);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            getExtInfo(s, mEditAtlasLiveData);
            mEditAtlasResponse.setValue(new Response());
        }, throwable -> {
            Log.e(TAG, "editAtlas fail.", throwable);
            mEditAtlasResponse.setValue(instance(throwable));
        });
    }
}
