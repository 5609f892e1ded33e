/*
 * Shows the combined search results as a RecyclerView in which each list element is one category
 * block: a job, "other" or train result, picked by its runtime type. Each block is bound into a
 * catalog row with a title, a nested SimpleListView fed by a per-category list adapter built from
 * ModelMapper output, and a "more" view. Taps inside a nested list post "event_open_search_item",
 * and taps on "more" post "event_search_more"; both carry the search type stored on the holder.
 * The parent captured in onCreateViewHolder supplies the Context for the nested adapters, so
 * binding depends on a holder having been created first.
 */
package com.nd.hy.android.elearning.view.search.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CourseSearchItem;
import com.nd.hy.android.elearning.data.model.EleJobSearchRes;
import com.nd.hy.android.elearning.data.model.EleOtherSearchRes;
import com.nd.hy.android.elearning.data.model.EleTrainSearchRes;
import com.nd.hy.android.elearning.data.model.JobSearchItem;
import com.nd.hy.android.elearning.data.model.TrainSearchItem;
import com.nd.hy.android.elearning.view.course.CourseSearchListAdapter;
import com.nd.hy.android.elearning.view.job.JobSearchListAdapter;
import com.nd.hy.android.elearning.view.search.mapper.ModelMapper;
import com.nd.hy.android.elearning.view.search.model.OpenItem;
import com.nd.hy.android.elearning.view.train.TrainSearchListAdapter;
import com.nd.hy.android.elearning.widget.SimpleListView;
import com.nd.hy.android.elearning.widget.SimpleListViewAdapterFactory;

import java.util.List;

public class KeywordSearchAllAdapter extends RecyclerView.Adapter<KeywordSearchAllAdapter.CatalogViewHolder> {
    /**
     * Raw list of category results. Only EleJobSearchRes, EleOtherSearchRes and EleTrainSearchRes
     * elements get bound; any other element leaves its row unchanged.
     */
    private List mDatas;
    private ModelMapper mModelMapper;
    private SimpleListView.OnItemClickListener mOnItemClickListener;

    public KeywordSearchAllAdapter(List catalogs) {
        this.mDatas = catalogs;
        mModelMapper = new ModelMapper();
    }

    /**
     * Last parent passed to onCreateViewHolder. Binding takes its Context from here, and the
     * holder's onClick measures child indexes against it.
     */
    private ViewGroup mParent;

