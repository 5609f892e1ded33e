/*
 * Shows one chat row that draws a flexbox card and turns taps on its elements into actions.
 * setData stores the message, updates the name, time and checkbox views, and hands the message to
 * a TemplatePresenter; card text comes in later through setRealContent and is loaded into the
 * FlexBoxView with a Config whose image loader, click handler, span loader and state query are all
 * this view. A tap is parsed into an ActionBean and pushed onto one of two PublishSubjects. The
 * subscriptions to those subjects exist only between onAttachedToWindow and onDetachedFromWindow,
 * and each lets at most one event through per 500 ms window.
 */
package com.nd.module_im.im.widget.chat_listitem.flexbox;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.android.sdp.im.boxparser.flexbox.FlexBoxView;
import com.nd.android.sdp.im.boxparser.flexbox.exception.ParseException;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.android.sdp.im.boxparser.flexbox.loader.ImageLoader;
import com.nd.android.sdp.im.boxparser.flexbox.loader.OnElementClick;
import com.nd.android.sdp.im.boxparser.flexbox.loader.SpanLoader;
import com.nd.android.sdp.im.boxparser.flexbox.loader.StateQuery;
import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMMessageFlagOperator;
import com.nd.module_im.im.helper.BoxActionHelper;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.flexbox.multilanguage.TemplatePresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBoxStragedy;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.zen.android.monet.wrapper.Monet;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * The view implements the loader and query interfaces itself so that one object can fill every
 * callback slot of the Config.
 */
