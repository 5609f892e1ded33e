/*
 * Holds compile-time constants shared by the store module: key strings, broadcast and event-bus
 * names, page sizes, request codes and small integer codes for modes, types and statuses. Nested
 * static classes group the log tags, address-editing keys, after-sale types and after-sale
 * statuses. Nothing here keeps state: every field is static final, and every constructor holds
 * only a branch that never runs. Because the values are constant expressions, Java copies them
 * into the code that reads them, so a changed value only takes effect in classes that are
 * recompiled.
 */
package com.nd.android.store;

import com.nd.sdp.imapp.fix.Hack;

public class NDConstants {
    /**
     * 登录状态广播
     */
    public static final String BROADCAST_LOGIN  = "store_login_logout_broadcast";
    /**
     * 退出登录广播
     */
    public static final String BROADCAST_LOGOUT = "com.nd.android.store.LOGOUT";
    /**
     * 业务类型
     */
    public static final String BIZ_TYPE         = "SHOP";
    /**
     * 业务类型
     */
    public static final String OBS_BIZ_TYPE     = "OBS";

    /**
     * 缓存文件名称
     */
    public static final String CACHE_NAME = "store";
    /**
     * 每页数量
     */
    public static final int PAGE_LIST_SIZE = 10;
    /**
     * A separate page size of 20, twice PAGE_LIST_SIZE; the two are independent, so changing one
     * leaves the other as it is.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Log记录标志
     */
    public static final class LOG_TAG {
        /** 商城 */
        public static final String TAG_MALL     = "TAG_MALL";
        /** 地址列表相关 */
        public static final String TAG_ADDRESS  = "TAG_ADDRESS_LIST";

        /**
         * Boolean.FALSE auto-unboxes to false, so the print never executes; the block only leaves
         * a reference to the Hack class in the constructor body, the same pattern every
         * constructor in this file follows.
         */
        public LOG_TAG() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 我的地址相关常量
     */
    public static final class MALL_ADDRESS_CONSTANTS {
        /**
         * 传递增加地址表单key
         */
        public static final String KEY_ADDRESS_INFO = "KEY_ADDRESS_INFO";
        /**
         * 地址编辑模式
         */
        public static final String KEY_EDIT_ADDRESS_MODE = "KEY_EDIT_ADDRESS_MODE";
        /** 新建地址 */
        public static final int EDIT_ADDRESS_MODE_NEW = 1;
        /** 修改地址 */
        public static final int EDIT_ADDRESS_MODE_MODIFY = 2;
        /**
         * 地址为空广播标志
         */
        public static final String EDIT_ADDRESS_EMPTY = "EDIT_ADDRESS_EMPTY";
        /**
         * 选定省
         */
        public static final String SELECT_PROVINCE = "SELECT_PROVINCE";
        /**
         * 选定市
         */
        public static final String SELECT_CITY = "SELECT_CITY";
        /**
         * 选定县
         */
        public static final String SELECT_COUNTY = "SELECT_COUNTY";
        /** 是否只有两级 */
        public static final String IS_ONLY_TWO_LEVEL = "IS_ONLY_TWO_LEVEL";

        /**
         * Like every key string in this class, the value is the same text as the field name.
         */
        public static final String KEY_CUR_CHOOSE_ADDRESS_ID = "KEY_CUR_CHOOSE_ADDRESS_ID";

        public MALL_ADDRESS_CONSTANTS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 消息总线事件
     */
    public static final String EVENTBUS_KEY_GOTOPAY = "social_shop_eventbus_key_gotopay"; //跳转支付
    /**
     * 支付结果
     */
    public static final String EVENTBUS_KEY_PAYRESULT = "social_shop_eventbus_key_payresult";//支付结果

    /** 钱包币种配置 */
    public static final String SP_KEY_WALLCURRENCYCONFIG = "wallcurrencyconfig";
    /** 订单详情 */
    public static final String KEY_ORDERDETAIL = "orderdetail";