    @Override
    public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        CatalogViewHolder catalogViewHolder = new CatalogViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_item_search_keword_catalog, parent, false));
        return catalogViewHolder;
    }

    @Override
    public void onBindViewHolder(CatalogViewHolder holder, int position) {
        // Any failure while binding is printed and swallowed, so a bad element cannot break
        // scrolling. A recycled holder then keeps showing what it was last bound to.
        try {
            Object object = mDatas.get(position);
            bindView(holder, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Only swaps the list and does not notify. The caller must call notifyDataSetChanged, as the
     * fragment does after each new result.
     */
    public void setData(List catalogs) {
        this.mDatas = catalogs;
    }

    /**
     * The type checks pick the binder. An element of any other type binds nothing, so the recycled
     * row keeps its old title, list and type.
     */
    private void bindView(CatalogViewHolder holder, Object object) {
        if (object instanceof EleJobSearchRes) {
            bindJobView(holder, (EleJobSearchRes) object);
        } else if (object instanceof EleOtherSearchRes) {
            bindOtherView(holder, (EleOtherSearchRes) object);
        } else if (object instanceof EleTrainSearchRes) {
            bindTrainView(holder, (EleTrainSearchRes) object);
        }
    }

    private void bindJobView(CatalogViewHolder holder, EleJobSearchRes object) {
        try {
            EleJobSearchRes jobRes = object;
            holder.titleView.setText(R.string.ele_learning_type_job);
            // Raw items are mapped into JobSearchItem models, because the nested list adapter
            // needs them in that form.
            List<JobSearchItem> jobs = mModelMapper.mapperJobsItem(jobRes.getItems());
            JobSearchListAdapter adapter = new JobSearchListAdapter(mParent.getContext(), jobs);
            holder.listView.setAdapter(new SimpleListViewAdapterFactory(adapter));
            // Type and raw result are kept on the holder so that click callbacks firing later
            // report what this row currently shows, even after it has been recycled.
            holder.searchType = KeywordSearchFragment.SEARCH_TYPE_JOB;
            holder.searchData = object;
            // The "more" link shows only when getCount() is 5 or higher; for example, 4 hides it
            // and 5 shows it. In combined mode the fragment also requests 5 items per category.
            if (jobRes.getCount() < 5) {
                holder.moreView.setVisibility(View.GONE);
            } else {
                holder.moreView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindOtherView(CatalogViewHolder holder, EleOtherSearchRes object) {
        try {
            EleOtherSearchRes otherRes = object;
            holder.titleView.setText(R.string.ele_learning_type_other);
            // Results of the "other" category are shown with the course list adapter and reported
            // as SEARCH_TYPE_COURSE.
            List<CourseSearchItem> others = mModelMapper.mapperToCourse(otherRes.getItems());
            CourseSearchListAdapter adapter = new CourseSearchListAdapter(mParent.getContext(), others);
            holder.listView.setAdapter(new SimpleListViewAdapterFactory(adapter));
            holder.searchType = KeywordSearchFragment.SEARCH_TYPE_COURSE;
            holder.searchData = object;
            if (otherRes.getCount() < 5) {
                holder.moreView.setVisibility(View.GONE);
            } else {
                holder.moreView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTrainView(CatalogViewHolder holder, EleTrainSearchRes object) {
        try {
            EleTrainSearchRes trainRes = object;
            holder.titleView.setText(R.string.ele_learning_type_train);
            List<TrainSearchItem> trains = mModelMapper.mapperToTrain(trainRes.getItems());
            TrainSearchListAdapter adapter = new TrainSearchListAdapter(mParent.getContext(), trains);
            holder.listView.setAdapter(new SimpleListViewAdapterFactory(adapter));
            holder.searchType = KeywordSearchFragment.SEARCH_TYPE_TRAIN;
            holder.searchData = object;
            if (trainRes.getCount() < 5) {
                holder.moreView.setVisibility(View.GONE);
            } else {
                holder.moreView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * One catalog row. It listens for taps on its nested list and carries the type and result last
     * bound to it.
     */
    class CatalogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {
        int searchType;
        Object searchData;
        View itemView;
        TextView titleView;
        SimpleListView listView;
        View moreView;

        public CatalogViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.ele_search_catalog);
            listView = (SimpleListView) view.findViewById(R.id.ele_slv_search_result_catalog);
            listView.setOnItemClickListener(this);
            moreView = view.findViewById(R.id.ele_search_more);
            // searchType is read at click time, not at construction, so a recycled holder posts
            // the type of its latest binding.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.postEvent("event_search_more", searchType);
                }
            });
        }

        /**
         * The position passed on is the index of this row among the parent's current children, so
         * it counts visible rows: the third row on screen gives 2 whatever the scroll offset.
         */
        @Override
        public void onClick(View view) {
            try {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mParent.indexOfChild(itemView));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * position is the index within the nested list. OpenItem bundles it with the type and raw
         * result so the receiver can locate the tapped item.
         */
        @Override
        public void onItemClick(View view, int position) {
            EventBus.postEvent("event_open_search_item", new OpenItem(searchType, position, searchData));
        }
    }

    /**
     * Maps an element to the fragment's type code the same way bindView picks a binder. An unknown
     * element gives 0, the same value as SEARCH_ALL.
     */
    private int getSearchType(int pos) {
        Object object = mDatas.get(pos);
        if (object instanceof EleJobSearchRes) {
            return KeywordSearchFragment.SEARCH_TYPE_JOB;
        } else if (object instanceof EleOtherSearchRes) {
            return KeywordSearchFragment.SEARCH_TYPE_COURSE;
        } else if (object instanceof EleTrainSearchRes) {
            return KeywordSearchFragment.SEARCH_TYPE_TRAIN;
        }
        return 0;
    }

}
