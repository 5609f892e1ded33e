/*
 * Loads one goods item's detail in the background when the page is created, and again whenever an
 * activity it started returns RESULT_OK, then fills in the name, price range and picture. The buy
 * button works only from the detail kept in mDetail. A tap does nothing until a load has succeeded
 * with at least one SKU. It shows a sold-out toast when the SKUs' stock adds up to zero, and
 * otherwise opens one of two attribute dialogs. The buddha extra, read once in onCreate, fixes
 * both which service call loads the detail and which dialog opens.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.StoreCmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.dialog.ArgumentSelectDialog;
import com.nd.android.store.view.dialog.FoShiArgumentSelectDialog;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.smartcan.content.CsManager;

/**
 * A goods item's page (goods_id): its picture, name and price; "buy" lets the user choose its
 * attributes and number, then confirm the order. A goods item of the Buddhist-services shop
 * (buddha=true, tag_id its tag) is chosen in that shop's way.
 */
public class GoodsDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String PARAM_GOODS_ID = "goods_id";
    public static final String PARAM_BUDDHA = "buddha";
    public static final String PARAM_TAG_ID = "tag_id";

    private boolean mBuddha;
    private GoodsDetailInfo mDetail;
    private ArgumentSelectDialog mArgDialog;
    private FoShiArgumentSelectDialog mFoShiArgDialog;
    private KeyboardWatcher mKeyboardWatcher;
    private TextView mNameTv;
    private TextView mStateTv;
    private StorePriceView mPriceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_goods_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.store_toolbar);
        toolbar.setTitle(R.string.store_goods_detail);
        setSupportActionBar(toolbar);
        // Only the exact string "true" turns the Buddhist mode on; a missing extra or any other
        // text leaves it off.
        mBuddha = "true".equals(getIntent().getStringExtra(PARAM_BUDDHA));
        mNameTv = (TextView) findViewById(R.id.tv_goods_detail_name);
        mStateTv = (TextView) findViewById(R.id.tv_goods_detail_state);
        mPriceView = (StorePriceView) findViewById(R.id.spv_goods_detail_price);
        findViewById(R.id.btn_goods_detail_buy).setOnClickListener(this);
        // Only the dialog for the current mode is built, so the other dialog field stays null;
        // onClick relies on mBuddha never changing after this point.
        if (mBuddha) {
            mFoShiArgDialog = new FoShiArgumentSelectDialog(this);
        } else {
            mArgDialog = new ArgumentSelectDialog(this);
            // The keyboard watcher exists only in the normal mode, which is why onDestroy checks
            // it for null.
            mKeyboardWatcher = new KeyboardWatcher(this, mArgDialog.getKeyboardToggleListener());
        }
        load();
    }

    @Override
    protected void onDestroy() {
        if (mKeyboardWatcher != null) {
            mKeyboardWatcher.destroy();
        }
        super.onDestroy();
    }

    private void load() {
        final String goodsId = getIntent().getStringExtra(PARAM_GOODS_ID);
        new StoreCmdRequest<GoodsDetailInfo>() {
            @Override
            public GoodsDetailInfo executeRequest() throws Exception {
                // onClick later casts this result to FoShiDetailInfo in the Buddhist mode, so
                // getFoShiDetail has to return that type.
                return mBuddha ? ServiceFactory.INSTANCE.getGoodsService().getFoShiDetail(goodsId)
                        : ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(goodsId);
            }
        }.post(new CmdCallback<GoodsDetailInfo>(this) {
            @Override
            public void success(GoodsDetailInfo detail) {
                mDetail = detail;
                // The state text is hidden on success; on failure fail() puts the error message
                // into it instead.
                mStateTv.setVisibility(View.GONE);
                mNameTv.setText(detail.getName());
                // With no SKUs the price view keeps whatever it showed before, and onClick ignores
                // taps.
                if (detail.getSku() != null && !detail.getSku().isEmpty()) {
                    mPriceView.setDatas(detail.getSku());
                }
                AppUtils.displayDetailImage(GoodsDetailActivity.this, detail.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_480,
                        (ImageView) findViewById(R.id.iv_goods_detail_thumbnail));
            }

            @Override
            public void fail(Exception e) {
                mStateTv.setText(e.getMessage());
                ToastUtil.show(e);
            }
        });
    }

    /** The stock over all the goods item's SKUs. */
    private int remain() {
        // Example: SKUs with stock 3 and 0 give 3, so buying is offered; stock 0 and 0 give 0 and
        // onClick shows the sold-out toast.
        int remain = 0;
        for (SkuInfo sku : mDetail.getSku()) {
            remain += sku.getInventory();
        }
        return remain;
    }

    @Override
    public void onClick(View v) {
        // A tap before the first successful load, or on an item without SKUs, is ignored rather
        // than opening an empty dialog.
        if (mDetail == null || mDetail.getSku() == null || mDetail.getSku().isEmpty()) {
            return;
        }
        if (remain() == 0) {
            ToastUtil.show(R.string.store_sold_out);
        } else if (mBuddha) {
            mFoShiArgDialog.showAndRefresh((FoShiDetailInfo) mDetail, remain(), getIntent().getStringExtra(PARAM_TAG_ID));
        } else {
            mArgDialog.showAndRefresh(mDetail, remain(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request's RESULT_OK reloads the detail, so stock and prices are fresh after a page
        // this activity started reports success.
        if (resultCode == RESULT_OK) {
            load();
        }
    }
}
