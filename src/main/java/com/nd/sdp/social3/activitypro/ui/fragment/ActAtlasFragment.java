/*
 * Shows the atlases of one activity in a two-column grid and lets the user upload, edit and delete
 * them, with all server work sent through AtlasViewModel and the results returned on its LiveData
 * fields. The activity detail view model supplies two inputs: the entity, which sets the scope
 * fields on the atlas view model and starts the first page load, and the apply record, which
 * decides whether the upload button appears. Scrolling the nested scroll view asks for more pages,
 * using the adapter's item count as the offset and the adapter's load state to block repeat
 * requests. Picked or edited images come back through onActivityResult, where they may be
 * compressed and are size-checked before upload under a shared loading dialog.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.DownloadWrapper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.PhotoPickerHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.EditAtlasActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.AtlasAdapter;
import com.nd.sdp.social3.activitypro.ui.adapter.GridSpacingItemDecoration;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.AtlasViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.CofAtlas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActAtlasFragment extends BasicFragment implements AtlasAdapter.ImageExtOptionsListener {
    /**
     * The limit passed to ImageUtil.isUploadImageSizeValid for each image before upload; the
     * product is 52,428,800.
     */
    private static final int MAX_IMAGE_SIZE = 50 * 1024 * 1024;
    private static final int REQUEST_CODE_IMAGE_PICKER = 1;
    private static final int REQUEST_CODE_EDIT_ATLAS = 2;
    /**
     * One tag is shared by the upload and edit loading dialogs, so any handler that dismisses by
     * this tag closes whichever of them is showing.
     */
    private static final String UPLOADING_DIA_TAG ="UPLOADING_DIA_TAG";
    private AtlasAdapter mAdapter;
    private LinearLayout mEmptyView;
    private RecyclerView mRecyclerView;
    private TextView mTvUpload;
    private View mRootView;
    private AtlasViewModel mAtlasVm;
    private ActivityDetailViewModel mActivityDetailVm;

    /**
     * Builds the fragment with the given id stored under the "bizContextId" argument key.
     */
    public static ActAtlasFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        ActAtlasFragment fragment = new ActAtlasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mRootView, so a recreated view reuses the same widgets and
        // the observers below are registered only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_cof_atlas, container, false);
            mTvUpload = (TextView)mRootView.findViewById(R.id.tv_atlas_upload);
            mEmptyView = (LinearLayout)mRootView.findViewById(R.id.empty_view);
            mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.rv_atlas_list);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(layoutManager);
            // The span count of 2 here must match the two columns of the GridLayoutManager above.
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            // Turning off change animations keeps the notifyItemChanged refreshes from
            // refreshUserInfo and the adapter's update calls from being animated.
            if (itemAnimator instanceof DefaultItemAnimator) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            mAdapter = new AtlasAdapter();
            mAdapter.setOptionsListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // The grid starts hidden until bindAtlasList or addAtlas has items to show.
            showEmpty();
            NestedScrollView mNestedScrollView = (NestedScrollView)mRootView.findViewById(R.id.nsv_atlas_list);
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreAtlas();
                }
            });
            // Each observer uses the activity as its lifecycle owner, so it stays active for the
            // host activity's lifetime rather than this fragment view's.
            mAtlasVm = getFragmentViewModel(AtlasViewModel.class);
            mAtlasVm.mUploadResponseLiveData.observe(getActivity(), o -> errorInfoToast(o));
            mAtlasVm.mUploadAtlasLiveData.observe(getActivity(), o -> addAtlas(o));
            mAtlasVm.mAtlasListLiveData.observe(getActivity(), o -> bindAtlasList(o));
            mAtlasVm.mAtlasListResponseLiveData.observe(getActivity(), o -> atlasListResponse(o));
            mAtlasVm.mNameListLiveData.observe(getActivity(), o -> refreshUserInfo(o));
            mAtlasVm.mGroupNameLiveData.observe(getActivity(), o -> refreshUserInfo(o));
            mAtlasVm.mDeleteImageResponseLiveData.observe(getActivity(), o -> deleteImageResult(o));
            mAtlasVm.mDeleteAtlasLiveData.observe(getActivity(), o -> removeAtlas(o));
            mAtlasVm.mDeleteImageLiveData.observe(getActivity(), o -> updateAtlas(o));
            mAtlasVm.mEditAtlasLiveData.observe(getActivity(), o -> updateAtlas(o));
            mAtlasVm.mEditAtlasResponse.observe(getActivity(), o -> editResponse(o));
            // Detail data comes from getViewModel while atlas data comes from
            // getFragmentViewModel; the entity observer below is what starts the first atlas page
            // load.
            mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);
            mActivityDetailVm.mActivityEntity.observe(getActivity(), o -> bindActivityEntity(o));
            mActivityDetailVm.mApplyRecordLiveData.observe(getActivity(), o -> bindApplyStatus(o));
        }
        return mRootView;
    }

    /**
     * A null entity hides upload and shows the empty view. Otherwise the scope and id are copied
     * to the atlas view model before the adapter is cleared and offset 0 is requested, so each
     * delivered entity reloads the list from the start.
     */
    private void bindActivityEntity(ActivityEntity entity) {
        if (entity == null) {
            mTvUpload.setVisibility(View.GONE);
            showEmpty();
        } else {
            mAtlasVm.mScopeId = entity.getScopeId();
            mAtlasVm.mScopeType = entity.getScopeType();
            mAtlasVm.mCofId = entity.getId();
            mAdapter.clearAtlasList();
            mAtlasVm.getAtlasList(mBizContextId, 0);
        }
    }

    /**
     * Upload is hidden first and shown only when the entity has audit status 1, an act status
     * other than 0, and the apply record has status 2; a null entity or record keeps it hidden.
     * The entity is read from its current value, so this relies on the entity having been
     * delivered already.
     */
    private void bindApplyStatus(ApplyRecord applyRecord) {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        mTvUpload.setVisibility(View.GONE);
        if (activityEntity != null && activityEntity.getAuditStatus() == 1 &&
                activityEntity.getActStatus() != 0 &&
                applyRecord != null && applyRecord.getStatus() == 2) {
            mTvUpload.setVisibility(View.VISIBLE);
            mTvUpload.setOnClickListener(v -> uploadAtlas());
        }
    }

    private void uploadAtlas() {
        // Permission is checked at click time, not when the button is made visible.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.addAtlas")) {
            PhotoPickerHelper.startPhotoPickerForImages(this, REQUEST_CODE_IMAGE_PICKER);
        } else {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    /**
     * Only load state 2 starts a request. Switching to 1 first stops further scroll events from
     * sending duplicates until bindAtlasList or atlasListResponse sets the state again. The offset
     * is the current item count, so with 40 items loaded the request starts at 40.
     */
    private void loadMoreAtlas() {
        if (mAdapter.getLoadState() == 2) {
            mAdapter.setLoadState(1);
            mAtlasVm.getAtlasList(mBizContextId, mAdapter.getItemCount());
        }
    }

    /**
     * Closes the upload dialog, then swaps the empty view for the grid when this is the first
     * atlas.
     */
    private void addAtlas(CofAtlas atlas) {
        DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
        if (mAdapter.getItemCount() == 0) {
            showContent();
        }
        mAdapter.addAtlas(atlas);
    }

    /**
     * 绑定图集列表
     * @param atlasList 图集列表数据
     */
    private void bindAtlasList(List<CofAtlas> atlasList) {
        // The empty view and the grid are toggled only when the adapter held nothing before; an
        // empty later page just appends nothing.
        if (mAdapter.getAtlasList().isEmpty()) {
            if (atlasList.isEmpty()) {
                showEmpty();
                return;
            } else {
                showContent();
            }
        }
        mAdapter.addAtlasList(atlasList);
        // A page shorter than 20 is treated as the last one. A page of 20 leaves state 2 so the
        // next scroll asks again, while a page of 7 sets 3 and loadMoreAtlas stops requesting.
        if (atlasList.size() < 20) {
            mAdapter.setLoadState(3);
        } else {
            mAdapter.setLoadState(2);
        }
    }

    private void atlasListResponse(BasicViewModel.Response response) {
        if (!response.isSuccess()) {
            if (!StringUtil.isEmpty(response.getMessage())) {
                ToastUtil.show(getActivity(), response.getMessage());
            }
            if (mAdapter.getItemCount() == 0) {
                showEmpty();
            }
            // A failed page request reopens paging so a later scroll can try again.
            if (mAdapter.getLoadState() == 1) {
                mAdapter.setLoadState(2);
            }
        }
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新用户信息
     * @param hasNameList 返回已经请求到用户名数据的图集列表
     */
    private void refreshUserInfo(List<CofAtlas> hasNameList) {
        // Treats the named atlases as the last ones in the adapter: with 25 items and 5 named,
        // positions 20 to 24 are redrawn.
        mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - hasNameList.size(), hasNameList.size());
    }

    /**
     * 刷新用户信息
     * @param hasGroupNameAtlas 返回已经请求到该图集对应的组别名
     */
    private void refreshUserInfo(CofAtlas hasGroupNameAtlas) {
        // Only the first atlas with a matching id is redrawn; if no id matches, nothing is
        // refreshed.
        List<CofAtlas> list = mAdapter.getAtlasList();
        for (int i = 0; i < list.size(); i++) {
            CofAtlas atlas = list.get(i);
            if (hasGroupNameAtlas.getAtlasId().equals(atlas.getAtlasId())) {
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * A null or successful response does nothing; a failure closes the upload dialog and shows the
     * message if there is one.
     */
    private void errorInfoToast(BasicViewModel.Response response) {
        if (response != null && !response.isSuccess()) {
            DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
            if (!StringUtil.isEmpty(response.getMessage())) {
                ToastUtil.show(getActivity(), response.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and edits are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_IMAGE_PICKER) {
                PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
                if (result != null) {
                    List<IPickerData> pickerDataList = result.getPickerDataList();
                    if (pickerDataList != null && !pickerDataList.isEmpty()) {
                        List<String> imageList = new ArrayList<>(pickerDataList.size());
                        for (IPickerData pickerData : pickerDataList) {
                            String imgPath = pickerData.getPath();
                            // Original-quality picks are uploaded from their own path; other picks
                            // are first compressed by Thor into the download directory.
                            if (result.isOriginal()) {
                                imageList.add(imgPath);
                            } else {
                                try {
                                    File file = Thor.with(getActivity())
                                            .load(imgPath)
                                            .targetDir(DownloadWrapper.INSTANCE.getDownLoadDirPath())
                                            .get();
                                    if (file.exists()) {
                                        imageList.add(file.getAbsolutePath());
                                    }
                                } catch (Exception e) {
                                    Log.e("Act.Atlas.Thor.with", e.getMessage(), e);
                                }
                            }
                        }

                        // A single oversize image cancels the whole upload with one toast, rather
                        // than dropping just that image.
                        boolean imagesValid = true;
                        for (String imgPath : imageList) {
                            if (!ImageUtil.isUploadImageSizeValid(imgPath, MAX_IMAGE_SIZE)) {
                                imagesValid = false;
                                break;
                            }
                        }
                        if (imagesValid) {
                            startUploadAtlas(imageList);
                        } else {
                            ToastUtil.show(getActivity(), R.string.act_atlas_image_max_size);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_EDIT_ATLAS) {
                // Both lists are passed on exactly as the edit screen returned them.
                ArrayList<String> dentryIdList = data.getStringArrayListExtra("dentryIdList");
                ArrayList<String> pathList = data.getStringArrayListExtra("pathList");
                startEditAtlas(dentryIdList, pathList);
            }
        }
    }

    /**
     * 上传图集
     * @param imageList 图集图片
     */
    private void startUploadAtlas(List<String> imageList) {
        // The dialog stays up until addAtlas or errorInfoToast dismisses it by its tag.
        DialogHelper.showLoadingDialog(getActivity(), UPLOADING_DIA_TAG,
                getString(R.string.act_atlas_uploading), false);
        mAtlasVm.uploadImages(mBizContextId, imageList);
    }

    private void startEditAtlas(List<String> dentryIdList, List<String> pathList) {
        // Reuses the upload dialog tag with an empty message; editResponse dismisses it.
        DialogHelper.showLoadingDialog(getActivity(), UPLOADING_DIA_TAG, "", false);
        mAtlasVm.uploadEditAtlas(mBizContextId, dentryIdList, pathList);
    }

    @Override
    public void saveImage(String dentryId) {
        ImageUtil.saveImage(getActivity(), mBizContextId, dentryId);
    }

    @Override
    public void deleteImage(CofAtlas deletedAtlas, String deletedDentryId) {
        // After confirmation, the dentry id is removed from the list that getDentryIdList returns,
        // and the list is checked again. If that was the last image, the whole atlas is deleted;
        // otherwise deleteImage receives the remaining ids.
        DialogHelper.showDeleteImageDialog(getActivity(), () -> {
            List<String> dentryIdList = deletedAtlas.getDentryIdList();
            dentryIdList.remove(deletedDentryId);
            if (deletedAtlas.getDentryIdList().isEmpty()) {
                mAtlasVm.deleteAtlas(mBizContextId, deletedAtlas.getActivityId(), deletedAtlas.getAtlasId());
            } else {
                mAtlasVm.deleteImage(mBizContextId, deletedAtlas.getActivityId(),
                        deletedAtlas.getAtlasId(), deletedDentryId, deletedAtlas.getDentryIdList());
            }
        });
    }

    @Override
    public void editAtlas(CofAtlas atlas) {
        // The menu opens only for the atlas's owner; for anyone else the call does nothing. Choice
        // 0 stores the atlas id on the view model before the edit screen opens, because the later
        // uploadEditAtlas call passes only dentry ids and paths. Choice 1 asks for confirmation
        // and then deletes the atlas.
        if (atlas.getUid() == ActUserUtil.getUid()) {
            DialogHelper.createEditAtlasDialog(getActivity(), position -> {
                if (position == 0) {
                    mAtlasVm.mAtlasId = atlas.getAtlasId();
                    EditAtlasActivity.start(this, mBizContextId, atlas.getDentryIdList(), REQUEST_CODE_EDIT_ATLAS);
                } else if (position == 1) {
                    DialogHelper.showAtlasDeleteDialog(getActivity(), () -> mAtlasVm.deleteAtlas(mBizContextId,
                            atlas.getActivityId(), atlas.getAtlasId()));
                }
            }).show();
        }
    }

    /**
     * 移除图集
     * @param atlasId 图集id
     */
    private void removeAtlas(String atlasId) {
        // Removes the first matching atlas from the list getAtlasList returns and notifies that
        // position; later duplicates stay.
        List<CofAtlas> list = mAdapter.getAtlasList();
        for (int i = 0; i < list.size(); i++) {
            CofAtlas cofAtlas = list.get(i);
            if (atlasId.equals(cofAtlas.getAtlasId())) {
                list.remove(i);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
        if (mAdapter.getAtlasList().isEmpty()) {
            showEmpty();
        }
        // exitImage runs even when no atlas matched the id.
        mAdapter.exitImage();
    }

    /**
     * A delete-image result arrives as a dentry id and an edit result as a whole atlas; both go to
     * the matching adapter.update overload.
     */
    private void updateAtlas(String deletedDentryId) {
        mAdapter.update(deletedDentryId);
    }

    private void updateAtlas(CofAtlas cofAtlas) {
        mAdapter.update(cofAtlas);
    }

    private void editResponse(BasicViewModel.Response response) {
        // The dialog closes on either outcome before the result toast is shown.
        DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_atlas_edit_success);
        }
    }

    /**
     * No dialog is dismissed here because deleteImage never shows a loading dialog.
     */
    private void deleteImageResult(BasicViewModel.Response response) {
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_atlas_delete_success);
        }
    }

}
