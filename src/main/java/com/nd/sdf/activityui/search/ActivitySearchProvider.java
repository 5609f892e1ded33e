/*
 * Runs the "social_activity" network search for the shared search widget and shows each hit as a
 * clickable activity row. getSearchObservable stores the keyword in mKeyWord, then builds an
 * Observable that calls ActSearchDao synchronously when subscribed. The widget creates rows with
 * onCreateViewHolder and fills them with onBindViewHolder, which highlights the stored keyword in
 * the title and puts the activity id in the row's tag. Tapping a row reads that tag and opens
 * ActDetailActivity through onItemClick.
 */
package com.nd.sdf.activityui.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.detailtab.ActNormalDetailTabActPager;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.entiprise.activity.sdk.search.ActSearchDao;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResult;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

@Keep
public class ActivitySearchProvider implements ISearchProvider<ActSearchResult>, ISearchItemClickListener {

    /**
     * Keyword of the most recent getSearchObservable call. onBindViewHolder uses it to highlight
     * titles, so rows bound after a newer search use the newer keyword.
     */
    private String mKeyWord;
    public ActivitySearchProvider() {
        // Empty
    }

    @Override
    public String getSearchSourceCode() {
        // Source code that identifies this provider's results to the search widget.
        return "social_activity";
    }

    @Override
    public Observable<List<ActSearchResult>> getSearchObservable(final ISearchCondition iSearchCondition) {
        // Captured when the Observable is built, not when it is subscribed, so binding can
        // highlight the keyword before any result arrives.
        mKeyWord = iSearchCondition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<ActSearchResult>>() {
            @Override
            public void call(Subscriber<? super List<ActSearchResult>> subscriber) {
                try {
                    ActSearchResultList resultList = null;
                    ActSearchParams searchParams = new ActSearchParams();
                    // The keyword is percent-encoded before it goes into the request parameters.
                    searchParams.setKeyWord(Uri.encode(iSearchCondition.getKeyword(), "UTF-8"));
                    searchParams.setLimit(iSearchCondition.getCount());
                    searchParams.setOffset(iSearchCondition.getOffset());
                    searchParams.setScope_id("");
                    searchParams.setScope_type("");
                    // Blocking DAO call. It runs on whatever thread subscribes, so the caller
                    // picks the scheduler.
                    resultList = new ActSearchDao(searchParams).get();
                    // A null list or null inner list emits nothing, and the finally block then
                    // completes the stream, so the widget sees an empty result.
                    if (resultList != null && resultList.getSearchResultList() != null) {
                        subscriber.onNext(resultList.getSearchResultList());
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // Runs on success, on an empty result and after onError alike.
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.act_search_title;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.act_search_bottom_title;
    }

    @Override
    public int getItemViewType(ActSearchResult actSearchResult) {
        // Every result uses view type 0, so onCreateViewHolder always builds an
        // ActivityItemViewHolder and onBindViewHolder can cast to it.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_activity_search_item, viewGroup, false);
        return new ActivityItemViewHolder(inflate);
    }

    /**
     * Holds the row's views and sends clicks to the provider's onItemClick.
     */
    private class ActivityItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvTitle;
        private TextView mTvAppliedCount;
        private TextView mTvStatus;
        private ImageView mIvPoster;

        ActivityItemViewHolder(View itemView) {
            super(itemView);
            mIvPoster = (ImageView) itemView.findViewById(R.id.iv_search_act_poster);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_name);
            mTvAppliedCount = (TextView) itemView.findViewById(R.id.tv_search_apply_count);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_search_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the activity id that onBindViewHolder set, so a row clicked before it is
            // bound has a null tag.
            onItemClick(v.getContext(), (String)v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ActSearchResult actSearchResult) {
        Context context = viewHolder.itemView.getContext();
        // The cast holds because onCreateViewHolder only creates this holder type.
        ActivityItemViewHolder activityItemViewHolder = (ActivityItemViewHolder)viewHolder;
        ActImageLoaderUtils.displayImageByDentryId(activityItemViewHolder.mIvPoster, actSearchResult.getActivityModule().getPoster(),
                R.drawable.act_activity_list_icon_picture_failure, R.drawable.act_activity_list_icon_picture_default);
        // Gets the keyword stored in getSearchObservable and color3 for the highlight.
        UiUtil.getSearchActivityName(activityItemViewHolder.mTvTitle, actSearchResult.getActivityModule().getName(), mKeyWord,
                context.getResources().getColor(R.color.color3));
        activityItemViewHolder.mTvAppliedCount
                .setText(context.getResources().getString(R.string.act_search_applied_count, actSearchResult.getActivityModule().getApply_num()));
        UiUtil.handleAtyStatus(activityItemViewHolder.mTvStatus, actSearchResult.getActivityModule().getStatus());
        // onClick reads this tag back as the activity id.
        viewHolder.itemView.setTag(actSearchResult.getActivityModule().getActivityId());

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onItemClick(Context context, String uuid) {
        // Also reachable directly through ISearchItemClickListener with any context and id.
        gotoActivityDetail(context, uuid);
    }

    /**
     * Builds an explicit intent to ActDetailActivity carrying the id under "ACTIVITY_ID" and a new
     * pager adapter under "IPagerAdapter". Passing the adapter as an extra needs it to be
     * Serializable or Parcelable.
     */
    private void gotoActivityDetail(Context context, String activityId) {
        Intent intent = new Intent();
        intent.setClass(context, ActDetailActivity.class);
        intent.putExtra("ACTIVITY_ID", activityId);
        ActNormalDetailTabActPager pagerAdapter = new ActNormalDetailTabActPager(null);
        intent.putExtra("IPagerAdapter", pagerAdapter);
        context.startActivity(intent);
    }
}
