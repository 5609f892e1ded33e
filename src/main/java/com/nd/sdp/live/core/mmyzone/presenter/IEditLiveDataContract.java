/*
 * Defines the contract between the live broadcast edit screen and its presenter. The presenter
 * loads categories and broadcast details, then checks, uploads or discards edits. It reports back
 * only through the View callbacks: page data or an error, a missing-field reminder, save success
 * or failure, and asking before exit or exiting directly.
 */
package com.nd.sdp.live.core.mmyzone.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.live.core.mmyzone.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

public class IEditLiveDataContract {
    public interface Presenter extends BaseContractPresenter {
        LiveCategoryRspEntity getCategories();

        String getBannerID();

        int getCatalogID();

        int getBID();

        void refreshUiData();

        /**
         * isJump is not used by the save itself; the implementation hands it back unchanged in
         * updateInfoSuccess.
         */
        void uploadLiveData(String bid, EditBroadcastInfoReq req, boolean isJump);

        void exitEdit(String bid, EditBroadcastInfoReq req);
    }

    public interface View extends BaseContractView {
        /**
         * The trailing flags arrive in this order: guest can watch, guest option editable, video
         * open, publish, info editable.
         */
        void refreshPageData(String name, String guest, String description, String coverUrl,
                             String categoryName, boolean isGuestWatchable, boolean isEditable,boolean isVideoOpen,boolean isPublish,boolean isInfoEditable);

        void refreshPageDataError();

        void remindNoTitle();

        void remindNoPresenter();

        void updateInfoSuccess(VideoLiveBroadcast broadcast, boolean isJump);

        void updateInfoFail();

        void askExit();

        void directExit();
    }
}
