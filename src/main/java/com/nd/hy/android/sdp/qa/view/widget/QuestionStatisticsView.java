/*
 * Draws the header above question lists: a pile of avatars, a count line with the number colored,
 * an "all questions" label and a filter label that opens a sort popup. `setMode` picks which of
 * seven modes the header shows and redraws the labels. `updateViewData` then writes the count
 * text; the four personal modes first fetch the current user's name through a callback. The filter
 * popup is built on first tap from `getSortItem()`, which reads the current mode and the targets
 * given to `setQuestionTargets`. A choice in the popup renames the filter label and is passed on
 * to the listener set by `setPopSortListener`.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.constant.sort.TargetSortItem;
import com.nd.hy.android.sdp.qa.view.IDisplayUserName;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述:统计视图控件
 * </p>
 */

public class QuestionStatisticsView extends RelativeLayout {


    /**
     * Mode ids used by `setMode`; values run 1 to 7, and `MODE_COURSE_ALL_QUESTION` is 7 even
     * though it is listed third.
     */
    public static final int MODE_ALL_COURSE = 1;// 所有课程
    public static final int MODE_COURSE_MY_QUESTION = 2;// 某门课的提问
    public static final int MODE_COURSE_ALL_QUESTION = 7;// 某门课的全部提问
    public static final int MODE_ANSWERS = 3;// 回答
    public static final int MODE_MY_QUESTION = 4;// 个人所有问题
    public static final int MODE_MY_ANSWER = 5;// 个人所有回答
    public static final int MODE_MY_FOLLOW = 6;// 我关注的问题

    /**
     * Starts as `MODE_ALL_COURSE`, but the views are not updated for it until `setMode` is called.
     */
    private int mode = MODE_ALL_COURSE;

    private PileLayout mAvatar_layout;
    private TextView mTv_desc;
    private TextView mTv_all_question;
    private TextView mTv_filter;

    private QuestionSortPopupWindow sortPopupWindow;
    private QuestionSortPopupWindow.PopMenuListener popSortListener;
    private Context context;
    /**
     * Only read in `MODE_ALL_COURSE`: the first entry gives the filter label and all entries give
     * the sort items.
     */
    private List<QuestionTarget> mQuestionTargets;

