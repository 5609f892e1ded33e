/*
 * Backs the add/edit exhibit form. It checks the entered name, brief and file lists, uploads new
 * files through ImageUtil, then submits one Product built from the form to the production
 * repository. Three upload paths (uploadFile, uploadVideo and uploadImages) share mDentryIdList
 * and previewDentryIdLD. Each fills them from the existing dentry ids or from fresh uploads, then
 * calls uploadExhibits. That method creates a record when applyExhibitsId is empty and edits it
 * otherwise, running the repository call on an IO thread and posting results on the main thread.
 * Upload failures go to uploadResponseLD; submit outcomes go to addResponseLD or editResponseLD.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.MediaRecorderHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.AddExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加展品视图模型
 */
public class AddExhibitsViewModel extends BasicViewModel {
    private static final String TAG = "ExhibitsListViewModel";

    /**
     * Selection id sent with every add or edit request.
     */
    public MutableLiveData<String> selectionIdLD = new MutableLiveData<>();
    /**
     * Receives the created record after getExtInfo has filled in the display nickname.
     */
    public MutableLiveData<ApplyExhibits> addExhibitsLD = new MutableLiveData<>();
    public MutableLiveData<Response> addResponseLD = new MutableLiveData<>();
    /**
     * Holds an upload failure Response; uploadImages resets it to null and checks it before
     * starting each further upload.
     */
    public MutableLiveData<Response> uploadResponseLD = new MutableLiveData<>();
    /**
     * Null or empty means submit creates a new record; any other value makes uploadExhibits edit
     * the record with this id.
     */
    public String applyExhibitsId;

    public MutableLiveData<String> subjectLD = new MutableLiveData<>();       // 展品名称
    public MutableLiveData<String> briefLD = new MutableLiveData<>();         // 展品简介
    /**
     * Written by the upload paths and sent as the product's preview id; uploadFile clears it, so a
     * plain file is submitted without a preview.
     */
    public MutableLiveData<String> previewDentryIdLD = new MutableLiveData<>();       // 预览图ID
    /**
     * When non-empty, uploadFile and uploadVideo skip uploading entirely and submit these ids as
     * they are.
     */
    public MutableLiveData<List<String>> oriDentryIdListLD = new MutableLiveData<>();       // 展品文件id，原先的
    public MutableLiveData<List<AddExhibits>> newAddExhibitsListLD = new MutableLiveData<>();    // 展品文件，新增的
    public MutableLiveData<ApplyExhibits> editApplyExhibitsLD = new MutableLiveData<>();
    public MutableLiveData<Response> editResponseLD = new MutableLiveData<>();
    /**
     * Scope id used for the group nickname lookup in getExtInfo.
     */
    public String mScopeId;
    public String mScopeType;

    /** 最大展品数 */
    public int maxCount;
    /**
     * Ids submitted as the product's files; each upload path rebuilds it, and for existing ids
     * uploadFile and uploadVideo store the same list object rather than a copy.
     */
    private List<String> mDentryIdList;         // 上传成功后的文件id列表

    public AddExhibitsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the message for the first failed check (name, then brief, then files), or an empty
     * string when all pass; the file check passes if either existing ids or new files are
     * non-empty.
     */
    public String validity() {
        if (StringUtil.isEmpty(subjectLD.getValue())) {
            return getResources().getString(R.string.act_exhibits_subject_empty);
        }
        if (StringUtil.isEmpty(briefLD.getValue())) {
            return getResources().getString(R.string.act_exhibits_brief_empty);
        }
        if ((oriDentryIdListLD.getValue() == null || oriDentryIdListLD.getValue().isEmpty())
                && (newAddExhibitsListLD.getValue() == null || newAddExhibitsListLD.getValue().isEmpty())) {
            return getResources().getString(R.string.act_exhibits_dentry_empty);
        }
        return "";
    }

