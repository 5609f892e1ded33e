/*
 * Shows the header of a user's home page: avatar, name, signature and a row of header items.
 * setConfig must come first, because it sets the uid and creates the header command that refresh
 * posts. Command results from cache and from the server are posted to the UI thread, where they
 * are stored in mHeaderInfo and the item row is rebuilt. When the command reports done,
 * SignatureLoadTask loads the user from the network on a background thread, then sets name and
 * signature and notifies Callback. The context must be an Activity, since results and errors are
 * run via runOnUiThread. Guest mode sends every click to the guest handler.
 */
package com.nd.android.meui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.meui.R;
import com.nd.android.meui.activity.QrCodeShowActivity;
import com.nd.android.meui.business.command.MeGetHomePageHeaderCmd;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.meui.task.MeAsyncTask;
import com.nd.android.meui.util.ErrMsgHelper;
import com.nd.android.meui.util.HeadImageLoader;
import com.nd.android.meui.util.JumpHelper;
import com.nd.android.meui.util.JumpHelper.UrlParamValue;
import com.nd.android.meui.util.MeUtils;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.bean.PageHeaderInfo;
import com.nd.android.pagesdk.bean.PageHeaderItem;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.List;
import java.util.Map;

public class MeHomePageHeaderView extends LinearLayout implements View.OnClickListener{

	private static final String TAG = "MeHomePageHeaderView";

	/**
	 * Up to this many text items split the width evenly by weight; more items, or image items, use
	 * fixed margins in the scroll row.
	 */
	private static final int MAX_WEIGHT_NUM = 4;
	/**
	 * Converted to pixels lazily by getItemMarginPxValue.
	 */
	private static final int ITEM_HORIZONAL_MARGIN = 8; //dp

	/**
	 * Whether this component is registered decides if the QR button is shown.
	 */
	private static final String CMP_QRCODE_ID = "com.nd.social.qr-code";

	private HorizontalScrollView mExtContainer;    //用于显示扩展信息
	private LinearLayout mLlGroup;
	private ImageView mIvAvatar;
	private TextView mTvName;
	private ImageButton mIvIcon;  //用于编辑昵称的图标
	private TextView mTvSignature;
	private View mViewDivider;
	private ImageButton mIbQrcode;
	private ImageButton mIbNext;

	private Context mContext;

	private PageHeaderInfo mHeaderInfo;	
	private MeGetHomePageHeaderCmd mMeGetHomePageHeaderCmd;

	private long mUid;
	private User mUser;

	/**
	 * 0 means not yet computed.
	 */
	private int itemMarginPxValue; //间隔像素值

	private Callback mCallback;

	/**
	 * Gets debounced avatar click messages and also serves as the callback handler for command
	 * results.
	 */
	private Handler mProxyHandler;
	private UrlParamValue mUrlParamValue;
	private boolean mIsGuestMode = false;
	private boolean mIsMyHomePage = false;

	public interface Callback {
		void onLoadHeadFinish();
	}

	private class SignatureLoadTask extends MeAsyncTask<Void, Void, Void> {
		private String signature;
		//是否使用返回的签名
		private boolean signEnabled = false;

		public SignatureLoadTask(Context context) {
			super(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Signature mode and realm come from the header info when present, with a fixed
			// default realm otherwise.
			if(mHeaderInfo != null){
				signEnabled = mHeaderInfo.isShowSign();
			}
			String realm = mHeaderInfo != null ? mHeaderInfo.getSignRealm() : null;
			if(TextUtils.isEmpty(realm)){
				realm = "uc.sdp.nd";
			}
			// Forces a network fetch; getUser returns a placeholder user instead of null.
			User user = MeUtils.getUser(mUid,realm,true);
			if (user != null) {
				mUser = user;
				// When sign display is on, reads the extra-info key realm + ".signature", e.g.
				// realm "r" gives "r.signature"; otherwise uses the fixed sign text from the
				// header info.
				if(signEnabled){
					Map<String, Object> result = mUser.getRealmExInfo();
					String key = realm + ".signature";
					// If the key is absent, signature stays null and the text view is cleared.
					if(result.containsKey(key)){
						signature = (String)result.get(key);
					}
				}else{
					if(mHeaderInfo != null && !signEnabled){
						signature = mHeaderInfo.getSignText();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showName();
			mTvSignature.setText(signature);
			if(mCallback != null){
				mCallback.onLoadHeadFinish();
			}
		}
	}

	/**
	 * Cache and server results take the same path, so a cached header may show first and then be
	 * replaced by the server one.
	 */
	private IDataRetrieveListener<PageHeaderInfo> headerCmdListener = new IDataRetrieveListener<PageHeaderInfo>()
	{
		@Override
		public void onCacheDataRetrieve(final PageHeaderInfo model, final boolean isExpired)
		{
			handleCachedModel( model, isExpired);
		}

		@Override
		public void onServerDataRetrieve(PageHeaderInfo model)
		{
			handleServerModel( model);
		}

		// isExpired is not used: expired cached data is shown like fresh data.
		protected void handleCachedModel( PageHeaderInfo model, boolean isExpired)
		{
			postModelToUi(model);
		}

		protected void handleServerModel( PageHeaderInfo model)
		{
			postModelToUi(model);
		}
		
		// A null model is ignored, so the previous header stays on screen.
		private void postModelToUi( final PageHeaderInfo model) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (model!=null) {
						mHeaderInfo = model;
						updateHeaderView();
					}
				}
			});
		}

