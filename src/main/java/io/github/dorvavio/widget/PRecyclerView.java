/*
 * A RecyclerView that loads its data page by page from a caller's data source. One of the two init
 * overloads wraps the caller's adapter and data source in an internal adapter, either footer-only
 * or header-and-footer. That adapter also receives the footer built in the constructor and a
 * Looper for loading. initInternal fixes the layout manager and adds a scroll listener, which asks
 * the adapter for the next page when the end is reached. The public notify methods edit the
 * adapter's element list directly on the main thread, then map list indexes to adapter positions
 * with getCorrectPos before notifying. init may run only once, and every list edit needs it to
 * have run first.
 */
package io.github.dorvavio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

import io.github.dorvavio.widget.pagination.R;
import io.github.dorvavio.widget.widget_v4.PProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页拉取数据的RecyclerView<p/>
 * <p>
 * <pre>
 *    +--------------------------------+
 *    |                                |
 *    |      +---------------+         |
 *    |      | User Content  |         |
 *    |      +---------------+         |
 *    |      | PFooterView           |         |
 *    |      +---------------+         |
 *    |                                |
 *    +--------------------------------+
 * </pre>
 */
public final class PRecyclerView extends RecyclerView {
    private static final String TAG = "PRecyclerView";
    /**
     * 每页最小个数
     */
    public static final int MIN_PAGE_SIZE = 1;

    /**
     * Null until init. The list edits and the scroll listener read its mEList, status and
     * getCorrectPos, so they are usable only after init.
     */
    private PAdapter mPAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by initInternal so that a second init call throws instead of building a second adapter.
     */
    private boolean mInited = false;
    /**
     * Built in the constructor so it exists before init, then handed to the adapter in init. It
     * holds the centred progress view plus the error and no-more layouts as children of one
     * FrameLayout.
     */
    private final FrameLayout mFooterView;

    public PRecyclerView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PRecyclerView(Context context, @Nullable AttributeSet attrs) {
        // Routes through the theme attribute cprv_Style, so styling can come from the theme when
        // the XML gives none.
        this(context, attrs, R.attr.cprv_Style);
    }

