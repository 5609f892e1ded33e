/*
 * Adapts course search results to list rows. getView inflates a row only when no recycled view is
 * given, and otherwise reuses the holder that onBindView stored in the row's tag. bindItem then
 * fills the title, description, total hours, user count and logo from a CourseSearchItem.
 */
package com.nd.hy.android.elearning.view.course;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CourseSearchItem;
import com.nd.hy.android.elearning.util.HourUtil;
import com.nd.hy.android.elearning.util.ImageSizeUtil;
import com.nd.hy.android.elearning.util.TextUtil;
import com.nd.hy.android.elearning.util.TextViewEndUtil;
import com.nd.hy.android.elearning.view.base.AbsBaseAdapter;
import com.nd.hy.android.elearning.view.base.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchListAdapter extends AbsBaseAdapter<CourseSearchItem>{

    private Context mContext;

    public CourseSearchListAdapter(Context context) {
        // This constructor starts the adapter with an empty list of its own.
        super(new ArrayList<CourseSearchItem>());
        this.mContext = context;
    }

    public CourseSearchListAdapter(Context context, List<CourseSearchItem> dataList){
        super(dataList);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseSearchViewHolder viewHolder;
        if (null == convertView) {
            // Inflating with a null parent means the row root's layout_ attributes are not turned
            // into layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_list_item_course_search, null);
            viewHolder = new CourseSearchViewHolder(convertView);
        } else {
            // Reuse depends on the tag set in onBindView; a recycled view without that tag would
            // give a null holder.
            viewHolder = (CourseSearchViewHolder) convertView.getTag();
        }

        viewHolder.bindItem(getItem(position));
        return convertView;
    }
    class CourseSearchViewHolder extends AbsViewHolder{

        SimpleDraweeView logoImage;
        TextView                    titleText;
        TextView                    descText;
        TextView                    totalHourText;
        TextView                    userCountText;
        ImageView                   recommendedIcon;
        ImageView                   hotIcon;
        ImageView                   hotRecommendedIcon;

        @Override
        public void populateView(Object model) {
            bindItem((CourseSearchItem) model);

        }

        public CourseSearchViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindView(View itemView) {
            logoImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_course_search_logo);
            titleText = (TextView) itemView.findViewById(R.id.tv_course_search_title);
            descText = (TextView) itemView.findViewById(R.id.tv_course_search_desc);
            totalHourText = (TextView) itemView.findViewById(R.id.tv_course_search_total_hour);
            userCountText = (TextView) itemView.findViewById(R.id.tv_course_search_user_count);
            recommendedIcon = (ImageView) itemView.findViewById(R.id.iv_common_recommended);
            hotIcon = (ImageView) itemView.findViewById(R.id.iv_common_hot);
            hotRecommendedIcon = (ImageView) itemView.findViewById(R.id.iv_common_hotrecommended);
            // Tagging the view with this holder is what lets getView reuse it for recycled rows.
            itemView.setTag(this);
        }

        public void bindItem(CourseSearchItem item){
            titleText.setText(item.getTitle());
            // Each bind adds a new TextViewEndUtil as a global layout listener before the text is
            // set, so it runs on the layout pass that follows.
            descText.getViewTreeObserver().addOnGlobalLayoutListener(new TextViewEndUtil(descText, 3));
            TextUtil.setTextView(mContext, descText, item.getDescription());

            totalHourText.setText(String.format(mContext.getString(R.string.ele_job_total_hour),
                    TextUtil.replaceString(2, HourUtil.doubleFormat(Double.parseDouble(item.getTotalHour())))));
            userCountText.setText(String.format(mContext.getString(R.string.ele_train_user_count),
                    TextUtil.replaceString(2, String.valueOf(item.getUserCount()))));
            // The logo URL is passed through ImageSizeUtil with the context before the Fresco view
            // loads it.
            logoImage.setImageURI(Uri.parse(ImageSizeUtil.getItemImageUrl(mContext,item.getLogoUrl())));
        }

    }

}
