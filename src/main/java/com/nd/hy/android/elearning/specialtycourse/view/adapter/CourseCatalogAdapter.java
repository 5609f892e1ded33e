/*
 * Shows a course catalog as a RecyclerView list of course and exam rows, followed by one footer
 * row that reports the load-more state. The caller passes the rows and the user's plan through
 * setmDataList, sets enrollment with setHasEnrolled, and drives the footer through setBottomState;
 * onBindViewHolder reads these fields whenever a row is bound. A row click must first pass
 * checkCanJump, which tests the plan's time type, study status and enrollment. It then either
 * hands a locked unit's id to the lock callback or opens a page through EleAppFactory. Footer
 * clicks go to the IOnBottomLoadMoreClick callback.
 */
package com.nd.hy.android.elearning.specialtycourse.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.elearning.specialtycourse.impl.IOnBottomLoadMoreClick;
import com.nd.hy.android.elearning.specialtycourse.module.SpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.utils.CommonUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.ToastUtil;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 专修课课程目录Adapter类
 */
public class CourseCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mCtx;

    private LayoutInflater mLayoutInflater;
    /**
     * Replaced as a whole by setmDataList, which does not notify the RecyclerView itself, so the
     * caller has to trigger the refresh after setting it.
     */
    private List<SpecialtyPlanCourseDetailVo> mDataList = new ArrayList<>();
    /**
     * 底部加载的状态(0-正在加载 1-加载失败 2-没有更多数据 3-隐藏)
     */
    private int mBottomState = 3;
    /**
     * 底部加载更多回调接口
     */
    private IOnBottomLoadMoreClick iOnBottomLoadMoreClick;

    /**
     * 加锁回调接口
     */
    private ILockCallClick iLockCallClick;

    /**
     * Row types returned by getItemViewType: every data position is an item, and position
     * mDataList.size() is the single footer.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;

    /**
     * 用户是否已报名
     */
    private boolean hasEnrolled = false;

    public CourseCatalogAdapter(Context context) {
        this.mCtx = context;
        mLayoutInflater = LayoutInflater.from(mCtx);
        if (Boolean.FALSE)
            System.out.println(ImAppFix.class);
    }

    /**
     * 专修课
     */
    private UserSpecialtyPlanVo mUserSpecialCourse;

    /**
     * Read only by checkCanJump at click time, so a change applies to the next click without
     * rebinding any rows.
     */
    public void setHasEnrolled(boolean hasEnrolled) {
        this.hasEnrolled = hasEnrolled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown viewType falls through and returns null; getItemViewType only ever produces
        // the two handled types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new CourseCatalogViewHolder(mLayoutInflater.inflate(R.layout.el_epec_course_catalog_item, parent, false));
                break;
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(mLayoutInflater.inflate(R.layout.el_spec_lv_bottom_loading_layout, parent, false));
                break;
            default:

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's type instead of recomputing it from position; for an item,
        // position indexes straight into mDataList because the footer sits after every data row.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                final CourseCatalogViewHolder courseCatalogViewHolder = (CourseCatalogViewHolder) holder;
                final SpecialtyPlanCourseDetailVo specialtyPlanCourseDetailVo = mDataList.get(position);
                bindCourseCatalog(courseCatalogViewHolder, specialtyPlanCourseDetailVo);
                break;
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadMoreHolder = (BottomLoadMoreHolder) holder;
                loadMoreHolder.bindView(mBottomState);
                break;
        }
    }

    /**
     * Rows are recycled, so every view is set from the VO and each branch below sets visibility
     * both ways; a fresh click listener capturing this row's VO replaces the previous one.
     */
    private void bindCourseCatalog(CourseCatalogViewHolder courseCatalogViewHolder, final SpecialtyPlanCourseDetailVo specialtyPlanCourseDetailVo) {
        if (specialtyPlanCourseDetailVo != null) {
            // 封面
            Glide.with(mCtx).load(FixedEbpUrl.from(specialtyPlanCourseDetailVo.getCoverUrl())).placeholder(R.drawable.el_spec_default_2).into(courseCatalogViewHolder.ivLogo);
            // 必修与选修课
            courseCatalogViewHolder.ivRequiredIcon.setVisibility(specialtyPlanCourseDetailVo.getIsRequired() == 0 ? View.GONE : View.VISIBLE);
            // 加锁图标
            courseCatalogViewHolder.ivLock.setVisibility(specialtyPlanCourseDetailVo.isLocked() ? View.VISIBLE : View.GONE);
            // 标题
            courseCatalogViewHolder.tvCourseName.setText(specialtyPlanCourseDetailVo.getTitle());

            // 上次学习
            if (specialtyPlanCourseDetailVo.isLastLearnUnit()) {
                // VISIBLE or INVISIBLE rather than GONE keeps the label's space, so rows line up
                // whether or not they are the last-learned unit.
                courseCatalogViewHolder.tvLastLearn.setVisibility(View.VISIBLE);
            } else {
                courseCatalogViewHolder.tvLastLearn.setVisibility(View.INVISIBLE);
            }
            // 通过状态（1-通过，2-未 0-无）
            if (specialtyPlanCourseDetailVo.getPassStatus() == 0) {
                courseCatalogViewHolder.tvStatus.setVisibility(View.GONE);
            } else {
                courseCatalogViewHolder.tvStatus.setVisibility(View.VISIBLE);
                // The selected flag is set both ways because holders are reused; passed rows end
                // up selected and not-passed rows do not.
                if (specialtyPlanCourseDetailVo.getPassStatus() == 1) {
                    courseCatalogViewHolder.tvStatus.setText(mCtx.getString(R.string.el_spec_passed));
                    courseCatalogViewHolder.tvStatus.setSelected(true);
                } else {
                    courseCatalogViewHolder.tvStatus.setText(mCtx.getString(R.string.el_spec_no_passed));
                    courseCatalogViewHolder.tvStatus.setSelected(false);
                }
            }
            double score = specialtyPlanCourseDetailVo.getScore();
            // A missing extra counts as zero hours.
            double period = specialtyPlanCourseDetailVo.getExtra() != null ? specialtyPlanCourseDetailVo.getExtra().getPeriod() : 0.00;
            // 课程学分
            courseCatalogViewHolder.tvCourseScore.setText(String.format(mCtx.getString(R.string.el_spec_course_score),
                    score > 0 ? CommonUtil.formatDecimal(score) : "0.00"));
            // 学时
            courseCatalogViewHolder.tvCourseHour.setText(
                    String.format(mCtx.getString(R.string.el_spec_course_hour), period>0 ? CommonUtil.formatDecimal(period) : "0.00"));
            // Only one of credit and hours is shown. The XOR is true when exactly one value is
            // positive: score 0 with period 2.5 shows hours only, and score 3 with period 0 shows
            // credit only. When both are positive or both are zero, credit is shown, so a 0/0 row
            // reads as credit 0.00.
            if (period > 0 ^ score > 0) {
                if (period > 0) {
                    courseCatalogViewHolder.tvCourseScore.setVisibility(View.GONE);
                    courseCatalogViewHolder.tvCourseHour.setVisibility(View.VISIBLE);
                } else {
                    courseCatalogViewHolder.tvCourseScore.setVisibility(View.VISIBLE);
                    courseCatalogViewHolder.tvCourseHour.setVisibility(View.GONE);
                }
            } else {
                courseCatalogViewHolder.tvCourseScore.setVisibility(View.VISIBLE);
                courseCatalogViewHolder.tvCourseHour.setVisibility(View.GONE);
            }
            // 单位类型
            String unitType = specialtyPlanCourseDetailVo.getUnitType();
            // For other unit types tvUnitType is hidden.
            if ("business_course".equals(unitType) || "biz_course".equals(unitType)) {
                // Business course units get the teaching-course label only when businessType is
                // exactly teaching_course; any other or empty business type gets the general
                // course label.
                courseCatalogViewHolder.tvUnitType.setVisibility(View.VISIBLE);
                String businessType = specialtyPlanCourseDetailVo.getBusinessType();
                if (!TextUtils.isEmpty(businessType) && businessType.contentEquals("teaching_course")) {
                    courseCatalogViewHolder.tvUnitType.setText(mCtx.getString(R.string.el_spec_teaching_course));
                } else {
                    courseCatalogViewHolder.tvUnitType.setText(mCtx.getString(R.string.el_spec_courese));
                }
            } else if ("plan_exam".equals(unitType) || "online_exam".equals(unitType) || "offline_exam".equals(unitType)) {
                // All three exam unit types share one exam label. el_offline_exam, which the click
                // handler does route, is not among them and so shows no label.
                courseCatalogViewHolder.tvUnitType.setVisibility(View.VISIBLE);
                courseCatalogViewHolder.tvUnitType.setText(mCtx.getString(R.string.el_spec_exam));
            } else {
                courseCatalogViewHolder.tvUnitType.setVisibility(View.GONE);
            }

            // 条目点击事件
            courseCatalogViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE)
                        System.out.println(ImAppFix.class);
                }

                @Override
                public void onClick(View v) {

                    // Stays empty when no route below matches, and then the click opens nothing.
                    String cmp_mutual = "";
                    // checkCanJump shows its own toast when it refuses, so a blocked click still
                    // gives feedback without more handling here.
                    if (checkCanJump()) {
                        if (specialtyPlanCourseDetailVo.isLocked()) {
                            if (iLockCallClick != null) {
                                // Locked units never navigate; they only report their unit id, and
                                // nothing happens if no lock callback was set.
                                iLockCallClick.onLockClick(specialtyPlanCourseDetailVo.getUnitId());
                            }
                        } else {
                            if (!TextUtils.isEmpty(specialtyPlanCourseDetailVo.getMobile_link())) { // 移动链接优先级最高
                                // The mobile link is opened as given, without the unit id
                                // appended.
                                EleAppFactory.getInstance().goPage(mCtx, specialtyPlanCourseDetailVo.getMobile_link());
                            } else {
                                // "business_course" and "biz_course" are routed the same way here.
                                if ("business_course".equals(specialtyPlanCourseDetailVo.getUnitType()) || "biz_course".equals(specialtyPlanCourseDetailVo.getUnitType())) {
                                    // Offline and teaching business types go to the
                                    // business-course page; any other business type, including an
                                    // empty one, goes to the online course page. Both pages
                                    // receive the unit id as the course id.
                                    if ("offline_course".equals(specialtyPlanCourseDetailVo.getBusinessType()) || "teaching_course".equals(specialtyPlanCourseDetailVo.getBusinessType())) { // 线下
                                        cmp_mutual = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=";
                                    } else {// 线上
                                        cmp_mutual = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=";
                                    }
                                } else if ("plan_exam".equals(specialtyPlanCourseDetailVo.getUnitType())) { // 考试页面
                                    cmp_mutual = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=";
                                } else if ("online_exam".equals(specialtyPlanCourseDetailVo.getUnitType())) {
                                    // An online_exam unit whose business type is neither
                                    // offline_exam nor online_exam leaves cmp_mutual empty, so no
                                    // page opens.
                                    if ("offline_exam".equals(specialtyPlanCourseDetailVo.getBusinessType())) {
                                        cmp_mutual = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=";
                                    } else if ("online_exam".equals(specialtyPlanCourseDetailVo.getBusinessType())) {
                                        cmp_mutual = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=";
                                    }
                                } else if ("offline_exam".equals(specialtyPlanCourseDetailVo.getUnitType()) || "el_offline_exam".equals(specialtyPlanCourseDetailVo.getUnitType())) {
                                    cmp_mutual = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam_new?offline_exam_id=";
                                }
                                if (!TextUtils.isEmpty(cmp_mutual)) {
                                    // Each route ends with its query parameter name and '=', so
                                    // the unit id is appended directly; for example, unit id 42 on
                                    // the exam route gives ...?exam_id=42.
                                    EleAppFactory.getInstance().goPage(mCtx, cmp_mutual + specialtyPlanCourseDetailVo.getUnitId());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击课程条目跳转时校验 (true:可以跳转 false:不可以)
     *
     * @return
     */
    private boolean checkCanJump() {
        // A null plan lets every click through. Within each time type the checks run in order, and
        // the first failure shows its toast and returns false.
        if (mUserSpecialCourse != null) {
            // 周期报名制
            if (mUserSpecialCourse.getTimeType() == 2) {
                // This type uses the plan-wide study status. Status 2 (finished) is checked before
                // enrollment, so an unenrolled user on a finished plan is told it has ended, and
                // status 0 (not started) is reported only to enrolled users.
                int status = mUserSpecialCourse.getSpecialtyStudyStatus();
                // 已结束
                if (status == 2) {
                    ToastUtil.showShort(R.string.el_spec_course_finish);
                    return false;
                }
                // 未选中
                else if (!hasEnrolled) {
                    ToastUtil.showShort(R.string.el_spec_please_enroll_first);
                    return false;
                }
                // 未开始
                else if (status == 0) {
                    ToastUtil.showShort(R.string.el_spec_course_no_start);
                    return false;
                }
            }
            // 无时段报名制
            else if (mUserSpecialCourse.getTimeType() == 1) {
                // 未选中
                if (!hasEnrolled) {
                    ToastUtil.showShort(R.string.el_spec_please_enroll_first);
                    return false;
                }
            }
            // 无时段学习制
            else if (mUserSpecialCourse.getTimeType() == 3) {
                // This type reads the user's own study status rather than the plan's, and has no
                // not-started check.
                int status = mUserSpecialCourse.getUserStudyStatus();
                // 已结束
                if (status == 2) {
                    ToastUtil.showShort(R.string.el_spec_course_finish);
                    return false;
                }
                // 未选中
                else if (!hasEnrolled) {
                    ToastUtil.showShort(R.string.el_spec_please_enroll_first);
                    return false;
                }
            }
        }
        // Time types other than 1, 2 and 3 pass without any check.
        return true;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row; an empty list yields 0, so no footer appears either.
        // Example: 5 courses give 6 rows, with positions 0 to 4 as items and 5 as the footer.
        return mDataList == null || mDataList.size() == 0 ? 0 : mDataList.size() + 1;
    }

    public void setmDataList(List<SpecialtyPlanCourseDetailVo> mDataList, UserSpecialtyPlanVo mSpecialCourse) {
        this.mDataList = mDataList;
        this.mUserSpecialCourse = mSpecialCourse;
    }

    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick iOnBottomLoadMoreClick) {
        this.iOnBottomLoadMoreClick = iOnBottomLoadMoreClick;
    }

    public void setOnLockCallClick(ILockCallClick iLockCallClick) {
        this.iLockCallClick = iLockCallClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: the only position equal to the list size is the one added for the
        // footer.
        return position == mDataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    public int getLoadState() {
        return mBottomState;
    }

    /**
     * 设置底部加载上拉显示的状态
     */
    public void setBottomState(int i) {
        // Only a real change triggers a refresh, and only the last row is rebound, which is the
        // footer whenever the list is non-empty.
        if (mBottomState != i) {
            mBottomState = i;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * CourseCatalogViewHolder
     */
    class CourseCatalogViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlRoot;
        ImageView ivLogo;
        TextView tvCourseName;
        ImageView ivLock;
        TextView tvLastLearn;
        ImageView ivRequiredIcon;
        TextView tvStatus;
        TextView tvCourseScore;
        TextView tvCourseHour;
        TextView tvUnitType;

        /**
         * Looks up all row views once per inflated view, so bindCourseCatalog can reuse them as
         * the row is recycled.
         */
        public CourseCatalogViewHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_spec_course_catalog_root);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_spec_course_logo);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_spec_course_name);
            tvCourseHour = (TextView) itemView.findViewById(R.id.tv_spec_course_hour);
            tvCourseScore = (TextView) itemView.findViewById(R.id.tv_spec_course_score);
            ivRequiredIcon = (ImageView) itemView.findViewById(R.id.iv_required_icon);
            tvUnitType = (TextView) itemView.findViewById(R.id.tv_unit_type);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvLastLearn = (TextView) itemView.findViewById(R.id.tv_last_learn);

            if (Boolean.FALSE)
                System.out.println(ImAppFix.class);
        }
    }

    /**
     * 底部加载更多
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {

        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View view) {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            // The whole footer is clickable in every state, including loading and no-more-data,
            // and forwards to the callback set through setiOnBottomLoadMoreClick.
            mBottomView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE)
                        System.out.println(ImAppFix.class);
                }

                @Override
                public void onClick(View v) {
                    iOnBottomLoadMoreClick.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);

            if (Boolean.FALSE)
                System.out.println(ImAppFix.class);
        }

        /**
         * A value outside 0 to 3 leaves the footer views as they were last bound.
         */
        public void bindView(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            switch (bottomState) {
                // 正在加载数据
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.el_spec_lv_loading);
                    break;
                // 加载失败,上拉重新加载
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.el_spec_lv_load_fail);
                    break;
                // 下方空白，无后续数据
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.el_spec_lv_no_more_data);
                    break;
                // 底部隐藏
                case 3:
                    // INVISIBLE rather than GONE keeps the footer's height while it is hidden.
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host to handle taps on locked rows; it receives the row's unit id.
     */
    public interface ILockCallClick {

        /**
         * 点击加锁的item
         *
         * @param unitId
         */
        void onLockClick(String unitId);
    }

}