public class ChatItemView_FlexBox extends LinearLayout implements IChatListItemView, ImageLoader,
        OnElementClick, SpanLoader, StateQuery, TemplatePresenter.View {
    /**
     * Gets the raw message in setData and is destroyed on detach.
     */
    private TemplatePresenter mPresenter;
    private FlexBoxView mBoxView;
    /**
     * The message now bound; isStateSuccess reads its flag, so setData must run before a card that
     * queries state is loaded.
     */
    private ICustomMessage mMessage;
    private CardView mCardView;
    private View mVContentPlaceHolder;

    private TextView mTvName;
    private String mSender;
    private Subscription mSenderSubscription;
    private RelativeLayout mRlBubble;
    private LinearLayout mLlBoxContainer;
    private View mViewMultiClick;
    private CheckBox mCbMultiCheck, mBoxMultiCheck;
    private boolean isChecked;

    private MessageTimeView messageTimeView;
    private MessageTimeDivider mMessageTimeDivider;

    /**
     * Chosen once in the constructor from isSend and not replaced afterwards.
     */
    private IBoxStragedy mStragedy;
    private BoxContent mBoxContent;

    /**
     * mBoxActionSpanClickSubs and mBoxSpanClickSubs hold the subscriptions made in
     * onAttachedToWindow and released in onDetachedFromWindow.
     */
    private Subscription mGetNameSub, mGetEntitySub, mBoxActionSpanClickSubs, mBoxSpanClickSubs;
    /**
     * Carries payload urls of cmp actions to CommonUtils.handleUrlEventCMPAndHttp.
     */
    private PublishSubject<String> mBoxSpanClickObs = PublishSubject.create();
    /**
     * Carries full action JSON built in onActionRequest; its subscriber moves to the main thread
     * before BoxActionHelper runs it.
     */
    private PublishSubject<String> mBoxActionSpanClickObs = PublishSubject.create();

    /**
     * The layout must be inflated into this view before initView, because initView finds the
     * children by id; a missing id gives null and a NullPointerException on first use.
     */
    public ChatItemView_FlexBox(Context context, @LayoutRes int resId,boolean isSend) {
        super(context);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(resId, this, true);
        if(isSend){
            mStragedy = new BoxSendStragedy();
        }else{
            mStragedy = new BoxReceiveStragedy();
        }
        initView();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Built on the first setViewData and reused for every later card this view shows, so skin
     * colors are read once per view.
     */
    private Config config;

    private void initView() {
        mBoxView = (FlexBoxView) findViewById(R.id.chat_list_flexbox);
        mBoxView.setCardElevation(0);
        messageTimeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        mMessageTimeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        mBoxContent = (BoxContent) findViewById(R.id.bcMsg);
        mCardView = (CardView) findViewById(R.id.cvMsg);
        mRlBubble = (RelativeLayout) findViewById(R.id.rlBubble);
        mTvName = (TextView) findViewById(R.id.tvName);
        mVContentPlaceHolder = findViewById(R.id.vContentPlaceHolder);
        mLlBoxContainer = (LinearLayout) findViewById(R.id.llBoxContainer);
        mCbMultiCheck = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        mBoxMultiCheck = (CheckBox) findViewById(R.id.multi_forward_checkbox_box_view);
        mViewMultiClick = findViewById(R.id.multi_forward_click_ln);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llBoxContent);
        // The content row and the box container both get a weight sum of 6, so their children's
        // layout weights are measured against 6.
        linearLayout.setWeightSum(6);
        mLlBoxContainer.setWeightSum(6);

        mPresenter = new TemplatePresenter(this);

        //设置FlexBoxView背景为透明
        mCardView.setCardBackgroundColor(Color.TRANSPARENT);
        this.setLongClickable(true);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        mSender = message.getSender();
        // The name is shown only when MessageUtils.needShowName accepts the message; otherwise it
        // takes no space.
        mTvName.setVisibility(MessageUtils.needShowName(message) ? View.VISIBLE : View.GONE);

        // Casting to ICustomMessage means a message of any other type throws ClassCastException
        // here.
        mMessage = (ICustomMessage) message;
        mMessageTimeDivider.setData(mMessage);
        messageTimeView.setData(mMessage);

        // Card content is not loaded here; it arrives through setRealContent.
        mPresenter.replaceRawMessage(mMessage);
        // Both checkboxes mirror multi-select state: checked when the message has any "checked"
        // extra, whatever its value.
        mCbMultiCheck.setChecked( null != message.getExtraValue("checked") );
        mBoxMultiCheck.setChecked( null != message.getExtraValue("checked"));
    }

    private void setViewData(CharSequence mInfo) {

        if (config == null) {
            int bgColor = ChatPartialSkinUtils.getColor(getContext(), R.color.chat_message_bg_color);

            int lineColor = ChatPartialSkinUtils.getColor(getContext(), R.color.chat_message_line_color);

            int buttonTextColor = ChatPartialSkinUtils.getColor(getContext(), R.color.chat_message_box_btn_text_color);

            config = Config.newConfig()
                    .defaultBgColor(bgColor)
                    .defaultHrColor(lineColor)
                    .defaultButtonColor(buttonTextColor)
                    .imageDisplayLoader(this)
                    .onElementClick(this)
                    .spanLoader(this)
                    .stateQuery(this)
                    .arrowResId(R.drawable.general_arrow_right_icon_normal)
                    .build();
        }


        // Empty text does not call loadBoxData, and a ParseException is only printed.
        if (!TextUtils.isEmpty(mInfo)) {
            try {
                mBoxView.loadBoxData(mInfo.toString(), config);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void loadImgSrc(ImageView view, String imgUrl) {
        try {
            // Any exception from Monet is printed, so a bad image url does not break the card.
            Monet.with(view.getContext()).load(imgUrl).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImgClick(ImageView view, String imgUrl) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public SpannableString getDisplayString(String originStr) {
        // Returns the text as a plain span with no styling added.
        return new SpannableString(originStr);
    }

    @Override
    public boolean isStateSuccess(String state) {
        // An empty state matches any message; otherwise it must equal the decimal form of the
        // flag's state code, e.g. state "2" with code 2 is true, "02" is false.
        ICustomMessage msg = mMessage;
        int stateCode = IMMessageFlagOperator.newInstance(msg.getFlag()).getStateCode();
        return TextUtils.isEmpty(state) || state.equals(String.valueOf(stateCode));
    }

    /**
     * Routes a tap by action type: {"type":"cmp","payload":{"url":"u"}} emits "u" on
     * mBoxSpanClickObs; cmp with no url, and any ajax, go to onActionRequest; other types or a
     * failed parse do nothing.
     */
    @Override
    public void onElementClick(View view, String jsonString) {
        // Results are read from the box view at tap time, so the action carries the current
        // element results.
        JSONObject jsonObject = mBoxView.getAllViewResult();
        String targetAction = jsonString;
        ActionBean actionBean = ActionBean.parse(targetAction);

        if(actionBean!=null){
            if(ActionBean.TYPE_CMP.equals(actionBean.getType())){

                if(actionBean.getPayload() != null && !TextUtils.isEmpty(actionBean.getPayload().getUrl())){
                    if(!TextUtils.isEmpty(actionBean.getPayload().getUrl())){
                        mBoxSpanClickObs.onNext(actionBean.getPayload().getUrl());
                    }
                }else if(!TextUtils.isEmpty(jsonString)){
                    onActionRequest(actionBean,jsonObject);
                }
            }else if(ActionBean.TYPE_AJAX.equals(actionBean.getType())){
                onActionRequest(actionBean,jsonObject);
            }
        }
    }

    /**
     * Serializes the action, swaps payload.data for the results object and emits the JSON on
     * mBoxActionSpanClickObs. If payload is null or absent, getJSONObject throws JSONException,
     * which is printed and nothing is emitted.
     */
    public void onActionRequest(ActionBean actionBean, JSONObject jsonObject) {

        try {
            String actionString = actionBean.toJson();
            JSONObject targetJson = new JSONObject(actionString);
            targetJson.getJSONObject("payload").put("data",jsonObject);
            mBoxActionSpanClickObs.onNext(targetJson.toString());
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setRealContent(CharSequence mInfo) {
        // Empty text is ignored, so content already loaded stays in the box.
        if (!TextUtils.isEmpty(mInfo)) {

            setViewData(mInfo);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 点击
        if (mBoxActionSpanClickSubs != null && !mBoxActionSpanClickSubs.isUnsubscribed()) {
            mBoxActionSpanClickSubs.unsubscribe();
        }
        // throttleFirst passes the first event and drops the rest for 500 ms, so a quick double
        // tap runs the action once.
        mBoxActionSpanClickSubs = mBoxActionSpanClickObs.throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(String url) {
                // Uses the application context, so starting the action does not depend on this
                // view's context.
                BoxActionHelper.getInstance().startAction(getContext().getApplicationContext(),url);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        if (mBoxSpanClickSubs != null && !mBoxSpanClickSubs.isUnsubscribed()) {
            mBoxSpanClickSubs.unsubscribe();
        }
        mBoxSpanClickSubs = mBoxSpanClickObs.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(String url) {
                // Exceptions are caught inside call so that a failing url does not send an error
                // that ends the subscription.
                try {
                    CommonUtils.handleUrlEventCMPAndHttp(getContext(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Throwable ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both click subscriptions are released on detach and the presenter is destroyed.
        super.onDetachedFromWindow();
        if (mBoxActionSpanClickSubs != null && !mBoxActionSpanClickSubs.isUnsubscribed()) {
            mBoxActionSpanClickSubs.unsubscribe();
        }
        if (mBoxSpanClickSubs != null && !mBoxSpanClickSubs.isUnsubscribed()) {
            mBoxSpanClickSubs.unsubscribe();
        }
        mPresenter.destroy();
    }
}
