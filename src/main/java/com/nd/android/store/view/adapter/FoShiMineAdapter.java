/*
 * Binds a list of FoShiOrderSummary records into RecyclerView rows. Each row shows the first goods
 * entry's name, thumbnail, start date and address, plus an unread dot, a privacy icon and, for
 * status 0 orders, cancel and pay buttons. Tapping a row opens the order detail screen, or the
 * privacy check screen when the order is secret. Pay taps, and cancels that the user confirms and
 * the server accepts, are handed to the OrderListener registered through setOrderListener. The
 * backing list is changed in place by remove, update, addDataToHeader and addDataToFooter, and the
 * first three find orders by order id through getDataIndex.
 */
package com.nd.android.store.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.FoShiOrderDetailActivity;
import com.nd.android.store.view.activity.FoShiPrivacyCheckActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.FoShiOrderGoodsInfo;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.List;

public class FoShiMineAdapter extends StoreBaseAdapter<FoShiOrderSummary, FoShiMineAdapter.MineViewHolder> {

    /**
     * Caches the row's views and attaches its click listeners once, when the holder is created.
     * Each handler looks up its order through getAdapterPosition at click time, so it follows
     * whatever item the holder is currently bound to.
     */
    class MineViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvImage;
        private ImageView mIvRedDot;
        private ImageView mIvPrivate;

        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvAddress;

        private TextView mOrderCancelBtn;
        private TextView mOrderPayBtn;

        private View mBreakLine;

        /**
         * Kept on the holder so the dialog's own button callbacks can dismiss it; a new dialog
         * replaces it on every cancel tap.
         */
        private MaterialDialog mDeleteDlg ;

