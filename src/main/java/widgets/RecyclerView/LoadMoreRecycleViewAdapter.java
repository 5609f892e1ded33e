/*
 * Positions below getRealItemCount go to the subclass through the real-item methods, and the one
 * after them, present only while more data is expected, is a footer whose binding asks the
 * listener to load more. setHasMore(false) removes the footer, and onDestroy drops the listener so
 * later footer binds do nothing.
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * A recycler adapter whose rows (the "real" ones) are followed, while more can be loaded, by a
 * loading row; when that row is shown the listener is asked to load more.
 */
public abstract class LoadMoreRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * A subclass must not use Integer.MIN_VALUE as a view type for its own rows, or they would be
     * built as footers.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    protected Context mContext;
    private boolean mHasMore;
    private OnLoadMoreListener mLoadMoreListener;

    public LoadMoreRecycleViewAdapter(Context context) {
        mContext = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Whether a loading row follows the rows. */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        // The whole list is refreshed because the footer's presence changes the item count.
        notifyDataSetChanged();
    }

    public void onDestroy() {
        mLoadMoreListener = null;
    }

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int realItemPosition);

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        // For example 10 real rows with more to load give 11 items, with the footer at position
        // 10.
        return getRealItemCount() + (mHasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getRealItemCount() ? getRealItemViewType(position) : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widgets_load_more_footer, parent, false)) {
            };
        }
        return onCreateRealViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getRealItemCount()) {
            // The cast is unchecked: holders for real rows come from onCreateRealViewHolder and
            // must be of type VH.
            onBindRealViewHolder((VH) holder, position);
        } else if (mLoadMoreListener != null) {
            // This runs on every bind of the footer, so scrolling it back into view asks again;
            // the listener has to cope with repeated calls while a load is under way.
            mLoadMoreListener.onLoadMore();
        }
    }
}
