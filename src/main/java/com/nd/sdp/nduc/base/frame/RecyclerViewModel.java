/*
 * Holds a list's rows, its visibility and its configuration, and drives a RecyclerView once the
 * binding adapter attaches one. The rows are the caller's list, used in place; the adapter picks
 * each row's layout by getItemLayoutId and binds the row as that layout's binding variable. For a
 * paged list (type 1), binding the last row runs the load-more command with the row count, unless
 * the loading state or scrolling forbids it. The Builder collects decoration, type, orientation
 * and command before build.
 */
package com.nd.sdp.nduc.base.frame;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.BR;

import java.util.List;

/**
 * A data-bound list: its rows (each shown in its own layout, bound as the layout's "binding"
 * variable), its visibility, and, for a paged list, the command that loads the next page when the
 * last row shows.
 */
public class RecyclerViewModel {

    /** Bottom loading states: 1 more can load, 2 loading, 3 nothing more. */
    private static final int STATE_CAN_LOAD = 1;

    /**
     * Starts VISIBLE; NducBaseRecyclerViewBinding watches it and applies each change to the view.
     */
    private final ObservableInt mVisibility = new ObservableInt(android.view.View.VISIBLE);
    /**
     * The builder itself is kept, so its fields are read when a view is attached and on each bind.
     */
    private final Builder mConfig;
    /**
     * The caller's list, shared: the adapter reads it directly, so the caller's own changes show
     * after notifyDataSetChanged().
     */
    private final List<? extends IDataBindingAdapterItem> mData;
    private final Adapter mAdapter = new Adapter();
    private int mBottomLoadingState = STATE_CAN_LOAD;
    private boolean mCanScroll = true;
    /**
     * Null until setRecyclerViewModel attaches a view, then the last view attached.
     */
    private RecyclerView mRecyclerView;

    private RecyclerViewModel(Builder config, List<? extends IDataBindingAdapterItem> data) {
        mConfig = config;
        mData = data;
    }

    public ObservableInt getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility.set(visibility);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /** Shows these rows in place of the ones shown. */
    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged(List<? extends IDataBindingAdapterItem> data) {
        // With the same list, clearing it first would empty the very rows to be copied, so only
        // the notification is needed; another list must be non-null, and the held list must
        // support clear and addAll.
        if (data != mData) {
            ((List<IDataBindingAdapterItem>) mData).clear();
            ((List<IDataBindingAdapterItem>) mData).addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only 1 lets binding the last row ask for another page, e.g. 2 while a page loads stops a
     * rebind of the last row from firing the command twice.
     */
    public void setBottomLoadingState(int state) {
        mBottomLoadingState = state;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
        // Applied now when a view is attached, otherwise by setRecyclerViewModel later; the flag
        // also gates load-more.
        if (mRecyclerView != null) {
            mRecyclerView.setNestedScrollingEnabled(canScroll);
        }
    }

    /** Binds the model to the list view of nduc_base_recycler_view. */
    @BindingAdapter("recyclerViewModel")
    public static void setRecyclerViewModel(RecyclerView view, RecyclerViewModel model) {
        // Attaching the same view again would add the decoration a second time, so rebinding the
        // same model and view does nothing.
        if (model == null || model.mRecyclerView == view) {
            return;
        }
        model.mRecyclerView = view;
        // Linear and not reversed, in the builder's orientation, which is vertical unless set.
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), model.mConfig.mOrientation, false));
        if (model.mConfig.mItemDecoration != null) {
            view.addItemDecoration(model.mConfig.mItemDecoration);
        }
        view.setNestedScrollingEnabled(model.mCanScroll);
        view.setAdapter(model.mAdapter);
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemViewType(int position) {
            // The layout id doubles as the view type, so onCreateViewHolder receives the layout to
            // inflate.
            return mData.get(position).getItemLayoutId();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int layoutId) {
            // Not attached to the parent here; RecyclerView adds the view itself.
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.mBinding.setVariable(BR.binding, mData.get(position));
            // Runs the binding now rather than on the next frame, so a recycled view never shows
            // the previous row.
            holder.mBinding.executePendingBindings();
            // Example: 20 rows, type 1, a command set, state 1 and scrolling on; binding position
            // 19 runs the command with 20, while position 18 or state 2 runs nothing.
            if (position == mData.size() - 1 && mConfig.mType == 1 && mConfig.mLoadMoreCommand != null
                    && mBottomLoadingState == STATE_CAN_LOAD && mCanScroll) {
                mConfig.mLoadMoreCommand.execute(mData.size());
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {

        private final ViewDataBinding mBinding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public static class Builder {

        private RecyclerView.ItemDecoration mItemDecoration;
        /**
         * 0 unless withType is called; only 1 enables load-more.
         */
        private int mType;
        private int mOrientation = LinearLayout.VERTICAL;
        private ReplyCommand<Integer> mLoadMoreCommand;

        public static Builder create() {
            return new Builder();
        }

        public Builder withItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            mItemDecoration = itemDecoration;
            return this;
        }

        /** 1: a paged list that loads its next page at its end. */
        public Builder withType(int type) {
            mType = type;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setLoadMoreCommand(ReplyCommand<Integer> loadMoreCommand) {
            mLoadMoreCommand = loadMoreCommand;
            return this;
        }

        /**
         * The list is kept as given, not copied, and this builder becomes the model's
         * configuration.
         */
        public RecyclerViewModel build(ILdEventSender sender, List<? extends IDataBindingAdapterItem> data) {
            return new RecyclerViewModel(this, data);
        }
    }
}
