/*
 * Contract between the feedback screen and its presenter: the presenter loads form models from the
 * network or a cache, tracks the photos selected for each form item symbol, and makes sure an
 * upload session exists. It then uploads the images and submits, reporting back through the nested
 * View callbacks.
 */
package com.nd.android.sdp.userfeedback.ui.presenter;

import android.content.Context;

import com.nd.android.sdp.userfeedback.sdk.DisplayModel;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface FeedbackActivityPresenter {
    interface View extends MVPView {
        void setData(List<Model> result);
        void gotoChooseImage(String mSymbol);

        void notifyImageChange(String value, ArrayList<String> pSelectedPhotoList);

        void setDataFromCache(List<Model> list, String errorHint);
        void showLoading(String msg, boolean canCancel);
        void hideLoading();
        void submitFail();

        void uploadImageSuccess();
    }

    /**
     * Photos are grouped by form item symbol; in the shown implementation an unknown symbol yields
     * null.
     */
    ArrayList<String> getSelectedPhotos(String symbol);

    void deletePhoto(String value, String pUri);

    void notifySelectedPhotosChanged(String symbol, ArrayList<String> pList);

    void submit(ArrayList<DisplayModel> displayModelList, String orgId, String mail, String contact);
    void uploadSelectedImage(Context context);

    void onViewShow();
    void onActivityDestroy();

    void onGetDataFromCache();

    void getUploadSession(String value);

    void setSelectedPhotos(HashMap<String, ArrayList<String>> mSelectedPhotoList);

    boolean hasImage();
}