		@Override
		public void done() {
			MeAsyncTask.executeOnExecutor(new SignatureLoadTask(mContext));
		}

		@Override
		public void onException(final Exception e) {
			Log.d(TAG, " onException ");
			e.printStackTrace();
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(e instanceof DaoException){
						MeUtils.showToast(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, (DaoException)e));
					}
				}
			});

		}

		@Override
		public Handler getCallBackLooperHandler() {
			return mProxyHandler;
		}



	};

	public MeHomePageHeaderView(Context context){
		this(context, null);
	}

	public MeHomePageHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflates the layout into this view and binds children; the avatar and QR button route to
	 * onClick.
	 */
	private void init(Context context){
		this.mContext = context;

		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater.from(mContext).inflate(R.layout.me_view_homepage_header, this, true);
		mIvAvatar = (ImageView)findViewById(R.id.ivAvatar);
		mTvName = (TextView)findViewById(R.id.tvName);
		mIvIcon = (ImageButton)findViewById(R.id.ibIcon);
		mViewDivider = findViewById(R.id.viewDivider);
		mTvSignature = (TextView)findViewById(R.id.tvSignature);
		mExtContainer = (HorizontalScrollView)findViewById(R.id.extContainer);
		mLlGroup = (LinearLayout)findViewById(R.id.llGroup);
		mIbQrcode = (ImageButton)findViewById(R.id.ibQrcode);
		mIbNext = (ImageButton)findViewById(R.id.ibNext);

		mIvAvatar.setOnClickListener(this);
		mIbQrcode.setOnClickListener(this);

		if (AppFactory.instance().getComponent(CMP_QRCODE_ID) != null) {
			mIbQrcode.setVisibility(View.VISIBLE);
			mIbNext.setVisibility(View.VISIBLE);
		}else{
			mIbQrcode.setVisibility(View.GONE);

			//二维码不可用时，下一级箭头设为不可见，但保留占位空间
			mIbNext.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Clears guest mode and sets the uid used by the avatar, name, QR and header command. Shows
	 * the cached user's name at once, or the uid if nothing is cached. The nickname edit icon
	 * appears only on the user's own page when an edit URL is configured.
	 */
	public void setConfig(long uid, boolean isMyHomePage, Callback callback, Handler proxyHandler) {
		mIsGuestMode = false;
		this.mIsMyHomePage = isMyHomePage;
		this.mUid = uid;							// 当前主页的uid
		this.mProxyHandler = proxyHandler;
		this.mCallback = callback;
		mUrlParamValue = new UrlParamValue();
		mUrlParamValue.toUid = mUid;
		//根据当前的用户uid设置headview

		//加载头像
		HeadImageLoader.displayAvatar(mUid, mIvAvatar);

		//加载用户信息，比如昵称。
		mUser = User.getUserInfoFromCache(uid);

		//加载头部headview内容
		mMeGetHomePageHeaderCmd = new MeGetHomePageHeaderCmd(mUid);
		if(this.mIsMyHomePage && !TextUtils.isEmpty(MeComponent.PROPERTY_MODIFY_NICKNAME_URL)){
			mIvIcon.setVisibility(View.VISIBLE);
			mIvIcon.setOnClickListener(this);
		}

		showName();
	}

	/**
	 * Replaces the name with a login prompt, hides the signature and makes the name clickable;
	 * onClick then sends every click to the guest handler.
	 */
	public void setGuestMode() {
		mIsGuestMode = true;
		mTvName.setText(com.nd.android.meui.R.string.me_login_immediately);
		mTvSignature.setVisibility(View.GONE);
		mTvName.setOnClickListener(this);
	}

	/**
	 * Needs setConfig first, since it posts the command created there; reloads the avatar each
	 * time.
	 */
	public void refresh(PageDelegate pageDelegate) {
		//重新设置下头像
		HeadImageLoader.displayAvatar(mUid, mIvAvatar);

		pageDelegate.postCommand(mMeGetHomePageHeaderCmd, headerCmdListener,null,true);
	}

	@Override
	public void onClick(View v) {
		// Guest mode takes every click first, whichever child was tapped.
		if (mIsGuestMode) {
			JumpHelper.handleGuestClick(mContext);
			return;
		}
		int id = v.getId();
		if (id == R.id.ivAvatar) {
			// With a proxy handler the avatar tap is debounced: any pending message with the same
			// code is removed and a new one sent after 200 ms. Without one the event fires at
			// once.
			if (mProxyHandler!=null) {
				mProxyHandler.removeMessages(512);
				Message msg = Message.obtain();
				msg.what = 512;
				mProxyHandler.sendMessageDelayed(msg, 200);
			}else {
				triggerClickAvatar();
			}
		} else if (id == R.id.ibQrcode) {
			Intent intent = new Intent(mContext, QrCodeShowActivity.class);
			intent.putExtra("uid", mUid);
			mContext.startActivity(intent);
		} else if (id == R.id.ibIcon) {
			// The flag is added with "?" or "&" to fit any existing query, e.g. "p" becomes
			// "p?is_send_event=true" and "p?a=1" becomes "p?a=1&is_send_event=true".
			StringBuilder clickFilEditUrl = new StringBuilder(MeComponent.PROPERTY_MODIFY_NICKNAME_URL);
			if (clickFilEditUrl.toString().contains("?")) {
				clickFilEditUrl.append("&");
			}else{
				clickFilEditUrl.append("?");
			}
			clickFilEditUrl.append("is_send_event=true");
			AppFactory.instance().goPage(mContext, clickFilEditUrl.toString());
		}
	}

	/**
	 * Raises the app event for an avatar tap with the uid in a map; public so the owner of the
	 * proxy handler can call it.
	 */
	public void triggerClickAvatar(){
		MapScriptable map = new MapScriptable();
		// Falls back to the page uid when mUser is null, for example when no cached user exists
		// and the load task has not finished.
		map.put("uid", mUser != null ? mUser.getUid() : mUid);
		AppFactory.instance().triggerEvent(mContext, "me_onClickPersonAvatar", map);
	}

	/**
	 * Uses UserHelper's display name when a user is loaded, else the uid as text.
	 */
	private void showName() {
		if (mUser != null) {
			mTvName.setText(UserHelper.getUserDisplayName(mUser));
		} else {
			mTvName.setText(mUid + "");
		}
	}

	/**
	 * Does nothing for uid 0. The default and 80 size caches are cleared before the avatar
	 * reloads, so the new image is fetched; the larger sizes are cleared after the toast.
	 */
	public void updateAvatar() {
		if (mUid != 0) {
			HeadImageLoader.clearAvatarCache(mUid, HeadImageLoader.DEFAULT_HEAD_SIZE, CsManager.CS_FILE_SIZE.SIZE_80);
			if (mIvAvatar != null) {
				HeadImageLoader.displayAvatar(mUid, mIvAvatar);
			}
			if (mContext != null) {
				Toast.makeText(mContext, R.string.me_change_avatar_success, Toast.LENGTH_LONG).show();
			}
			HeadImageLoader.clearAvatarCache(mUid, CsManager.CS_FILE_SIZE.SIZE_160, CsManager.CS_FILE_SIZE.SIZE_240, CsManager.CS_FILE_SIZE.SIZE_320, CsManager.CS_FILE_SIZE.SIZE_640);
		}
	}


	/**
	 * Hides the item row and divider when there are no items; otherwise rebuilds the row from
	 * scratch.
	 */
	public void updateHeaderView(){
		if(mHeaderInfo == null 
				|| mHeaderInfo.getItems() == null 
				|| mHeaderInfo.getItems().size() == 0){
			mExtContainer.setVisibility(View.GONE);
			mViewDivider.setVisibility(View.GONE);
		}else{
			mExtContainer.setVisibility(View.VISIBLE);
			mViewDivider.setVisibility(View.VISIBLE);
			// Clearing first keeps a cached update followed by a server update from doubling the
			// items.
			mLlGroup.removeAllViews();

			List<PageHeaderItem> items = mHeaderInfo.getItems();
			PageHeaderItem item = items.get(0);
			// The first item decides the mode for all: an icon means image views for every item.
			boolean isImageModel = !TextUtils.isEmpty(item.getIcon());
			// Example: 3 text items get weight 1 each and take a third of the width; 5 text items,
			// or any image items, wrap their content with margins on both sides.
			boolean hasGravity = !isImageModel && items.size() <= MAX_WEIGHT_NUM;
			// One LayoutParams instance is shared by all item views.
			LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if(hasGravity){
				layoutParams.weight = 1.0f;
			}else{
				int px = getItemMarginPxValue();
				layoutParams.setMargins(px, 0, px, 0);
			}

			for(PageHeaderItem item2 : items){
				View view = null;
				if(!isImageModel){
					view = new MeTextNumberView(mContext);
					view.setLayoutParams(layoutParams);
					((MeTextNumberView)view).setValue(item2, mUrlParamValue);
					mLlGroup.addView(view);
				}else{
					view = new MeImageTextNumberView(mContext);
					view.setLayoutParams(layoutParams);
					((MeImageTextNumberView)view).setValue(item2, mUrlParamValue);
					mLlGroup.addView(view);
				}
			}
		}
	}

	/**
	 * Computes once and caches; 0 works as "not computed", so a result of 0 would be recomputed on
	 * every call.
	 */
	private int getItemMarginPxValue(){
		if(itemMarginPxValue == 0){
			itemMarginPxValue = MeUtils.convertDipToPx(mContext, ITEM_HORIZONAL_MARGIN);
			Log.e(TAG, "itemMarginPxValue=" + itemMarginPxValue);
		}
		return itemMarginPxValue;
	}
}
