/*
 * ListView adapter for a question detail screen: position 0 shows the question and positions 1 to
 * n show the replies, at list index position - 1. setData swaps in the question and the reply
 * list, and getView inflates a row or reuses one, choosing the holder by the class of the tag on
 * convertView. Each holder fills its views, and the adapter wires edit taps to the revise
 * activities and delete taps to a confirmation dialog that casts the context to
 * EleQAQuestionDetailActivity. ExpandCollapseContentController is a small AsyncTask that reports,
 * after a background step, whether a TextView has more lines than its limit.
 */
package com.nd.hy.android.elearning.view.qa.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAReply;
import com.nd.hy.android.elearning.view.qa.EleQAConfirmDeleteDialog;
import com.nd.hy.android.elearning.view.qa.EleQAQuestionDetailActivity;
import com.nd.hy.android.elearning.view.qa.EleQAReviseQuestionActivity;
import com.nd.hy.android.elearning.view.qa.EleQAReviseReplyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EleQAQuestionDetailListAdapter extends BaseAdapter {

    /**
     * Starts as an empty question so getItem(0) has an object before setData runs.
     */
    EleQAQuestionFromCloud mQuestion = new EleQAQuestionFromCloud();
    /**
     * Starts empty, so before setData the list shows only the question row.
     */
    private List<EleQAReply> mReplyList = new ArrayList<EleQAReply>();
    /**
     * Keyed by String; resetExpandCollapseStateToDefault empties this map together with
     * replyIsLongOrNotMap.
     */
    private Map<String, Boolean> expandCollapseMap = new HashMap<String, Boolean>();
    private Map<String, Boolean> replyIsLongOrNotMap = new HashMap<String, Boolean>();
    private LayoutInflater mInflater;
    private Context mContext;
    private int mQuestionLayout;
    private int mReplyLayout;
    private static final int CONTENT_LINE_MAX = 6;

    public EleQAQuestionDetailListAdapter(Context context, @LayoutRes int questionLayout, @LayoutRes int replyLayout) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mQuestionLayout = questionLayout;
        this.mReplyLayout = replyLayout;
    }

    /**
     * Stores both references as given and does not notify observers; replyList must not be null,
     * because getCount and the holders call methods on it.
     */
    public void setData(EleQAQuestionFromCloud question,List<EleQAReply> replyList){
        this.mQuestion = question;
        this.mReplyList = replyList;
    }

    public void resetExpandCollapseStateToDefault(){
        expandCollapseMap.clear();
        replyIsLongOrNotMap.clear();
    }


    @Override
    public int getCount() {
        // One extra row for the question header: 3 replies give 4 rows, and an empty list gives 1.
        return mReplyList.size() + 1;
    }

    public int getReplyCount(){
        return mReplyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Replies are shifted by one, so position 2 returns reply index 1.
        return position == 0 ? mQuestion : mReplyList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the rows, not the replies, when the data
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            QuestionViewHolder questionViewHolder = null;
            // With BaseAdapter's default single view type, the ListView can pass a reply row here;
            // the instanceof check catches that and inflates a new question row.
            if (convertView != null && convertView.getTag() instanceof QuestionViewHolder) {
                questionViewHolder = (QuestionViewHolder) convertView.getTag();
            } else {
                // Inflating with a null parent means the layout params of the XML root are not
                // applied.
                convertView = mInflater.inflate(mQuestionLayout, null);
                questionViewHolder = new QuestionViewHolder();
                questionViewHolder.initViews(convertView);
            }
            questionViewHolder.bindData();
            // Setting the tag after binding lets the next getView reuse this holder.
            convertView.setTag(questionViewHolder);

        } else {
            ReplyViewHolder replyViewHolder = null;
            if (convertView != null && convertView.getTag() instanceof ReplyViewHolder) {
                replyViewHolder = (ReplyViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(mReplyLayout, null);
                replyViewHolder = new ReplyViewHolder();
                replyViewHolder.initViews(convertView);
            }
            replyViewHolder.bindData(position);
            // The edit and delete listeners are set again on every getView so they capture this
            // row's position; the bundle carries list index position - 1 with that reply's id and
            // text.
            replyViewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,EleQAReviseReplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("reply_list_position", position - 1);
                    bundle.putString("reply_id", mReplyList.get(position - 1).getId());
                    bundle.putString("reply_description",mReplyList.get(position - 1).getDescription());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            replyViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works only when the adapter was built with an EleQAQuestionDetailActivity as
                    // context; any other context throws ClassCastException on tap.
                    EleQAQuestionDetailActivity activity = (EleQAQuestionDetailActivity) mContext;
                    // Passes true with the reply id parsed to an int and the adapter position, not
                    // the list index; an id that is not a number makes new Integer throw
                    // NumberFormatException.
                    EleQAConfirmDeleteDialog dialog = new EleQAConfirmDeleteDialog(mContext,
                                                                                   mContext.getResources().getString(
                                                                                       R.string.ele_qa_confirm_delete_reply_hint),
                                                                                   mContext.getResources().getString(
                                                                                       R.string.ele_qa_confirm_delete_reply_delete),
                                                                                   activity,
                                                                                   true,
                                                                                   new Integer(mReplyList.get(position - 1)
                                                                                                         .getId()).intValue(),
                                                                                   position);
                    dialog.show();

                }
            });
            convertView.setTag(replyViewHolder);
        }
        return convertView;

    }

    private class QuestionViewHolder {
        private SimpleDraweeView avatarView;
        private TextView         questionerNameText;
        private TextView         myQuestionIndicatorText;
        private TextView         questionCreatedDateText;
        private ImageView        questionEditIcon;
        private ImageView        questionDeleteIcon;
        private TextView         courseNameText;
        private TextView         replyAmountText;
        private TextView         descriptionText;

        public void initViews(View rootView) {
            avatarView = (SimpleDraweeView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_avatar_iv);
            questionerNameText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_questioner_name_tv);
            myQuestionIndicatorText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_my_question_indicator_tv);
            questionCreatedDateText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_created_date_tv);
            questionEditIcon = (ImageView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_edit_iv);
            questionDeleteIcon = (ImageView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_delete_iv);
            courseNameText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_course_name_tv);
            replyAmountText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_reply_amount_tv);
            descriptionText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_question_description_tv);
        }

        public void bindData() {

            String avatarURL = mQuestion.getAvatarURL();
            Uri avatarURI = Uri.parse(avatarURL);
            String ownerName = mQuestion.getOwnerName();
            String uniformCreatedDate = mQuestion.getUniformCreatedDate();
            // The shown count comes from the loaded reply list, not from a count stored on the
            // question, so the header matches the rows below it.
            int replyAmount = mReplyList.size();
            String ownerType = mQuestion.getQuestionerType();
            String courseName = mQuestion.getCourseName();
            final String description = mQuestion.getDescription();
            avatarView.setImageURI(avatarURI);
            questionerNameText.setText(ownerName);
            if (replyAmount < 0) {
                replyAmount = 0;
            }
            // A question whose questioner type is not "1" hides the indicator, edit and delete;
            // for type "1" only delete is set, shown only when there are no replies, and the
            // indicator and edit icon keep whatever visibility the view already has.
            if (!ownerType.equals("1")) {
                myQuestionIndicatorText.setVisibility(View.GONE);
                questionEditIcon.setVisibility(View.GONE);
                questionDeleteIcon.setVisibility(View.GONE);
            } else {
                if (replyAmount > 0) {
                    questionDeleteIcon.setVisibility(View.GONE);
                } else {
                    questionDeleteIcon.setVisibility(View.VISIBLE);
                }
            }
            questionCreatedDateText.setText(uniformCreatedDate);
            replyAmountText.setText(String.valueOf(replyAmount));
            courseNameText.setText(courseName);
            descriptionText.setText(description);
            // Sends the question id and the current description as intent extras for editing.
            questionEditIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,EleQAReviseQuestionActivity.class);
                    intent.putExtra("question_id",mQuestion.getId());
                    intent.putExtra("question_description",mQuestion.getDescription());
                    mContext.startActivity(intent);
                }
            });
            questionDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EleQAQuestionDetailActivity activity = (EleQAQuestionDetailActivity) mContext;
                    // false with two zeros marks the dialog as a question delete, with no reply id
                    // or position.
                    EleQAConfirmDeleteDialog dialog = new EleQAConfirmDeleteDialog(mContext,
                                                                                   mContext.getResources().getString(
                                                                                       R.string.ele_qa_confirm_delete_question_hint),
                                                                                   mContext.getResources().getString(
                                                                                       R.string.ele_qa_confirm_delete_question_delete),
                                                                                   activity,
                                                                                   false,
                                                                                   0,
                                                                                   0);
                    dialog.show();
                }
            });
        }
    }

    private class ReplyViewHolder {
        /**
         * The reply bound most recently; replaced on every bindData call.
         */
        EleQAReply reply;
        private View                       itemLayout;
        private SimpleDraweeView            avatarView;
        private TextView                   replyerNameText;
        private TextView                   myReplyIndicatorText;
        private TextView                   replyCreatedDateText;
        private ImageView                  editIcon;
        private ImageView                  deleteIcon;
        private TextView                   expandCollapseSwitchText;
        private TextView                   replyContentText;

        public void initViews(View rootView) {
            itemLayout = rootView.findViewById(R.id.ele_qa_detail_list_item_reply_rl);
            avatarView = (SimpleDraweeView) rootView.findViewById(R.id.ele_qa_detail_list_item_reply_avatar_iv);
            replyerNameText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_reply_replyer_name_tv);
            myReplyIndicatorText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_reply_my_reply_indicator_tv);
            replyCreatedDateText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_reply_created_date_tv);
            editIcon = (ImageView) rootView.findViewById(R.id.ele_qa_detail_list_item_reply_edit_iv);
            deleteIcon = (ImageView) rootView.findViewById(R.id.ele_qa_detail_list_item_reply_delete_iv);
            replyContentText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_reply_content_tv);
            expandCollapseSwitchText = (TextView) rootView.findViewById(R.id.ele_qa_detail_list_item_expand_collapse_switch_tv);
        }

        public void bindData(final int position) {

            // Position 0 never arrives here because getView handles it, so position - 1 is a valid
            // reply index for every position below getCount.
            reply = mReplyList.get(position - 1);

            String AvatarURL = reply.getAvatarURL();
            Uri avatarURI = Uri.parse(AvatarURL);
            String ownerName = reply.getOwnerName();
            String uniformRepliedDate = reply.getUniformRepliedDate();
            String ownerType = reply.getReplyerType();
            String description = reply.getDescription();

            avatarView.setImageURI(avatarURI);
            replyerNameText.setText(ownerName);
            // Unlike the question holder, both branches set all three views, so a recycled row
            // never shows another reply's owner controls.
            if (!ownerType.equals("1")) {
                myReplyIndicatorText.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
            } else {
                myReplyIndicatorText.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
            }
            replyCreatedDateText.setText(uniformRepliedDate);
            replyContentText.setText(description);

        }
    }

    /**
     * The background step only returns a value; on the main thread afterwards, reportLineCount
     * reads the TextView's line count and tells the callback whether it is above maxLines.
     * contentView and callback must be set before the task finishes, or reportLineCount throws
     * NullPointerException.
     */
    private static class ExpandCollapseContentController extends AsyncTask<Integer,Void,Integer> {

        private int maxLines;
        private TextView contentView;
        private OnCountCallBack callback;

        @Override
        protected Integer doInBackground(Integer... params) {
            return computeResult(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            reportLineCount(result);
        }

        @Override
        protected void onCancelled(){
            super.onCancelled();
        }

        /**
         * Returns 1 whatever the params are; the value is only passed on to reportLineCount.
         */
        protected Integer computeResult(Integer...params){
            return 1;
        }

        // Tells the callback whether the text runs past maxLines
        protected void reportLineCount(Integer result){
            super.onPostExecute(result);
            // Reads the line count from the view as it is when the task ends. Example: with
            // maxLines 6, 8 lines report true and exactly 6 lines report false.
            int lineCount = contentView.getLineCount();
            boolean isLongReply;
            if(lineCount > maxLines){
                isLongReply = true;
            }else{
                isLongReply = false;
            }
            callback.onCountComplete(isLongReply);
        }

        /**
         * Receives true when the content has more lines than maxLines, false otherwise.
         */
        public interface OnCountCallBack {
            void onCountComplete(boolean longOrNot);
        }
    }

}
