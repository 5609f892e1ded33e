/*
 * First step of password recovery, where the user types a mobile number. The Next button follows
 * the text watcher, which enables it only while the input holds exactly 11 characters. Pressing
 * Next hides the soft keyboard and starts UcFindPasswordActivity with the number under
 * "intent_mobile". The title bar callback closes the screen, and onDestroy hides the keyboard and
 * clears the view fields.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.utils.UcActivityTitle;
import com.nd.sdp.uc.utils.UcComponentUtils;

public class UcFindPWStepOneActivity extends FragmentActivity
		 {

	public static final String INTENT_MOBILE = "intent_mobile";
	private UcActivityTitle mTitle;
	private InputMobileView mInputMobile;
	private Button mBtnNext;
	private String PAGE_NAME =this.getClass().getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.uc_component_activity_find_pw1);
		// initComponent must run first, because initEvent attaches listeners to the views it
		// finds.
		initComponent();
		initEvent();
		// Focus starts on the number input so the user can type at once.
		mInputMobile.requestFocus();
        UcComponentUtils.useDataAnalytics(this);
	}
    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }

    /** {@inheritDoc} */
    @Override
    public void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }
	private void initEvent() {
		mTitle.setTitleBtnCallback(mTitleBtnCallback);
		mInputMobile.setTextWatcher(mMobileWatch);
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // 隐藏输入法
				if(getCurrentFocus() != null) {
				    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
	                        getCurrentFocus().getWindowToken(), 0);
	            }
				Intent intent =new Intent(UcFindPWStepOneActivity.this,UcFindPasswordActivity.class);
				// The literal key has the same text as INTENT_MOBILE.
				intent.putExtra("intent_mobile", mInputMobile.getMobilePhone());
				startActivity(intent);
			}
		});
	}

    private void initComponent() {
		mTitle = (UcActivityTitle) findViewById(R.id.common_title);
		mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
		mInputMobile.setHint(R.string.uc_component_mobile);
		mInputMobile.showClearButton();
		mBtnNext = (Button) findViewById(R.id.btn_next);
	}

	private TextWatcher mMobileWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			boolean enable = false;
			// Only the length is checked, not the characters: 10 or 12 characters disable the
			// button, and any 11 characters enable it.
			if (s.length() == 11) {
				enable = true;
			}
			// Guarded because onDestroy sets mBtnNext to null.
			if (mBtnNext != null) {
				mBtnNext.setEnabled(enable);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};

	protected UcActivityTitle.TitleBtnCallback mTitleBtnCallback = new UcActivityTitle.TitleBtnCallback() {
		@Override
		public void onBtnClick(int clickType) {

			// Only click type 257 is handled; the keyboard is hidden before finishing, and every
			// other type is ignored.
			if (257 == clickType) {
                // 隐藏输入法
			    if(getCurrentFocus() != null) {
	                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
	                        getCurrentFocus().getWindowToken(), 0);
	            }
				finish();
			}

		}
	};

	 @Override
    protected void onDestroy() {
        // The keyboard is hidden before the views are released so it does not stay open over the
        // next screen.
        try { 
         // 隐藏输入法 
            if(getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
            }
            mTitle = null;
            mInputMobile = null;
            mBtnNext = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
	
}
