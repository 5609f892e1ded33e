/*
 * Backs a RecyclerView of order cards, one per OrderSummary, and keeps two side maps that shape
 * each card: users (passed to the status text builder) and comment records keyed by order id
 * (which drive the comment button state). Callers load pages with addDataToFooter, merge users and
 * comments as they arrive, and patch single orders through update, remove or addDataToHeader, all
 * of which look orders up by id with getDataIndex. Binding fills at most two goods rows per card,
 * sums all quantities and hands order state to an OrderControlView. Taps on the goods area open
 * the order detail screen, and control-view actions are forwarded to the registered OrderListener
 * together with the adapter position.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersAdapter extends StoreBaseAdapter<OrderSummary,OrdersAdapter.ViewHolder>{

    /**
     * Receives every card action; each forwarding site checks it for null, so actions are dropped
     * until setOrderListener is called.
     */
    private OrderListener mOrderListener;

    /**
     * Passed whole to AppUtils.getOrderStatusString together with the first goods item's gift
     * receiver when the status line is built; onDestroy sets it to null and addUserMap recreates
     * it.
     */
    private Map<Long, User> mUserMap = new HashMap<>();
    /**
     * Comment records keyed by order id; getCommentStatus reads their oper value for each card,
     * and setCommentFinish writes 1 into it.
     */
    private Map<String,CmtIrtCommentedInfo> mCommentMap = new HashMap<>();
    public OrdersAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addDataToFooter(List<OrderSummary> data){
        if (data == null) {return ;}
        getData().addAll(data);
    }

    /**
     * Null or empty maps are ignored; otherwise entries are merged with putAll, so a user already
     * present under the same key is replaced, and the list is redrawn so status texts pick up the
     * new users.
     */
    public void addUserMap(Map<Long, User> map){
        if (map == null || map.size()==0){
            return;
        }
        // onDestroy leaves this field null, so it is rebuilt here rather than assumed to exist.
        if (mUserMap == null){
            mUserMap = new HashMap<>();
        }
        mUserMap.putAll(map);
        notifyDataSetChanged();
    }

    /**
     * Same merge rules as addUserMap: null or empty input does nothing, duplicate order ids are
     * overwritten by the new record, and every visible card is rebound.
     */
    public void addCommentMap(Map<String ,CmtIrtCommentedInfo> commentMap){
        if (commentMap == null || commentMap.size()==0){
            return;
        }
        if (mCommentMap == null){
            mCommentMap = new HashMap<>();
        }
        mCommentMap.putAll(commentMap);
        notifyDataSetChanged();
    }

    /**
     * 添加单条评论信息
     * @param orderId
     * @param info
     */
    public void addComment(String orderId,CmtIrtCommentedInfo info){
        // Unlike addCommentMap this does not filter its input, so an empty id or a null record is
        // stored as given and the list is redrawn.
        if (mCommentMap == null){
            mCommentMap = new HashMap<>();
        }
        mCommentMap.put(orderId,info);
        notifyDataSetChanged();
    }

    /**
     * 评论完成
     * @param orderId
     */
    public void setCommentFinish(String orderId){
        // Marks an order's comment record as done by setting oper to 1, the same value
        // getCommentStatus returns when no record exists; with no records at all it returns
        // without a redraw.
        if (mCommentMap == null || mCommentMap.size()==0){
            return;
        }
        CmtIrtCommentedInfo info = mCommentMap.get(orderId);
        if (info != null){
            info.setOper(1);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据到列表头部
     * @param orderSummary
     */
    public void addDataToHeader(OrderSummary orderSummary){
        // Inserts at index 0 only when no order with the same id is already listed, so pushing the
        // same new order twice leaves a single row.
        if (orderSummary == null){
            return;
        }
        if (getDataIndex(orderSummary.getOrderId()) == -1){
            this.getData().add(0,orderSummary);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCommentMap != null){
            mCommentMap.clear();
            mCommentMap = null;
        }

        if (mUserMap != null){
            mUserMap.clear();
            mUserMap = null;
        }
    }

    /**
     * Returns the removed order, or null when the id is empty or not listed, in which case nothing
     * is redrawn.
     */
    public OrderSummary remove(String orderId){
        int pos = getDataIndex(orderId);
        OrderSummary data = null;
        if (pos != -1){
            data = this.getData().remove(pos);
            notifyDataSetChanged();
        }

        return data;
    }

    /**
     * Linear scan returning the first index whose order id equals the argument; an empty or null
     * id short-circuits to -1 without scanning.
     */
    private int getDataIndex(String orderId){
        if (!TextUtils.isEmpty(orderId)) {
            for (int i = 0; i < this.getData().size(); i++) {
                if (this.getData().get(i).getOrderId().equals(orderId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Applies a pushed order change to the listed copy; events for orders not in this list, and
     * unknown event types, return without a redraw. For example an event of type 3 for the order
     * at index 4 sets that order's status to WAIT_RECEIVE and rebinds the list.
     */
    public void update(OrderListUpdateEvent event){
        if (event == null){
            return;
        }

        int pos = getDataIndex(event.getOrderId());
        if (pos == -1){
            return;
        }

        switch (event.getEventType()){
            case 1://待发货
                this.getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_SEND));
                break;
            case 3://待收货
                this.getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_RECEIVE));
                break;
            case 4://已完成
                this.getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                break;
            case 5://已关闭
                this.getData().get(pos).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.CLOSE));
                break;
            // Type 2 removes the row instead of changing its status.
            case 2://已删除
                this.getData().remove(pos);
                break;
            case 6:// 已评价
                // setCommentFinish already redraws, so this case rebinds the list twice.
                setCommentFinish(event.getOrderId());
                break;
            default:
                return;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same order card layout.
        View view = mInflater.inflate(R.layout.store_order_item_fragment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        OrderSummary orderSummary = getItem(position);
        if (orderSummary != null) {
            //商品列表
            List<OrderGoodsInfo> orderGoodsInfos = orderSummary.getGoodsList();
            // Holders are recycled, so the goods rows of the previous order are detached before
            // new ones are added.
            holder.goodsLayout.removeAllViews();
            //显示商品列表 (最多显示两条)
            if (orderGoodsInfos != null) {
                // Caps the rows at two: a list of 5 goods shows rows 0 and 1 only, a list of 1
                // shows one row.
                int maxCount;
                if (orderGoodsInfos.size() < 2) {
                    maxCount = orderGoodsInfos.size();
                } else {
                    maxCount = 2;
                }
                for (int i = 0; i < maxCount; i++) {
                    OrderGoodsItemView orderGoodsItemView;
                    // Goods row views are cached per holder and reused by index, so a holder
                    // creates at most two of them over its lifetime.
                    if (i < holder.goodsItemViews.size()) {
                        orderGoodsItemView = holder.goodsItemViews.get(i);
                    } else {
                        orderGoodsItemView = new OrderGoodsItemView(mContext);
                        holder.goodsItemViews.add(orderGoodsItemView);
                    }

                    orderGoodsItemView.setData(orderGoodsInfos.get(i), orderSummary.getTotal());
                    holder.goodsLayout.addView(orderGoodsItemView);
                }
            }

            //订单状态
            if (orderSummary.getGoodsList() != null && !orderSummary.getGoodsList().isEmpty()) {
                // The status text needs the first goods item's gift receiver, so it is only set
                // when the order has goods.
                holder.txtStatusDescribe.setText(AppUtils.getOrderStatusString(mContext, orderSummary.getType(),orderSummary.getGoodsList().get(0).getGiftReceiver(), mUserMap, orderSummary.getStatus(), orderSummary.getPickupType()));
            }

            //创建时间
            holder.txtCreateTime.setText(TimeUtil.convertTimeToDate(orderSummary.getCreateTime()));
            //商品总数
            int total = 0;
            // The count covers every goods item, not just the two shown: quantities 2, 1 and 3
            // display a total of 6.
            if (orderGoodsInfos != null) {
                for (OrderGoodsInfo orderGoodsInfo : orderGoodsInfos) {
                    total += orderGoodsInfo.getQuantity();
                }
            }
            holder.txtTotalQuantity.setText(mContext.getString(R.string.store_goods_total_count, total));

            //处理订单操作按钮区
            String deliveryTrace = "";
            if(orderSummary.getDelivery() != null){
                deliveryTrace = orderSummary.getDelivery().getDeliveryTrace();
            }
            holder.orderControlView.setData(orderSummary.getOrderId(),orderSummary.getType(), orderSummary.getStatus(),deliveryTrace, getCommentStatus(orderSummary.getOrderId()), orderSummary.getPickupType(),orderSummary.getSelfTake(),false);
            // The control view decides from the order state whether it shows anything; when it
            // does not, the whole tail area is hidden so the card has no empty footer.
            if(!holder.orderControlView.isVisibility()){
                holder.tailLayout.setVisibility(View.GONE);
            }else{
                holder.tailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the stored oper value for the order, or 1 when the maps are gone, empty or hold no
     * record for the id.
     */
    public int getCommentStatus(String orderId) {
        int status = 1;
        if (mCommentMap == null || mCommentMap.isEmpty()) {
            return status;
        }

        CmtIrtCommentedInfo info = mCommentMap.get(orderId);
        if (info != null) {
            status = info.getOper();
        }

        return status;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtCreateTime;
        private final TextView txtStatusDescribe;
        private final TextView txtTotalQuantity;
        private final TextView txtTotalPrice;
        private final TextView txtExpirationDescribe;
        private final LinearLayout goodsLayout;
        private final LinearLayout tailLayout;
        /**
         * Grows on demand in onBindRealViewHolder and is never shrunk, so its views are reused
         * when the holder is bound to another order.
         */
        private final List<OrderGoodsItemView> goodsItemViews;
        private final OrderControlView orderControlView;

        public ViewHolder(View itemView) {
            super(itemView);

            txtCreateTime = (TextView) itemView.findViewById(R.id.txt_create_time);
            txtStatusDescribe = (TextView) itemView.findViewById(R.id.txt_status_describe);
            txtTotalQuantity = (TextView) itemView.findViewById(R.id.txt_total_number);
            txtTotalPrice = (TextView) itemView.findViewById(R.id.txt_total_price);
            txtExpirationDescribe = (TextView) itemView.findViewById(R.id.txt_expiration_describe);
            goodsLayout = (LinearLayout) itemView.findViewById(R.id.goods_layout);
            tailLayout = (LinearLayout) itemView.findViewById(R.id.tail_layout);
            goodsItemViews = new ArrayList<>();

            goodsLayout.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is not bound to a current item, for example
                    // during a removal animation, so the tap is ignored.
                    int pos = ViewHolder.this.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    goToOrderDetailActivity(getData().get(pos).getOrderId());
                    if (mOrderListener != null){
                        mOrderListener.onOpenOrderDetail();
                    }
                }
            });

            orderControlView = (OrderControlView) itemView.findViewById(R.id.order_control_view);
            // Each callback forwards the order at this holder's current adapter position and that
            // position to mOrderListener.
            orderControlView.setOrderListener(new OrderControlView.OrderControlListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCancelOrder(String orderId) {

                }

                @Override
                public void onDelete(OrderSummary detail) {
                    if (mOrderListener != null) {
                        int pos = ViewHolder.this.getAdapterPosition();
                        mOrderListener.onCancel(getItem(ViewHolder.this.getAdapterPosition()), pos);
                    }
                }

                @Override
                public void onComment() {
                    int pos = ViewHolder.this.getAdapterPosition();
                    if (mOrderListener != null) {
                        mOrderListener.onComment(getItem(ViewHolder.this.getAdapterPosition()), pos);
                    }
                }

                @Override
                public void onReceive() {
                    //设置订单状态为确认收货状态
                    getData().get(ViewHolder.this.getAdapterPosition()).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                    int pos = ViewHolder.this.getAdapterPosition();
                    if (mOrderListener != null) {
                        mOrderListener.onReceive(getItem(ViewHolder.this.getAdapterPosition()), pos);
                    }

                    notifyDataSetChanged();
                }

                @Override
                public void onGoPay() {
                    int pos = ViewHolder.this.getAdapterPosition();
                    OrderSummary summary = getItem(ViewHolder.this.getAdapterPosition());
                    if (mOrderListener != null) {
                        mOrderListener.onGoPay(summary,pos);
                    }
                }

                @Override
                public void onRefund() {
                    int pos = ViewHolder.this.getAdapterPosition();
                    if (mOrderListener != null) {
                        mOrderListener.onRefund(getItem(ViewHolder.this.getAdapterPosition()), pos);
                    }
                }

                @Override
                public void onPreviewFlow() {
                    int pos = ViewHolder.this.getAdapterPosition();
                    if (mOrderListener != null) {
                        mOrderListener.onPreviewFlow(getItem(ViewHolder.this.getAdapterPosition()), pos);
                    }
                }

                @Override
                public void onAfterSale() {

                }
            });
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * Only the order id is passed, so the detail screen works from the id alone.
     */
    private void goToOrderDetailActivity(String orderId){
        OrderDetailActivity.start(mContext,orderId);
    }

    public void setOrderListener(OrderListener orderListener) {
        mOrderListener = orderListener;
    }

    /**
     * Each action method receives the order and its adapter position at the moment of the tap;
     * onOpenOrderDetail is called after the detail screen has been started.
     */
    public interface OrderListener {
       void onOpenOrderDetail();

        void onRefund(OrderSummary detail, int pos);//退款/已退款

        void onComment(OrderSummary detail, int pos);//去评论

        void onGoPay(OrderSummary summary,int pos);//去付款

        void onCancel(OrderSummary detail, int pos);//删除订单

        void onReceive(OrderSummary detail, int pos);//确认收货

        void onPreviewFlow(OrderSummary detail, int pos);//流程预览
    }
}
