/*
 * Shows questions grouped by month in a RecyclerView, ending in a load-more row. setData flattens
 * the month groups and their questions into one list of Serializable items: each group, then its
 * questions, then the one shared LoadMoreItem last. getItemViewType asks the three delegates in a
 * fixed order which one matches the item, and onCreateViewHolder and onBindViewHolder use that
 * type code to reach the same delegate. setBottomState changes the state of the last row and
 * refreshes only that row.
 */
package com.nd.hy.android.elearning.view.qa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.hy.android.elearning.data.model.qa.EleQAMonthGroup;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;
import com.nd.hy.android.elearning.support.OnRecyclerViewItemClickListener;
import com.nd.hy.android.elearning.view.qa.model.LoadMoreItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseQaRvAdapter extends RecyclerView.Adapter {

    /**
     * The three codes must differ: each delegate is built with one and routing compares against
     * it.
     */
    protected final int              TYPE_GROUP_ITEM = 1;
    protected final int              TYPE_CHILD_ITEM = 2;
    protected final int              TYPE_LOAD_MORE  = 3;

    protected Context                mContext;
    protected List<Serializable>     mItems;
    protected LoadMoreItem           mLoadMoreItem;
    private CourseQaOnClickListener  mClickListener;
    GroupItemDelegate                mGroupItemDelegate;
    ChildItemDelegate                mChildItemDelegate;
    LoadMoreDelegate                 mLoadMoreDelegate;

    public CourseQaRvAdapter(final Context context, final CourseQaOnClickListener clickListener) {
        mItems = new ArrayList<Serializable>();
        mContext = context;
        mClickListener = clickListener;
        // A single LoadMoreItem lives as long as the adapter, so its bottom state survives each
        // setData rebuild, which appends it again at the end.
        mLoadMoreItem = new LoadMoreItem();

        mGroupItemDelegate = new GroupItemDelegate(TYPE_GROUP_ITEM, context, clickListener);
        mChildItemDelegate = new ChildItemDelegate(TYPE_CHILD_ITEM, context, clickListener);
        mLoadMoreDelegate = new LoadMoreDelegate(TYPE_LOAD_MORE, context, clickListener);

    }

    private void setClickListener(CourseQaOnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Does nothing when the state is unchanged; otherwise refreshes getItemCount() - 1, which is
     * the load-more row because unParsedData always appends it last.
     */
    public void setBottomState(int state) {
        if (mLoadMoreItem.getBottomState() != state) {
            mLoadMoreItem.setBottomState(state);
            notifyItemChanged(getItemCount() - 1);
        }

    }

    /**
     * Replaces the item list; no notify call is made here.
     */
    public void setData(List<EleQAMonthGroup> monthGroupList,
                        Map<String, List<EleQAQuestionFromCloud>> questionHashMap) {
        unParsedData(monthGroupList, questionHashMap);
    }

    private void unParsedData(List<EleQAMonthGroup> monthGroupList,
                              Map<String, List<EleQAQuestionFromCloud>> questionHashMap) {
        // A new list each time, so earlier items are dropped, not kept. Example: group A with 2
        // questions and group B with 1 give [A, q, q, B, q, LoadMore], size 6.
        mItems = new ArrayList<Serializable>();
        for (EleQAMonthGroup monthGroup : monthGroupList) {
            mItems.add(monthGroup);
            String groupKey = monthGroup.getMonth();
            List<EleQAQuestionFromCloud> children = questionHashMap.get(groupKey);
            // Each group's month needs an entry in the map: a missing key gives null and addAll
            // throws NullPointerException, while an empty list adds only the group row.
            mItems.addAll(children);
        }
        mItems.add(mLoadMoreItem);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a code returned by getItemViewType; any other code throws.
        RecyclerView.ViewHolder holder = null;
        if (mGroupItemDelegate.getViewType() == viewType) {
            holder = mGroupItemDelegate.onCreateViewHolder(parent);
        } else if (mChildItemDelegate.getViewType() == viewType) {
            holder = mChildItemDelegate.onCreateViewHolder(parent);
        } else if (mLoadMoreDelegate.getViewType() == viewType) {
            holder = mLoadMoreDelegate.onCreateViewHolder(parent);
        } else {
            throw new IllegalArgumentException("No delegate found");
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own type rather than working it out again from the position; a type
        // that matches no delegate leaves the holder unbound.
        final int viewType = holder.getItemViewType();
        if (mGroupItemDelegate.getViewType() == viewType) {
            mGroupItemDelegate.onBindViewHolder(mItems, position, holder);
        } else if (mChildItemDelegate.getViewType() == viewType) {
            mChildItemDelegate.onBindViewHolder(mItems, position, holder);
        } else if (mLoadMoreDelegate.getViewType() == viewType) {
            mLoadMoreDelegate.onBindViewHolder(mItems, position, holder);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Delegates are asked in order (group, then child, then load-more) and the first match
        // wins; an item that matches none of them throws, so mItems may hold only these three
        // kinds.
        int viewType = -1;
        if (mGroupItemDelegate.isForViewType(mItems, position)) {
            viewType = mGroupItemDelegate.getViewType();
        } else if (mChildItemDelegate.isForViewType(mItems, position)) {
            viewType = mChildItemDelegate.getViewType();
        } else if (mLoadMoreDelegate.isForViewType(mItems, position)) {
            viewType = mLoadMoreDelegate.getViewType();
        } else {
            throw new IllegalArgumentException("No delegate found");
        }
        return viewType;

    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public int getLoadState() {
        return mLoadMoreItem.getBottomState();
    }


    /**
     * One listener is shared by all three delegates; ChildItemDelegate calls onChildClick with the
     * tapped question.
     */
    public interface CourseQaOnClickListener extends OnRecyclerViewItemClickListener<EleQAQuestionFromCloud> {

        void onGroupClick();

        void onChildClick(EleQAQuestionFromCloud question);
    }


}