    public static final String USER_IS_VIP = "user_is_vip";
    /** 确认订单是否为会员身份 界面切换*/
    public static final String ORDER_CONFIRM_IS_VIP = "order_confirm_is_vip";
    /** 确认订单货币类型 界面切换*/
    public static final String ORDER_CONFIRM_CURRENCYTYPE = "order_confirm_currencytype";
    public static final String ORDER_SELECTED_ARGS = "order_selected_args";
    /** 确认订单的收货地址 */
    public static final String ORDER_CONFIRM_PACKED_ADDRESS = "order_confirm_packed_address";
    
    /**
     * ORDER_ID and ORDER_NAME hold upper-case text while CANCEL_ORDER_REASON holds lower-case
     * text, so only the constant, not a retyped literal, is certain to give the exact key.
     */
    public static final String KEY_COMMODITY_ID = "KEY_COMMODITY_ID";//商品id
    public static final String ORDER_ID = "ORDER_ID";//订单id
    public static final String ORDER_NAME = "ORDER_NAME";//订单名称
    public static final String CANCEL_ORDER_REASON = "cancel_order_reason";//取消订单原因
    
    
    //店铺默认商品常量
    /** 商品描述富文本 */
    public static final String GOODS_DETAIL_HTML = "goods_detail_html";
    /** 缩略图 */
    public static final String GOODS_THUMBNAIL = "goods_thumbnail";
    /** 商品名称 */
    public static final String GOODS_NAME = "goods_name";
    /** 商品价格数据包 */
    public static final String ORDER_PRICE = "order_price";
    /** 点评 */
    public static final String COMMENTS_LIST_TYPE = "comments_list_type";
    
    /**
     * Three distinct codes 0, 1 and 2; an int field that is never assigned defaults to 0 and so
     * equals TYPE_ALL.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_DISLIKE = 2;
    
    /** 缓存商品详情数据 */
    public static final String GOODS_DETAIL_INFO = "goods_detail_info";

    /**
     * 售后类型
     */
    public static final class AFTER_SALE_TYPE {
        /** 取消订单  */
        public static final int CANCEL_ORDER = 0;
        /** 退货 */
        public static final int RETURN_ORDER = 1;
        /** 换货 */
        public static final int EXCHANGE_GOODS = 2;

        public AFTER_SALE_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** 售后申请状态 */
    public static final class AFTER_SALE_STATUS {
        /** 处理中 */
        public static final int PROCESING = 0;
        /** 已同意 */
        public static final int APPROVED = PROCESING + 1;
        /** 已完成 */
        public static final int FINISHED = PROCESING + 2;
        /** 已关闭|已拒绝 */
        public static final int CLOSED = FINISHED + 1;

        /**
         * The statuses are chained from PROCESING: APPROVED = 0 + 1 = 1, FINISHED = 0 + 2 = 2 and
         * CLOSED = FINISHED + 1 = 3, so changing PROCESING shifts all four while they stay
         * consecutive.
         */
        public AFTER_SALE_STATUS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Declared as float though the values are whole numbers, so the int literals widen to 250.0f
     * and 5.0f; comparing either with an int character count promotes that count to float.
     */
    public static final float WORDLIMIT_UP = 250; //评论内容字数上限
    public static final float WORDLIMIT_LOW = 5;//评论内容字数下限
    
    //    当前选中的 标签
    public static final String CUR_SELECTED_TAG = "current_selected_tag";
    public static final String SHARE_DATA = "share_data";
    public static final String IMG_DATA_SRC = "data-src";
    /**
     * Format patterns with one %s placeholder: String.format(IMG_FORMATER_DATA_SRC, "a.png") gives
     * data-src="a.png", and the src pattern gives src="a.png"; IMG_DATA_SRC is the bare attribute
     * name with no quotes or value.
     */
    public static final String IMG_FORMATER_DATA_SRC = "data-src=\"%s\"";
    public static final String IMG_FORMATER_SRC = "src=\"%s\"";
    public static final String IMG_WIDTH = "width";
    