        MineViewHolder(View itemView) {
            super(itemView);

            mIvImage = (ImageView) itemView.findViewById(R.id.iv_mine_item_image);
            mIvRedDot = (ImageView) itemView.findViewById(R.id.iv_mine_item_unread);
            mIvPrivate = (ImageView) itemView.findViewById(R.id.iv_mine_item_private);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_mine_item_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_mine_item_time);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_mine_item_address);

            mOrderCancelBtn = (TextView) itemView.findViewById(R.id.tv_foshi_mine_order_cancel);
            mOrderPayBtn = (TextView) itemView.findViewById(R.id.tv_foshi_mine_order_pay);

            mBreakLine = itemView.findViewById(R.id.foshi_mine_item_line);

            /**
             * 点击Item进入订单详情或指定隐私Activity
             */
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read here rather than captured in the constructor, because a
                    // holder is rebound to different positions as the list scrolls.
                    int pos = getAdapterPosition();

                    FoShiOrderSummary foshiOrderSummary = getItem(pos);

                    // An isSecret value of 0 opens the detail screen directly; any other value
                    // goes through the privacy check screen, which also receives the order's
                    // secret question.
                    if(foshiOrderSummary.getIsSecret()==0) {
                        //不需要隐私权限校验，直接进入订单详情
                        Intent intent = new Intent(mContext, FoShiOrderDetailActivity.class);
                        intent.putExtra("ORDER_ID", foshiOrderSummary.getOrderId());
                        mContext.startActivity(intent);
                    }
                    else {
                        //进入隐私确认页面
                        Intent intent = new Intent(mContext, FoShiPrivacyCheckActivity.class);
                        intent.putExtra("ORDER_ID", foshiOrderSummary.getOrderId());
                        intent.putExtra("order_privacy_question", foshiOrderSummary.getSecretQuestion());
                        mContext.startActivity(intent);
                    }
                }
            });

            /**
             * 提交付款
             */
            mOrderPayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();

                    FoShiOrderSummary foshiOrderSummary = getItem(pos);

                    // The adapter does no payment work itself; without a registered listener a pay
                    // tap does nothing.
                    if (mOrderListener != null) {
                        mOrderListener.onGoPay(foshiOrderSummary, pos);
                    }
                }
            });

            /**
             * 删除待付款订单
             */
            mOrderCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancelling needs a confirmation first; the server request is sent only from
                    // onPositive.
                    mDeleteDlg = AppUtils.createDialog(mContext,
                            mContext.getString(R.string.store_delete_perform),
                            new MaterialDialog.ButtonCallback() {

                                @Override
                                public void onPositive(MaterialDialog dialog) {

                                    mDeleteDlg.dismiss();

                                    // The cancel request is sent only while a listener is
                                    // registered, so the list owner always learns of a successful
                                    // cancel.
                                    if (mOrderListener != null) {
                                        // The position and order are captured as finals before the
                                        // asynchronous request, so the success callback reports
                                        // the row that was confirmed.
                                        final int pos = getAdapterPosition();

                                        final FoShiOrderSummary foShiOrderSummary = getItem(pos);

                                        // Both the request and the callback cast mContext to
                                        // Activity, so the adapter must be created with an
                                        // Activity context for cancelling to work.
                                        AppUtils.postCommand((Activity) mContext,
                                                new CmdRequest<FoShiOrderSummary>(mContext) {

                                                    @Override
                                                    public FoShiOrderSummary executeRequest() throws Exception {

                                                        // The returned summary reaches success but is not
                                                        // used; the listener receives the summary captured
                                                        // before the request.
                                                        return ServiceFactory.INSTANCE.getOrdersService()
                                                                .cancelFoShiOrder(foShiOrderSummary.getOrderId());

                                                    }
                                                },
                                                new CmdCallback<FoShiOrderSummary>((Activity)mContext) {
                                                    @Override
                                                    public void success(FoShiOrderSummary result) {

                                                        ToastUtil.show(R.string.store_delete_order_success);

                                                        // Checked again because the listener may have been
                                                        // replaced or cleared while the request was running.
                                                        if (mOrderListener != null) {
                                                            mOrderListener.onCancel(foShiOrderSummary, pos);
                                                        }
                                                    }

                                                    @Override
                                                    public void fail(Exception e) {
                                                        // On failure only a toast is shown, falling back to
                                                        // the network-unavailable message, and the list
                                                        // stays unchanged.
                                                        ToastUtil.show(e, R.string.store_network_unavailable);
                                                    }
                                                }

                                        );
                                    }
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    mDeleteDlg.dismiss();
                                }
                            }
                    );

                    mDeleteDlg.show();
                }
            });
        }
    }

    /**
     * Null until setOrderListener is called; pay and cancel actions from rows depend on it.
     */
    private OrderListener mOrderListener;

    public interface OrderListener {
        public void onCancel(FoShiOrderSummary foshiOrderSummary, int position);
        public void onGoPay(FoShiOrderSummary foshiOrderSummary, int position);

    }

    /**
     * Maps order id to an unread value; it stays null until setRedDot supplies one.
     */
    private HashMap<String, String> mRedDotMap;

    public FoShiMineAdapter(Context context) {
        super(context);
    }

    /**
     * 设置Item对应的未读标记内容
     */
    public void setRedDot(HashMap<String, String> pRedDotMap) {
        // The whole map is replaced and every row is redrawn, since any order's dot may have
        // changed.
        mRedDotMap = pRedDotMap;
        notifyDataSetChanged();
    }

    /**
     * 判断该条目是否显示未读标记
     */
    private boolean showRedDot(String pOrderId) {
        // True only when the map exists, contains the id and its value is not "0". With
        // {"A":"3","B":"0"}, A shows a dot, B hides it, and an absent C hides it too.
        return mRedDotMap != null && mRedDotMap.containsKey(pOrderId) 
                && !(mRedDotMap.containsKey(pOrderId) && "0".equals(mRedDotMap.get(pOrderId)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup pViewGroup, int pI) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.foshi_mine_item_view, pViewGroup, false);
        return new MineViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {

        MineViewHolder mineViewHolder = (MineViewHolder)holder;
        FoShiOrderSummary foShiOrderSummary = getItem(position);

        // A null item skips all binding for this row.
        if (foShiOrderSummary != null) {
            /**
             * 设置未读红点
             */
            if (showRedDot(foShiOrderSummary.getOrderId())) {
                mineViewHolder.mIvRedDot.setVisibility(View.VISIBLE);
            } else {
                mineViewHolder.mIvRedDot.setVisibility(View.GONE);
            }

            /**
             * 设置是否显示 隐私 标记
             */
            if(foShiOrderSummary.getIsSecret()==0) {
                //不显示隐私图标
                mineViewHolder.mIvPrivate.setVisibility(View.GONE);
            }
            else {
                //显示隐私图标
                mineViewHolder.mIvPrivate.setVisibility(View.VISIBLE);
            }

            /**
             * 设置是否显示 取消订单和付款按钮
             */
            if(foShiOrderSummary.getStatus()==0){
                // Status 0 shows both buttons and the divider, and any other status hides all
                // three; both branches set visibility because holders are recycled.
                mineViewHolder.mOrderCancelBtn.setVisibility(View.VISIBLE);
                mineViewHolder.mOrderPayBtn.setVisibility(View.VISIBLE);
                mineViewHolder.mBreakLine.setVisibility(View.VISIBLE);
            }
            else {
                mineViewHolder.mOrderCancelBtn.setVisibility(View.GONE);
                mineViewHolder.mOrderPayBtn.setVisibility(View.GONE);
                mineViewHolder.mBreakLine.setVisibility(View.GONE);
            }

            /**
             * 设置相关Item内容
             */
            List<FoShiOrderGoodsInfo> list = foShiOrderSummary.getFoShiGoodList();


            // Only the first goods entry is shown; a null or empty list sets no text or image for
            // this row.
            if (list != null && list.size() != 0) {

                FoShiOrderGoodsInfo foShiOrderGoodsInfo = list.get(0);

                if(foShiOrderGoodsInfo!=null) {

                    //设置项目标题
                    mineViewHolder.mTvTitle.setText(foShiOrderGoodsInfo.getGoodsName());

                    //设置项目图片
                    AppUtils.displayRoundImage(mContext, foShiOrderGoodsInfo.getThumbnail(),
                            CsManager.CS_FILE_SIZE.SIZE_160, mineViewHolder.mIvImage, 5);

                    //设置项目时间
                    mineViewHolder.mTvTime.setText(String.format(
                            mContext.getString(R.string.store_foshi_hold_time),
                            TimeUtil.convertTimeToDate(foShiOrderGoodsInfo.getStartTime(), "yyyy-MM-dd")));

                    //设置项目地点
                    mineViewHolder.mTvAddress.setText(String.format(
                            mContext.getString(R.string.store_foshi_address),
                            foShiOrderGoodsInfo.getAddress()));
                }
            }
        }
    }

    @Override
    public void addDataToFooter(List<FoShiOrderSummary> data) {
        // Null input is ignored; the items are appended to the end of the backing list and no
        // notify call is made here.
        if (data != null) {
            getData().addAll(data);
        }
    }

    public void setOrderListener(OrderListener orderListener) {
        mOrderListener = orderListener;
    }

    /**
     * 从集合中移除特定id的订单
     *
     * @param orderId   订单id
     */
    public FoShiOrderSummary remove(String orderId) {
        // Returns the removed summary, or null when the id is empty or not in the list, in which
        // case nothing is redrawn.
        int pos = getDataIndex(orderId);
        FoShiOrderSummary foShiOrderSummary = null;
        if (pos != -1) {
            foShiOrderSummary = getData().remove(pos);
            notifyDataSetChanged();
        }
        return foShiOrderSummary;
    }

    /**
     * 获得指定id对应的在集合中的数组下标
     *
     * @param orderId   订单ID
     * @return          下标，未找到时为-1
     */
    private int getDataIndex(String orderId) {

        // A null or empty id returns -1 without scanning. Otherwise the linear scan returns the
        // first matching index.
        if (!TextUtils.isEmpty(orderId)) {
            for (int i=0; i<getData().size(); i++) {
                // Calls equals on each stored order's id, so stored orders are expected to carry
                // non-null ids.
                if (getData().get(i).getOrderId().equals(orderId)) {
                    return i;
                }
            }

            return -1;
        }

        return -1;
    }

    /**
     * 处理订单Item的刷新
     */
    public void update(OrderListUpdateEvent event) {

        if (event != null) {
            int pos = getDataIndex(event.getOrderId());

            if (pos != -1) {
                // Type 2 drops the order and types 1, 3, 4 and 5 only rewrite its status. Any
                // other type returns before the refresh, leaving the list untouched.
                switch (event.getEventType()) {
                    //删除
                    case 2:
                        getData().remove(pos);
                        break;
                    //修改订单状态为待发货
                    case 1:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_SEND));
                        break;
                    //修改订单状态为待收货
                    case 3:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_RECEIVE));
                        break;
                    //修改订单状态为完成收货
                    case 4:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                        break;
                    //修改订单状态为关闭
                    case 5:
                        getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.CLOSE));
                        break;
                    default:
                        return;
                }

                // One full refresh covers both the removal and the status-change cases.
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 添加数据到Adapter顶部
     *
     * @param data  数据
     */
    public void addDataToHeader(FoShiOrderSummary data) {
        if (data != null) {
            // De-duplicates by order id: an order already in the list is neither moved to the top
            // nor updated with the new data.
            int dataIndex = getDataIndex(data.getOrderId());
            //订单不在集合中时添加到顶部并刷新列表
            if (dataIndex == -1) {
                getData().add(0, data);
                notifyDataSetChanged();
            }
        }
    }
}