    public void uploadFile(String bizContextId) {

        List<String> oriDentryIdList = oriDentryIdListLD.getValue();
        if (oriDentryIdList != null && !oriDentryIdList.isEmpty()) {
            // Existing ids take priority: any new files in newAddExhibitsListLD are ignored while
            // this list is non-empty.
            mDentryIdList = oriDentryIdList;
            uploadExhibits(bizContextId);
            return;
        }

        mDentryIdList = new ArrayList<>(1);
        if (newAddExhibitsListLD.getValue() != null && !newAddExhibitsListLD.getValue().isEmpty()) {
            AddExhibits addExhibits = newAddExhibitsListLD.getValue().get(0);
            previewDentryIdLD.setValue(null);
            mDentryIdList = new ArrayList<>(1);
            File file = new File(addExhibits.getPath());
            if (file.exists()) {
                ImageUtil.getUploadCSTaskId(bizContextId, addExhibits.getPath(), addExhibits.getFileName(), new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String s, long l, long l1, float v) {
                    }

                    @Override
                    public void onNotifySuccess(String s, Dentry dentry) {
                        // The list was just recreated, so the uploaded id is its only element when
                        // submitting.
                        mDentryIdList.add(0, dentry.getDentryId().toString());
                        uploadExhibits(bizContextId);
                    }

                    @Override
                    public void onNotifyFail(String s, Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
                    }
                });
            }
        }

    }


    /**
     * Video path: uploads the thumbnail from MediaRecorderHelper first, stores its id as the
     * preview, and only then uploads the video itself, so a thumbnail failure means the video is
     * never uploaded.
     */
    public void uploadVideo(String bizContextId) {
        List<String> oriDentryIdList = oriDentryIdListLD.getValue();
        if (oriDentryIdList != null && !oriDentryIdList.isEmpty()) {
            mDentryIdList = oriDentryIdList;
            uploadExhibits(bizContextId);
            return;
        }

        mDentryIdList = new ArrayList<>(1);

        if (newAddExhibitsListLD.getValue() != null && !newAddExhibitsListLD.getValue().isEmpty()) {
            final AddExhibits addExhibits = newAddExhibitsListLD.getValue().get(0);
            final String videoPath = addExhibits.getPath();
            String previewPath = MediaRecorderHelper.getVideoThumbPath(getContext(), videoPath);
            File videoFile = new File(previewPath);
            if (videoFile.exists()) {
                ImageUtil.getUploadCSTaskId(bizContextId, previewPath, new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String s, long l, long l1, float v) {
                    }

                    @Override
                    public void onNotifySuccess(String s, Dentry dentry) {
                        // The preview id must be set before the nested video upload succeeds,
                        // because uploadExhibits reads it into the product.
                        previewDentryIdLD.setValue(dentry.getDentryId().toString());

                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            ImageUtil.getUploadCSTaskId(bizContextId, videoPath, addExhibits.getFileName(), new IUploadProcessListener() {
                                @Override
                                public void onNotifyProgress(String s, long l, long l1, float v) {
                                }

                                @Override
                                public void onNotifySuccess(String s, Dentry dentry) {
                                    mDentryIdList.add(0, dentry.getDentryId().toString());
                                    uploadExhibits(bizContextId);
                                }

                                @Override
                                public void onNotifyFail(String s, Exception e) {
                                    Log.e(TAG, e.getMessage(), e);
                                    uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
                                }
                            });
                        }
                    }

                    @Override
                    public void onNotifyFail(String s, Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
                    }
                });
            }
        }
    }


    /**
     * Image path: keeps existing ids, uploads every new image, and submits once the collected ids
     * equal existing plus new counts. Example: no existing ids and three new images, so image 0 is
     * uploaded from its preview path as the preview and images 1 and 2 from their own paths; the
     * third success makes the list size 3 and triggers submit.
     */
    public void uploadImages(String bizContextId) {
        int startPosition = 0;
        mDentryIdList = new ArrayList<>(maxCount);
        // Clears a previous failure so the loop below is not stopped by a stale error.
        uploadResponseLD.setValue(null);
        previewDentryIdLD.setValue(null);

        List<String> oriDentryIdList = oriDentryIdListLD.getValue();
        List<AddExhibits> addExhibitsList = newAddExhibitsListLD.getValue();

        // ----------- 共1个 start
        if (oriDentryIdList != null && !oriDentryIdList.isEmpty()) {
            // With existing ids, the first one serves as the preview and every new image is
            // uploaded as a normal file starting from index 0.
            previewDentryIdLD.setValue(oriDentryIdList.get(0));
            mDentryIdList.addAll(oriDentryIdList);
        } else if (addExhibitsList != null && !addExhibitsList.isEmpty()) {
            // With only new files, index 0 is consumed here as the preview, so the loop starts at
            // 1.
            startPosition = 1;
            AddExhibits previewExhibits = addExhibitsList.get(0);
            String previewPath = previewExhibits.getPreViewPath();
            uploadImage(bizContextId, true, previewPath, previewExhibits.getFileName());
        }

        // --------- 最多 max start

        if (addExhibitsList != null && addExhibitsList.size() > startPosition) {
            for (int i = startPosition; i < addExhibitsList.size(); i++) {
                // 出现错误则不进行上传
                if (uploadResponseLD.getValue() != null) {
                    break;
                }
                AddExhibits addExhibits = addExhibitsList.get(i);
                uploadImage(bizContextId, false, addExhibits.getPath(), addExhibits.getFileName());
            }

        } else if (addExhibitsList == null || addExhibitsList.size() == 0) {
            // 没有新增文件，直接提交
            uploadExhibits(bizContextId);
        }
    }


    /**
     * Uploads one image and records its id: a preview id goes to index 0 and into
     * previewDentryIdLD, while others are appended in completion order. Each success recounts the
     * target from both LiveData lists and submits on the success that brings the collected size up
     * to that total.
     */
    private void uploadImage(String bizContextId, final boolean isPreview, String path, String remoteFileName) {
        File file = new File(path);
        if (file.exists()) {
            ImageUtil.getUploadCSTaskId(bizContextId, path, remoteFileName, new IUploadProcessListener() {
                @Override
                public void onNotifyProgress(String s, long l, long l1, float v) {
                }

                @Override
                public void onNotifySuccess(String s, Dentry dentry) {
                    if (isPreview) {
                        previewDentryIdLD.setValue(dentry.getDentryId().toString());
                        mDentryIdList.add(0, dentry.getDentryId().toString());
                    } else {
                        mDentryIdList.add(dentry.getDentryId().toString());
                    }
                    int allCount = 0;
                    if (oriDentryIdListLD.getValue() != null) {
                        allCount = oriDentryIdListLD.getValue().size();
                    }
                    if (newAddExhibitsListLD.getValue() != null) {
                        allCount += newAddExhibitsListLD.getValue().size();
                    }
                    if (mDentryIdList.size() == allCount) {
                        uploadExhibits(bizContextId);
                    }
                }

                @Override
                public void onNotifyFail(String s, Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    uploadResponseLD.setValue(new Response(-1, e.getMessage(), e));
                }
            });
        }
    }


    /**
     * Wraps the form values and the collected ids in one Product and runs the add or edit call off
     * the main thread; the mDentryIdList field itself is handed to the product.
     */
    private void uploadExhibits(String bizContextId) {
        List<Product> list = new ArrayList<>();
        Product product = new Product();
        product.setDentryIdList(mDentryIdList);
        product.setIntroduction(briefLD.getValue());
        product.setName(subjectLD.getValue());
        product.setPreviewDentryId(previewDentryIdLD.getValue());
        list.add(product);

        if (StringUtil.isEmpty(applyExhibitsId)) {
            // 上传展品
            Observable.<ApplyExhibits>create(emitter -> {
                // Runs on Schedulers.io(); the result is delivered on the main thread, where
                // setValue may be called.
                ApplyExhibits applyExhibits = RepositoryManager.getRepository().getProductionBizRepository().addExhibits(bizContextId,
                        selectionIdLD.getValue(), list, null);
                emitter.onNext(applyExhibits);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((applyExhibits) -> {
                        getExtInfo(applyExhibits, addExhibitsLD);
                        // Posted right after getExtInfo starts, so addExhibitsLD may update after
                        // this response, depending on when the nickname observable emits.
                        addResponseLD.setValue(new Response());
                    }, (throwable) -> {
                        Log.e(TAG, "uploadExhibits fail.", throwable);
                        addResponseLD.setValue(instance(throwable));
                    });
        } else {
            // 修改
            Observable.<ApplyExhibits>create(emitter -> {
                ApplyExhibits applyExhibits = RepositoryManager.getRepository()
                        .getProductionBizRepository()
                        .editApplyExhibits(bizContextId,
                                selectionIdLD.getValue(),
                                applyExhibitsId,
                                list,
                                null);
                emitter.onNext(applyExhibits);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((applyExhibits) -> {
                        getExtInfo(applyExhibits, editApplyExhibitsLD);
                        // As in the add branch, editApplyExhibitsLD may be set after this
                        // response.
                        editResponseLD.setValue(new Response());
                    }, (throwable) -> {
                        Log.e(TAG, "editExhibits fail.", throwable);
                        editResponseLD.setValue(instance(throwable));
                    });
        }
    }

    /**
     * Sets the current user's display name on the record, then posts it. Group components use the
     * group nickname within mScopeId; others use the UC name. On a lookup error the record's uid,
     * as a string, is used instead, so the LiveData is set either way.
     */
    private void getExtInfo(ApplyExhibits applyExhibits, MutableLiveData<ApplyExhibits> liveData) {
        rx.Observable<CharSequence> observable;
        if (ActInstance.instance().isGroupActCmp()) {
            observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(ActUserUtil.getUid()));
        } else {
            observable = ActUserUtil.getUcNameObs(ActUserUtil.getUid());
        }
        observable.subscribe((nickName) -> {
                    applyExhibits.setShowNickName(nickName);
                    liveData.setValue(applyExhibits);
                },
                (throwable) -> {
                    applyExhibits.setShowNickName(String.valueOf(applyExhibits.getUid()));
                    liveData.setValue(applyExhibits);
                });
    }
}
