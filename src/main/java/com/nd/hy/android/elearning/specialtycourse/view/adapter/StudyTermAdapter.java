/*
 * Lists a user's score summary for each term, one line per term, showing earned against required
 * credits for required and optional courses, with the earned numbers coloured. The list is
 * collapsed to at most four terms until setIsOpen(true), and both setIsOpen and setData refresh
 * the list themselves. getView builds each line by string concatenation. It then colours the
 * earned values by recomputing their character offsets from the same pieces.
 */
package com.nd.hy.android.elearning.specialtycourse.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.elearning.specialtycourse.module.UserTerm;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 专修课成绩详情Adapter
 */
public class StudyTermAdapter extends BaseAdapter {


    private List<UserTerm> mUserTerms;

    private Context mContext;
    private boolean mIsOpen = false;

    public StudyTermAdapter(Context context, List<UserTerm> data) {
        mContext = context;
        mUserTerms = data;
        if (Boolean.FALSE)
            System.out.println(ImAppFix.class);
    }

    @Override
    public int getCount() {
        int maxLen = mUserTerms == null ? 0 : mUserTerms.size();
        // Example: with 7 terms the collapsed list shows 4 and the expanded one shows 7; with 2
        // terms both show 2.
        return !mIsOpen ? Math.min(4, maxLen) : maxLen;
    }

    public void setData(ArrayList<UserTerm> userTermArrayList) {
        mUserTerms = userTermArrayList;
        this.notifyDataSetChanged();
    }

    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Yields the position itself, not the UserTerm at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UserTerm userTerm = mUserTerms.get(position);
        ViewHolder viewHolder;
        // Reuses the row and its cached TextView when the list passes back a recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.el_spec_item_course_result, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvHasGotMsg = (TextView) convertView.findViewById(R.id.tv_has_got_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Text order: the el_spec_has_got_msg prefix with the term name, earned required, '/',
        // required pass mark, the optional label, earned optional, '/', optional pass mark. The
        // span offsets below depend on this exact order.
        String userTermStrNormal = mContext.getString(R.string.el_spec_has_got_msg, userTerm.getTermName())
                + userTerm.getUserRequiredScore() + "/" + userTerm.getPassRequiredScore()
                + mContext.getString(R.string.el_spec_option_score) + userTerm.getUserOptionalScore() + "/"
                + userTerm.getPassOptionalScore();
        SpannableStringBuilder sp = new SpannableStringBuilder(userTermStrNormal);

        // The first span covers the earned required value, starting right after the prefix and
        // spanning that value's string length. Example: a 12-character prefix and earned text 6.0
        // give characters 12 to 15.
        int postionBegin = mContext.getString(R.string.el_spec_has_got_msg, userTerm.getTermName()).length();
        int postionEnd = postionBegin + ("" + userTerm.getUserRequiredScore()).length();
        //必修课：6.00/10.00
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color3)),
                postionBegin, postionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The second span skips the '/', the required pass mark and the optional label. Continuing
        // the example with pass text 10.0 and a 5-character label gives 15 + 1 + 4 + 5 = 25, and
        // earned optional text 3.5 then ends at 28.
        postionBegin = postionEnd + 1 + ("" + userTerm.getPassRequiredScore()).length()
                + mContext.getString(R.string.el_spec_option_score).length();
        postionEnd = postionBegin + ("" + userTerm.getUserOptionalScore()).length();
        // 选修课：6.00/10.00
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color3)),
                postionBegin, postionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        viewHolder.tvHasGotMsg.setText(sp);


        return convertView;
    }


    private class ViewHolder {
        private TextView tvHasGotMsg;

        private ViewHolder() {
            if (Boolean.FALSE)
                System.out.println(ImAppFix.class);
        }
    }

}