    public PRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fallback style resource, used by obtainStyledAttributes only when neither the XML
        // attributes nor the theme attribute supply a value.
        int defStyle = R.style.cprv_StyleDefault;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PRecyclerView,
                defStyleAttr, defStyle);
        int footerBg = ta.getColor(R.styleable.PRecyclerView_cprv_footer_bg, 0xFF444444);
        // The height defaults to 60dp, turned into pixels by Util.dp2px. The cast to int below
        // drops any fractional pixel.
        float footerHeight = ta.getDimension(R.styleable.PRecyclerView_cprv_footer_height,
                Util.dp2px(context, 60f));
        int noMoreLayoutResId = ta.getResourceId(R.styleable.PRecyclerView_cprv_footer_no_more_layout, 0);
        int errorLayoutResId = ta.getResourceId(R.styleable.PRecyclerView_cprv_footer_error_layout, 0);
        int footerLoadBackground = ta.getColor(R.styleable.PRecyclerView_cprv_footer_loading_bg, 0x00000000);
        int footerLoadStrikeColor = ta.getColor(R.styleable.PRecyclerView_cprv_footer_loading_strike_color, 0xFFFF0000);
        int footerLoadAlpha = ta.getInt(R.styleable.PRecyclerView_cprv_footer_loading_alpha, 255);
        // Recycled only after the last read, since reading a recycled TypedArray is not allowed.
        ta.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);

        mFooterView = new FrameLayout(context);
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) footerHeight));
        mFooterView.setBackgroundColor(footerBg);

        // The progress view gets this RecyclerView along with the loading background, stroke
        // colour and alpha, where the alpha defaults to 255.
        PProgressView progressView = new PProgressView(context, this, footerLoadBackground,
                footerLoadStrikeColor, footerLoadAlpha);
        // A fixed id so the loading view can be found inside the footer by id.
        progressView.setId(R.id.cprv_view_id_loading);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        mFooterView.addView(progressView, p);
        // Inflating with mFooterView as root attaches each layout as another child. In a
        // FrameLayout, later children draw above earlier ones, so the no-more layout sits on top
        // of the error layout, which sits on top of the progress view.
        inflater.inflate(errorLayoutResId, mFooterView);
        inflater.inflate(noMoreLayoutResId, mFooterView);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The argument is ignored: the only adapter ever attached is mPAdapter, built by init.
        super.setAdapter(mPAdapter);
    }

    @Override
    public Adapter getAdapter() {
        // The internal adapter is never exposed. Callers read data through getDataClone instead.
        throw new UnsupportedOperationException("Adapter internal only!!");
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Like setAdapter, the argument is ignored and the field is installed. This is why
        // initInternal must assign mLayoutManager before calling this.
        super.setLayoutManager(mLayoutManager);
    }

    // ================================ Public Api ===============================================//
    public <PVH extends PViewHolder, E>
    void init(@NonNull IAdapter<PVH, E> adapter,
              @NonNull IDataSource<E> dataSource,
              @NonNull Looper ioLooper) {
        // Runs first so the single-init check, layout manager and scroll listener are in place
        // before the adapter is built and attached.
        initInternal();
        mPAdapter = new PFooterAdapter<>(adapter, dataSource, mFooterView, ioLooper);
        setAdapter(mPAdapter);
    }

    public <PVH extends PViewHolder, HeaderVH extends PVH, E>
    void init(@NonNull IHeaderAdapter<PVH, HeaderVH, E> adapter,
              @NonNull IDataSource<E> dataSource,
              @NonNull Looper ioLooper) {
        initInternal();
        // Same flow as the footer-only init. Choosing PHeaderFooterAdapter is what enables
        // showHeader, hideHeader and refreshHeader.
        mPAdapter = new PHeaderFooterAdapter<>(adapter, dataSource, mFooterView, ioLooper);
        setAdapter(mPAdapter);
    }

    /**
     * 刷新（reload）<p/>
     */
    public void refresh() {
        Util.assertMainThread();
        Log.d(TAG, "refresh()");
        // Before init there is no adapter, so refresh does nothing.
        if (mPAdapter != null) {
            mPAdapter.refresh();
        }
    }

    /**
     * 立即显示Header。只有在{@link #init(IHeaderAdapter, IDataSource, Looper)}后才可用
     */
    public void showHeader() {
        Util.assertMainThread();
        // Only a header-and-footer adapter passes this check. Without init, or after the
        // footer-only init, the call throws.
        if (!(mPAdapter instanceof PHeaderFooterAdapter)) {
            throw new UnsupportedOperationException("no header");
        }
        ((PHeaderFooterAdapter) mPAdapter).showHeader();
    }

    /**
     * 隐藏Header。只有在{@link #init(IHeaderAdapter, IDataSource, Looper)}后才可用
     */
    public void hideHeader() {
        Util.assertMainThread();
        if (!(mPAdapter instanceof PHeaderFooterAdapter)) {
            throw new UnsupportedOperationException("no header");
        }
        ((PHeaderFooterAdapter) mPAdapter).hideHeader();
    }

    /**
     * 刷新Header。<p/>
     * 只有在{@link #init(IHeaderAdapter, IDataSource, Looper)}后才可用
     */
    public void refreshHeader() {
        Util.assertMainThread();
        if (!(mPAdapter instanceof PHeaderFooterAdapter)) {
            throw new UnsupportedOperationException("no header");
        }
        ((PHeaderFooterAdapter) mPAdapter).refreshHeader();
    }

    /**
     * 获取适配器全部数据
     */
    public <E> List<E> getDataClone() {
        // Returns a new list, so later edits by the caller do not reach the adapter's own list.
        return new ArrayList<>(mPAdapter.mEList);
    }

    /**
     * {@link #notifyItemRangeInserted(int, int, List)}
     */
    public <E> void notifyItemInserted(int index, E e) {
        // Wraps the single element in a one-item list so the range method can check it and insert
        // it.
        ArrayList<E> array = new ArrayList<>();
        array.add(e);
        notifyItemRangeInserted(index, 1, array);
    }

    /**
     * {@link #notifyItemRangeRemoved(int, int)}
     */
    public void notifyItemRemoved(int index) {
        notifyItemRangeRemoved(index, 1);
    }

    /**
     * {@link #notifyItemRangeChanged(int, int, List)}
     */
    public <E> void notifyItemChanged(int index, E newE) {
        ArrayList<E> array = new ArrayList<>();
        array.add(newE);
        notifyItemRangeChanged(index, 1, array);
    }

    /**
     * 从start开始插入itemCount个元素
     *
     * @param positionStart 开始位置
     * @param itemCount     元素个数
     * @param payloads      itemCount大小的数组 非null
     */
    public <E> void notifyItemRangeInserted(int positionStart, int itemCount, List<E> payloads) {
        Util.assertMainThread();
        if (itemCount <= 0) {
            throw new IllegalArgumentException("itemCount must larger than 0");
        }
        if (payloads == null) {
            throw new IllegalArgumentException("payloads is null");
        }
        if (itemCount != payloads.size()) {
            throw new IllegalArgumentException("itemCount must equal with payloads' size");
        }
        List<E> list = mPAdapter.mEList;
        // Insert allows positionStart equal to the list size, which appends. With 5 elements, 0
        // through 5 are accepted and 6 throws.
        if (positionStart < 0 || positionStart > list.size()) {
            throwError(positionStart);
        }
        // The backing list changes before the adapter is notified, so the adapter sees the new
        // count when RecyclerView rebinds.
        list.addAll(positionStart, payloads);
        // The list index is converted to the adapter's position before notifying, because the
        // adapter's positions need not match indexes in mEList.
        mPAdapter.notifyItemRangeInserted(mPAdapter.getCorrectPos(positionStart), itemCount);
    }

    /**
     * 移除从start开始itemCount个元素
     */
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        Util.assertMainThread();
        if (itemCount <= 0) {
            throw new IllegalArgumentException("itemCount must larger than 0");
        }
        List list = mPAdapter.mEList;
        // Both ends of the range are checked. With 5 elements, start 3 and count 2 give end 4,
        // which is accepted, while count 3 gives end 5, which throws. A count so large that the
        // sum overflows wraps end negative, and the end < 0 check rejects it.
        if (positionStart < 0 || positionStart >= list.size()) {
            throwError(positionStart);
        }
        int end = positionStart + itemCount - 1;
        if (end < 0 || end >= list.size()) {
            throwError(end);
        }

        // Removes at the same index each time, because each removal shifts the following elements
        // left by one.
        for (int i = 0; i < itemCount; ++i) {
            list.remove(positionStart);
        }
        mPAdapter.notifyItemRangeRemoved(mPAdapter.getCorrectPos(positionStart), itemCount);
    }

    /**
     * 替换从start开始itemCount个元素
     *
     * @param positionStart 开始位置
     * @param itemCount     元素个数
     * @param payloads      itemCount大小的数组 非null
     */
    public <E> void notifyItemRangeChanged(int positionStart, int itemCount, List<E> payloads) {
        Util.assertMainThread();
        if (itemCount <= 0) {
            throw new IllegalArgumentException("itemCount must larger than 0");
        }
        if (payloads == null) {
            throw new IllegalArgumentException("payloads is null");
        }
        if (itemCount != payloads.size()) {
            throw new IllegalArgumentException("itemCount must equal with payloads' size");
        }
        List<E> list = mPAdapter.mEList;
        if (positionStart < 0 || positionStart >= list.size()) {
            throwError(positionStart);
        }
        int end = positionStart + itemCount - 1;
        if (end < 0 || end >= list.size()) {
            throwError(end);
        }
        // Replaces elements in place, so the list size stays the same and no positions shift.
        for (int i = 0; i < itemCount; ++i) {
            list.set(positionStart + i, payloads.get(i));
        }
        // The same payloads list that was written into mEList is passed on as the change payload.
        mPAdapter.notifyItemRangeChanged(mPAdapter.getCorrectPos(positionStart), itemCount, payloads);
    }

    /**
     * 移动从from到to元素
     */
    @SuppressWarnings("unchecked")
    public void notifyItemMoved(int from, int to) {
        Util.assertMainThread();
        List list = mPAdapter.mEList;
        if (from < 0 || from >= list.size()) {
            throwError(from);
        }
        if (to < 0 || to >= list.size()) {
            throwError(to);
        }

        // The element is removed first, so the index to counts in the shortened list. For example,
        // [a,b,c,d] moved from 0 to 2 becomes [b,c,d] and then [b,c,a,d].
        list.add(to, list.remove(from));
        mPAdapter.notifyItemMoved(mPAdapter.getCorrectPos(from), mPAdapter.getCorrectPos(to));
    }

    /**
     * This always throws, which is why callers go on without a return after calling it: the list
     * is never touched once a check fails.
     */
    private void throwError(int index) {
        throw new IllegalArgumentException("invalid position: " + index);
    }

    // ================================ private ==================================================//
    private void initInternal() {
        // In the layout editor, init returns here without the main-thread check, the flag, the
        // layout manager or the scroll listener.
        if (isInEditMode()) {
            return;
        }
        Util.assertMainThread();
        if (mInited) {
            throw new IllegalStateException("do not init over one time!!");
        } else {
            mInited = true;
        }

        // Assigned before setLayoutManager, because that override installs this field rather than
        // its argument.
        mLayoutManager = new ErrorLinearLayoutManager(getContext());

        setLayoutManager(mLayoutManager);
        // The listener keeps the same manager instance to read visible positions.
        addOnScrollListener(new PScrollListener(mLayoutManager));
    }

    // ============================== interface ==================================================//

    /**
     * 该实现忽略addView时抛出的异常，只记录日志
     */
    static final class ErrorLinearLayoutManager extends LinearLayoutManager {
        private static final String TAG = "ErrorLM";

        ErrorLinearLayoutManager(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The exception is logged with its message and not rethrown, so layout continues.
         */
        @Override
        public void addView(View child, int index) {
            try {
                super.addView(child, index);
            } catch (Exception e) {
                Log.e(TAG, "addView(). " + e.getMessage());
            }
        }
    }

    public interface IDataSource<E> {
        @WorkerThread
        List<E> next(int size, int count) throws PException;

        int size();
    }

    /**
     * Mirrors RecyclerView adapter callbacks, except that binding and ids also receive the element
     * E for that position.
     */
    public interface IAdapter<VH extends PViewHolder, E> {
        @NonNull
        VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        void onBindViewHolder(@NonNull VH holder, int position, @NonNull E e);

        int getItemViewType(int position);

        /**
         * @return 该条目的id
         */
        long getItemId(int position, @NonNull E e);
    }

    /**
     * Adds creation and binding for one header holder, whose type must extend the list's holder
     * type.
     */
    public interface IHeaderAdapter<VH extends PViewHolder, HeaderVH extends VH, E>
            extends IAdapter<VH, E> {
        HeaderVH onCreateHeaderVH(@NonNull ViewGroup parent);

        void onBindHeaderVH(@NonNull HeaderVH holder);
    }

    private final class PScrollListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager mLayoutManager;

        private PScrollListener(LinearLayoutManager manager) {
            mLayoutManager = manager;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // These are read on every scroll callback. dx and dy are not used, so any scroll, in
            // either direction, can reach the check below.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mPAdapter.getItemCount();
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

            int status = mPAdapter.getStatus();
            // Loads the next page only when the adapter reports STATUS_EMPTY and the last visible row
            // reaches the total count, footer included. findFirstVisibleItemPosition returns -1
            // (NO_POSITION) when nothing is laid out, so the second check skips that case.
            // Example: 5 visible from position 16 with 21 total gives 21 >= 21, which triggers
            // loadNext.
            if (status == PAdapter.STATUS_EMPTY &&
                    (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0)) {
                mPAdapter.loadNext();
            }
        }
    }

    // ============================ static =======================================================//
    /**
     * 从0开始，到{@link #USER_ID_START}-1是保留位
     */
    static final int FOOTER_ID = 100;

    /**
     * 99 and 100 both lie in the reserved range below USER_ID_START, which is 101, so they cannot
     * clash with user ids.
     */
    static final int HEADER_ID = 99;

    /**
     * 用户只需要从{@link #USER_TYPE_START}开始使用
     */
    public static final int USER_TYPE_START = 101;

    /**
     * 从0开始，到{@link #USER_TYPE_START}-1是保留位
     */
    static final int FOOTER_TYPE = 100;

    /**
     * User view types begin at 101, above the header type 99 and the footer type 100.
     */
    static final int HEADER_TYPE = 99;
    static final int USER_ID_START = USER_TYPE_START;

    /**
     * The common holder type that the generic bounds of IAdapter and IHeaderAdapter require.
     */
    public static class PViewHolder extends ViewHolder {
        public PViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * pagination error
     */
    public static final class PException extends RuntimeException {
        /**
         * Extends RuntimeException, so it can leave IDataSource.next without callers being forced
         * to catch it.
         */
        public PException(String s) {
            super(s);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public PException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }
}
