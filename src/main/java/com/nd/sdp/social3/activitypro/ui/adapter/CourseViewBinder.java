/*
 * Binds a learning-resource card: cover image, title, brief, an optional download link with its
 * divider, and a "more" link shown only when the brief is cut off. The card and its study button
 * both open the resource's mobile link, and the download text opens the download link. Both kinds
 * of link go through CommonHelper.goPageWithBiz with the bizContextId given to the constructor.
 * The more link opens a dialog holding the full brief. mContext comes from onCreateViewHolder and
 * is needed by every navigation and dialog call.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.LearningResource;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class CourseViewBinder extends ItemViewBinder<LearningResource, CourseViewBinder.ItemViewHolder> {

    private static final String TAG = "CourseViewBinder";
    private Context mContext;
    /**
     * Passed unchanged with every page jump this binder makes.
     */
    private String mBizContextId;


    public CourseViewBinder(String bizContextId) {
        mBizContextId = bizContextId;
    }


    @NonNull
    @Override
    protected ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new ItemViewHolder(layoutInflater.inflate(R.layout.act_item_learning_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemViewHolder viewHolder, @NonNull LearningResource item) {
        ImageUtil.displayImageByUrl(item.getCover(), viewHolder.photo, CSHelper.CS_IMAGE_SIZE.SIZE_320);

        viewHolder.itemView.setOnClickListener(v->gotoCourseDetailActivity(item));
        viewHolder.studyButton.setOnClickListener(v->gotoCourseDetailActivity(item));

        // Link and divider are shown or hidden together; the click listener and text are only set
        // when a download description exists.
        if(StringUtil.isEmpty(item.getDownloadDesc())) {
            viewHolder.downloadUrl.setVisibility(View.GONE);
            viewHolder.spaceLine.setVisibility(View.GONE);
        } else {
            viewHolder.downloadUrl.setVisibility(View.VISIBLE);
            viewHolder.spaceLine.setVisibility(View.VISIBLE);
            viewHolder.downloadUrl.setOnClickListener(v->{
                gotoDownload(item);
            });
            viewHolder.downloadUrl.setText(item.getDownloadDesc());
        }
        viewHolder.title.setText(item.getTitle());
        viewHolder.content.setText(item.getBrief());
        // Posted so it runs after the TextView has been laid out with the new text; before layout
        // getLayout() can be null and the ellipsis count would stay 0.
        viewHolder.content.post(() -> showContentMore(viewHolder));
        viewHolder.contentMore.setOnClickListener(v -> showContentMoreDialog(item));
    }

    /**
     * Checks only the last line of the brief: if that line is shortened, getEllipsisCount returns
     * more than 0 and contentMore is shown, otherwise it is hidden.
     */
    private void showContentMore(ItemViewHolder viewHolder) {
        TextView content = viewHolder.content;
        int ellipsisCount = 0;
        if(content != null && content.getLayout() != null) {
            ellipsisCount = content.getLayout().getEllipsisCount(content.getLineCount() -1);
        }
        if(ellipsisCount > 0) {
            viewHolder.contentMore.setVisibility(View.VISIBLE);
        }else {
            viewHolder.contentMore.setVisibility(View.GONE);
        }
    }

    private void showContentMoreDialog(LearningResource item) {
        // Only a FragmentActivity context shows the dialog; with any other context the tap does
        // nothing.
        if(mContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) mContext;
            String title = activity.getString(R.string.act_learning_content_dialog_title);
            DialogHelper.showDialogSimple(activity, title, item.getBrief());
        }
    }


    private void gotoCourseDetailActivity(LearningResource item) {
        if (item == null) {
            Log.e(TAG, "CourseViewBinder, Course is empty");
            return;
        }
        String linkUrl = item.getLinkUrlMobile();
        if (linkUrl == null || linkUrl.length() == 0 || !linkUrl.startsWith("cmp://")) {
            Log.e(TAG, "CourseViewBinder, Course detail url is invalid, url = " + linkUrl);
            return;
        }
        CommonHelper.goPageWithBiz(mContext, linkUrl, mBizContextId);

    }

    /**
     * A null item is only logged; otherwise the mobile download link is opened with the stored
     * bizContextId.
     */
    private void gotoDownload(LearningResource item) {
        if(item == null) {
            Log.e(TAG, "CourseViewBinder, Course is empty");
        } else {
            CommonHelper.goPageWithBiz(mContext, item.getDownloadUrlMobile(), mBizContextId);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 经验资源封面
         */
        private RoundImageView photo;
        /**
         * 经验资源标题
         */
        private TextView title;

        /**
         * 经验资源简介
         */
        private TextView content;
        /**
         * 经验资源详情
         */
        private TextView contentMore;

        /**
         * 经验资源下载文本
         */
        private TextView downloadUrl;

        /**
         * 下载文本分隔线
         */
        private View spaceLine;
        /**
         * 经验资源学习按钮
         */
        private TextView studyButton;

        /**
         * Each child is looked up once here so binds reuse the references; spaceLine stays a plain
         * View since only its visibility changes.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            photo = (RoundImageView) itemView.findViewById(R.id.photo);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            contentMore = (TextView) itemView.findViewById(R.id.content_more);
            downloadUrl = (TextView) itemView.findViewById(R.id.download_url);
            spaceLine = itemView.findViewById(R.id.line_space);
            studyButton = (TextView) itemView.findViewById(R.id.study);
        }
    }


}
