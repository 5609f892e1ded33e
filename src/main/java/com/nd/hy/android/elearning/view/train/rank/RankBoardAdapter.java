/*
 * Supplies the rank rows to RecyclerViewHeaderFooterAdapter, which wraps this object and adds the
 * footer row around them. The owner passes the records and a time type through setData, then
 * notifies the wrapper. populateViewHolder formats each record: the first three adapter positions
 * get their own backgrounds, and the signed-in user's name gets a separate colour. The current
 * user id is read once at construction, and all rows share one view type.
 */
package com.nd.hy.android.elearning.view.train.rank;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.rank.EleTrainRankRecord;
import com.nd.hy.android.elearning.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  排名榜RecyclerView适配器
 *  构造时需要类似 {@link #RankBoardAdapter(Context)} 那样设置好 {@link #mContext}
 */
public class RankBoardAdapter implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RankBoardAdapter.ViewHolder> {

    /* <b>成员实体</b> */
    private Context mContext;
    /**
     * Replaced by reference in setData, not copied; EleTrainRankFragment passes its own list, so
     * the two share it.
     */
    private List<EleTrainRankRecord> mRankList;
    /**
     * Null until setData is called; passed to RankBusinessRulesUtil to format the study length.
     */
    private String mTimeType;
    /**
     * Fixed at construction, so this instance does not see a later change of signed-in user.
     */
    private String mCurrentUserId;

    public RankBoardAdapter(Context context) {
        // Starts with an empty list, so getItemCount is 0 before setData.
        this(context, new ArrayList<EleTrainRankRecord>());
    }

    public RankBoardAdapter(Context context, List<EleTrainRankRecord> rankList) {
        this.mContext = context;
        this.mRankList = rankList;
        mCurrentUserId = getCurrentUserId();
    }

    /**
     * Triggers no redraw; callers must notify the wrapping adapter afterwards.
     */
    public void setData(List<EleTrainRankRecord> rankList, String timeType) {
        this.mRankList = rankList;
        this.mTimeType = timeType;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_list_item_train_rank, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void populateViewHolder(ViewHolder vh, int position) {

        EleTrainRankRecord rankItem = mRankList.get(position);
        String studentId = rankItem.getStudentId();
        String rankPosition = String.valueOf(rankItem.getRankPosition());
        String avatarURIStr = rankItem.getAvatarURIStr();
        String studentName = rankItem.getStudentName();
        rankItem.getStudyLength();
        String studyLengthDescStr = RankBusinessRulesUtil.getLearningHourByType(mContext, mTimeType, rankItem.getStudyLength());

        TextView rankPositionTexView = vh.getRankPositionTextView();
        SimpleDraweeView avatarSDV = vh.getAvatarSimpleDraweeView();
        TextView studentNameTextView = vh.getStudentNameTextView();
        TextView studyLengthTextView = vh.getStudyLengthTextView();

        // 排名信息
        rankPositionTexView.setText(rankPosition);
        // Badge colour follows the adapter position, not the record's rank: two records that both
        // rank 1 at positions 0 and 1 still get the first and second backgrounds.
        decoratePositionalTextView(rankPositionTexView, position);   //按名次着色

        // 头像显示
        avatarSDV.setImageURI(Uri.parse(avatarURIStr));

        // 学生姓名
        studentNameTextView.setText(studentName);
        decorateStudentNameTextView(studentNameTextView, studentId);
        // 学习时长
        studyLengthTextView.setText(studyLengthDescStr);

    }

    @Override
    public int getItemCount() {
        return this.mRankList.size();
    }

    @Override
    public EleTrainRankRecord getItem(int position) {
        return mRankList.get(position);
    }

   /*
     * 暂时所有itemView的viewType都是一样的, 顾, 所有位置的int值返回都一样
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    private void decoratePositionalTextView(TextView textView, int position) {
        switch (position) {
            case 0:
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.ele_bg_rank_position1);
                break;
            case 1:
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.ele_bg_rank_position2);
                break;
            case 2:
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.ele_bg_rank_position3);
                break;
            // The default case resets the text colour and clears the background with 0, so a
            // recycled holder from one of the top three rows does not keep its badge.
            default:
                textView.setTextColor(mContext.getResources().getColor(R.color.ele_color_14));
                textView.setBackgroundResource(0);
                break;
        }
    }

    private void decorateStudentNameTextView(TextView textView, String studentId) {
        // The match gets ele_color_14 and everyone else ele_color_1; both branches set a colour,
        // so recycled rows are always reset.
        if( studentId.equals(mCurrentUserId) ){
            textView.setTextColor(mContext.getResources().getColor(R.color.ele_color_14));
        }
        else {
            textView.setTextColor(mContext.getResources().getColor(R.color.ele_color_1));
        }
    }

    private String getCurrentUserId() {
        return BaseEleDataManager.getUserProvider().getUserId();
    }


    /**
     * 类ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // 排名位置TextView
        private final TextView rankPositionTextView;
        // 头像
        private final SimpleDraweeView avatarSimpleDraweeView;
        // 学生姓名
        private final TextView studentNameTextView;
        // 学习时长
        private final TextView studyLengthTextView;

        /**
         * Looks up the four child views once per inflated row, so populateViewHolder does not
         * repeat findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            // ViewHolder持有对每条ItemView里的子控件的引用
            this.rankPositionTextView = (TextView)itemView.findViewById(R.id.ele_train_rank_list_item_rank_tv);
            this.avatarSimpleDraweeView = (SimpleDraweeView)itemView.findViewById(R.id.ele_train_rank_list_item_avatar_sdv);
            this.studentNameTextView = (TextView)itemView.findViewById(R.id.ele_train_rank_list_item_student_name_tv);
            this.studyLengthTextView = (TextView)itemView.findViewById(R.id.ele_train_rank_list_item_study_length_tv);
        }

        public TextView getRankPositionTextView() {
            return this.rankPositionTextView;
        }

        public SimpleDraweeView getAvatarSimpleDraweeView() {
            return this.avatarSimpleDraweeView;
        }

        public TextView getStudentNameTextView() {
            return this.studentNameTextView;
        }

        public TextView getStudyLengthTextView() {
            return this.studyLengthTextView;
        }
    }
}