    // 订单表单相关常量
    public static final String ORDER_VOUCHER_NAME = "order_voucher_name";
    public static final String ORDER_FORM_INFO = "order_form_info";
    public static final String ORDER_FORM_FIELD_DATE = "order_form_field_date";
    public static final String ORDER_FORM_FIELD_POSITION = "order_form_field_position";
    
    /**
     * Form codes 0, 1 and 2; ORDER_FORM_TABLET is 0, the value an unassigned int already holds.
     */
    public static final int ORDER_FORM_TABLET = 0;
    public static final int ORDER_FORM_CHANG_SHENG = 1;
    public static final int ORDER_FORM_WANG_SHENG = 2;
    
    /**
     * Request codes are the distinct consecutive values 17, 18 and 19; results can only be told
     * apart by code while these stay distinct.
     */
    public static final int REQUEST_SELECT_ADDRESS = 17;
    public static final int REQUEST_SELECT_DATE = 18;
    public static final int REQUEST_TABLET_POSITIVE = 19;
    
    //分享回调相应标志
    /** 返回标志 */
    public static final String SHARE_RESULT_CODE = "share_result_code";
    /** 请求标志 */
    public static final String SHARE_REQUEST_CODE = "share_request_code";
    /** 事件授权回调 */
    public static final String SHARE_EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";
    
    public static final String ORDER_TO_BUY_NUM = "order_to_buy_num";
    
    public final static String EVENTBUS_FOSHI_REFRESH_DATA_SUCCESS = "foshi_refresh_success";
    public final static String EVENTBUS_FOSHI_LOAD_DETAIL_SUCCESS = "foshi_detail_load_success";

    /** 隐私设置成功广播 */
    public final static String EVENTBUS_FOSHI_PRIVACY_SETTING_SUCCESS = "privacy_setting_success";
    /** 隐私设置请求 */
    public final static String ORDER_PRIVACY_SETTING_REQUEST = "privacy_setting_request";
    /** 隐私设置请求 来自详情界面 */
    public final static String ORDER_PRIVACY_SETTING_REQUEST_BY_FOSHI_DETAIL = "request_by_foshi_detail";
    /** 隐私设置请求 来自支付成功界面 */
    public final static String ORDER_PRIVACY_SETTING_REQUEST_BY_PAY_SUCCESS = "request_by_pay_success";

    public static final String TAG_IS_ACTIVITY_ROOT_LEVER = "TAG_IS_ACTIVITY_ROOT_LEVER";

    /** 是否支付成功 */
    public static final String PAY_IS_SUCCESSFUL = "pay_is_successful";
    /** 应付金额数据包 */
    public static final String PAY_PRICE_LIST = "pay_price_list";
    /** 应付金额 */
    public static final String PAY_PRICE_NUM = "pay_price_num";

    /** 中国对应的区域id */
    public static final int AREAS_CHINA_CODE = 100000;
    
    /** 自助提货参数 */
    public static final String PARAM_SELF_TAKE = "self_take";
    /** 自助提货ID */
    public static final String PARAM_SELF_TAKE_ID = "self_take_id";
    /** 自助提货名称 */
    public static final String PARAM_ST_NAME = "self_take_name";
    /** 自助提货Locate DentryId */
    public static final String PARAM_ST_LOCATE_DENTRYID = "self_take_locate_dentryid";
    /** 自助提货Locate Title */
    public static final String PARAM_ST_LOCATE_TITLE = "self_take_locate_title";
    /** 自助提货Tel */
    public static final String PARAM_ST_TEL = "self_take_tel";
    /** 自助提货取货通知 */
    public static final String PARAM_ST_NOTICE = "self_take_notice";
    
    /** 是否享受返现 */
    public static final String PAY_HAS_REBATE = "pay_has_rebate";
    /** 通用参数 表示Goods的ID */
    public static final String PARAM_GOODS_ID = "goods_id";
    /** 付款订单ID */
    public static final String PAY_ORDER_ID = "pay_order_id";
    /** 订单金额信息 */
    public static final String PAY_ORDER_AMOUNT_INFO = "pay_order_amount_info";
    /**
     * The constructor is public and takes no arguments, so NDConstants can be instantiated even
     * though every member is static.
     */
    public NDConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