    public QuestionStatisticsView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public QuestionStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the header layout into this view (attach is true) and keeps the child views that
     * the other methods update.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ele_qa_view_base_header, this, true);

        mAvatar_layout = (PileLayout) view.findViewById(R.id.avatar_layout);
        mTv_desc = (TextView) view.findViewById(R.id.tv_desc);
        mTv_all_question = (TextView) view.findViewById(R.id.tv_all_question);
        mTv_filter = (TextView) view.findViewById(R.id.tv_filter);
        mTv_filter.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                showSortPopWindows();
            }
        });
    }

    /**
     * Only stores the list and does not redraw. Call it before `setMode(MODE_ALL_COURSE)` so the
     * filter label can show the first target, and before the first tap on the filter, since the
     * popup items are read only once.
     */
    public void setQuestionTargets(List<QuestionTarget> questionTargetList){
        this.mQuestionTargets = questionTargetList;
    }

    /**
     * 显示筛选
     */
    private void showSortPopWindows() {
        // The popup and its items are made once and then reused, so a later change of mode or
        // targets does not change the entries already shown.
        if (sortPopupWindow == null) {
            sortPopupWindow = new QuestionSortPopupWindow(context);
            QuestionSortPopupWindow.PopMenuListener listener = new QuestionSortPopupWindow.PopMenuListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void onClick(int sort, SortItem item) {
                    // Shows the chosen item's name on the filter label before the outside listener
                    // hears of it, so the label changes even when no listener is set.
                    mTv_filter.setText(item.getItemName());
                    if (popSortListener != null) {
                        popSortListener.onClick(sort, item);
                    }
                }
            };
            sortPopupWindow.initPop(listener,getSortItem());
        }
        sortPopupWindow.showPopupWindow(mTv_filter);

    }

    public void setPopSortListener(QuestionSortPopupWindow.PopMenuListener popSortListener) {
        this.popSortListener = popSortListener;
    }

    /**
     * Stores the mode and redraws the header at once; the count text is not rebuilt until
     * `updateViewData` is called again.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateModeView();
    }

    /**
     * `MODE_COURSE_ALL_QUESTION` has no case here, so setting it leaves the header views as they
     * were.
     */
    private void updateModeView() {
        switch (mode) {
            case MODE_COURSE_MY_QUESTION:
                mTv_filter.setVisibility(View.GONE);
                mTv_all_question.setVisibility(View.VISIBLE);
                mAvatar_layout.removeAllViews();
                mAvatar_layout.addCircleImageByUrl(context, UCManagerUtil.getUserAvatar());
                break;
            case MODE_ALL_COURSE:
                // With no targets, or a null first target, the method returns and the filter keeps
                // its previous text.
                if(mQuestionTargets == null || mQuestionTargets.isEmpty()){
                    return;
                }
                QuestionTarget target = mQuestionTargets.get(0);
                if(target == null){
                    return;
                }
                String name = target.getTargetName();
                // A target of type "school" is labelled with the fixed all-school string instead
                // of its own name, the same rule used for the popup items.
                if("school".equals(target.getType())){
                    name = getResources().getString(R.string.ele_qa_academic_all_school);
                }
                mTv_filter.setText(name);
                break;
            case MODE_ANSWERS:
                mTv_filter.setVisibility(View.GONE);
                mTv_all_question.setVisibility(View.GONE);
                break;
            case MODE_MY_QUESTION:
                mTv_filter.setText(getResources().getString(R.string.ele_qa_all));
                mAvatar_layout.removeAllViews();
                mAvatar_layout.addCircleImageByUrl(context, UCManagerUtil.getUserAvatar());
                break;
            case MODE_MY_ANSWER:
                mTv_filter.setText(getResources().getString(R.string.ele_qa_all));
                mAvatar_layout.removeAllViews();
                mAvatar_layout.addCircleImageByUrl(context, UCManagerUtil.getUserAvatar());
                break;
            case MODE_MY_FOLLOW:
                mTv_filter.setText(getResources().getString(R.string.ele_qa_all));
                mAvatar_layout.removeAllViews();
                mAvatar_layout.addCircleImageByUrl(context, UCManagerUtil.getUserAvatar());
                break;
        }
    }

    /**
     * 更新提问总数
     *
     * @param num
     */
    public void updateViewData(final int num) {


        // Only the four personal modes need the user's name in the text; the other modes build the
        // text at once from the number alone.
        if (isNeedGetUserNameSync()) {
            updateQuestionCountSync(num);
        } else {
            updateQuestionCount(num);
        }
    }

    private void updateQuestionCountSync(final int num) {

        // The current user id must be a decimal number, since `Long.parseLong` throws
        // `NumberFormatException` otherwise. The text is set only when the callback gives back the
        // name.
        ViewUtil.getUserNameSync(Long.parseLong(UCManagerUtil.getUserId()), new IDisplayUserName() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void displayUserName(CharSequence userName) {
                String numStr = String.valueOf(num);
                SpannableStringBuilder stringBuilder = generalDesc(userName, num);
                setTextDesc(numStr, stringBuilder);
            }
        });

    }

    /**
     * Returns null for any mode outside the four personal ones, and `setTextDesc` then leaves the
     * description unchanged. `MODE_COURSE_MY_QUESTION` shares the wording of `MODE_MY_QUESTION`.
     */
    private SpannableStringBuilder generalDesc(CharSequence userName, int num) {
        String numStr = String.valueOf(num);
        SpannableStringBuilder stringBuilder = null;
        switch (mode) {
            case MODE_COURSE_MY_QUESTION:
            case MODE_MY_QUESTION:
                stringBuilder = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_mine_question, userName, numStr));
                break;
            case MODE_MY_ANSWER:
                stringBuilder = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_mine_answer, userName, numStr));
                break;
            case MODE_MY_FOLLOW:
                stringBuilder = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_mine_attention, userName, numStr));
                break;
        }
        return stringBuilder;

    }

    private void updateQuestionCount(int num) {
        String numStr = String.valueOf(num);
        SpannableStringBuilder stringBuilder = null;
        // Both question modes share the total-question wording. `MODE_ANSWERS` uses the answers
        // wording, and any other mode gives null, so nothing is written.
        switch (mode) {
            case MODE_ALL_COURSE:
                stringBuilder = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_total_question, numStr));
                break;
            case MODE_ANSWERS:
                stringBuilder = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_total_answers, numStr));
                break;
            case MODE_COURSE_ALL_QUESTION:
                stringBuilder = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_total_question, numStr));
                break;
        }


        setTextDesc(numStr, stringBuilder);

    }

    /**
     * 是否需要异步获取昵称
     *
     * @return
     */
    private boolean isNeedGetUserNameSync() {
        // True for modes 2, 4, 5 and 6, which are the same modes that `generalDesc` builds text
        // for.
        boolean res = false;
        switch (mode) {
            case MODE_COURSE_MY_QUESTION:
            case MODE_MY_QUESTION:
            case MODE_MY_ANSWER:
            case MODE_MY_FOLLOW:
                res = true;
                break;
        }
        return res;
    }

    /**
     * Colors the last place in the text where the number's digits appear. For example, num 3 in
     * "a3 b3" gives index 4 and a span from 4 to 5.
     */
    private void setTextDesc(String numStr, SpannableStringBuilder stringBuilder) {
        if (stringBuilder == null) {
            return;
        }
        int index = (stringBuilder).toString().lastIndexOf(numStr);
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color14)), index, index + numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_desc.setText(stringBuilder);
    }

    /**
     * 更新头像列表
     *
     * @param users
     */
    public void updateReverseAvatar(List<String> users) {

        // Old avatars are always cleared, so a null or empty list leaves the pile empty.
        mAvatar_layout.removeAllViews();
        if (users != null && users.size() > 0) {
            // Walks the list from the end, so the last user is added first and the first user is
            // added last.
            for (int i = users.size() - 1; i >= 0; i--) {
                mAvatar_layout.addCircleImageByUrl(context, users.get(i));
            }
        }
    }

    /**
     * 更新头像
     */
    public void updateAvatar() {
        // Shows only the current user's avatar in place of any list shown before.
        if (mAvatar_layout != null) {
            mAvatar_layout.removeAllViews();
            mAvatar_layout.addCircleImageByUrl(context, UCManagerUtil.getUserAvatar());
        }
    }

    /**
     * Lets callers reach the "all questions" label directly, for example to attach their own click
     * handling.
     */
    public TextView getmTv_all_question() {
        return mTv_all_question;
    }

    /**
     * Builds a new list on each call from the current mode. Modes 2 and 3 have no case and get an
     * empty list. The numbers and flags given to each `SortItem` are kept as they are.
     */
    public List<SortItem> getSortItem() {
        List<SortItem> data = new ArrayList<>();
        switch (mode) {
            case MODE_ALL_COURSE: //首页用
                // Without targets, the home screen falls back to the newest and hottest choices.
                if(mQuestionTargets == null || mQuestionTargets.isEmpty()) {
                    data.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
                    data.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
                }else{

                    for(QuestionTarget target : mQuestionTargets) {
                        // Skips null targets and targets that have neither a custom id nor a
                        // target id, so each item has an id to filter on.
                        if (target == null || (TextUtils.isEmpty(target.getCustomId()) && TextUtils.isEmpty(target.getTargetId()))) {
                            continue;
                        }
                        SortItem item = TargetSortItem.build(target);
                        if ("school".equals(target.getType())) {
                            item.setItemName( getResources().getString(R.string.ele_qa_academic_all_school));
                        }
                        data.add(item);
                    }
                }
                break;
            case MODE_MY_QUESTION: //个人问题筛选
                data.add(new SortItem(context.getString(R.string.ele_qa_all), 2, null));
                data.add(new SortItem(context.getString(R.string.ele_qa_waiting_solve), 2, false));
                data.add(new SortItem(context.getString(R.string.ele_qa_has_solved), 2, true));
                break;
            case MODE_MY_ANSWER: //个人回答筛选
                data.add(new SortItem(context.getString(R.string.ele_qa_all), -1, null)); // 全部
                data.add(new SortItem(context.getString(R.string.ele_qa_has_accepted), -1, true)); // 被采纳
                break;
            case MODE_MY_FOLLOW: //我关注的问题
                data.add(new SortItem(context.getString(R.string.ele_qa_all), 6, null)); // 全部
                data.add(new SortItem(context.getString(R.string.ele_qa_waiting_solve), 6, false));
                data.add(new SortItem(context.getString(R.string.ele_qa_has_solved), 6, true));
                break;
            case MODE_COURSE_ALL_QUESTION: //某门课的全部提问
                data.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
                data.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
                break;
        }

        return data;
    }
}
