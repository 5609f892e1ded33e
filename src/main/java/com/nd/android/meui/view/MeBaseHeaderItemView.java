/*
 * Base class for one clickable item in a page header. Every constructor runs init, which first
 * calls the subclass hook _initView and then installs a click listener. On click, that listener
 * opens the item's address through JumpHelper, passing the URL parameters given in setValue.
 * setValue stores the item and parameters and then calls updateView, so subclasses render from
 * mHeaderItem.
 */
package com.nd.android.meui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.meui.listener.LimitQuickClickListener;
import com.nd.android.meui.util.JumpHelper;
import com.nd.android.meui.util.JumpHelper.UrlParamValue;
import com.nd.android.pagesdk.bean.PageHeaderItem;

public abstract class MeBaseHeaderItemView extends LinearLayout {
	
	protected Context mContext;
	protected PageHeaderItem mHeaderItem;
	private UrlParamValue mUrlParamValue;
	
	public MeBaseHeaderItemView(Context context) {
		this(context, null);
	}
	
	public MeBaseHeaderItemView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	/**
	 * 必须有这个方法
	 */
	public MeBaseHeaderItemView(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		init(context);
	}
	
	/**
	 * _initView runs inside the superclass constructor, before any field initializers of the
	 * subclass have run.
	 */
	private void init(Context context) {
		this.mContext = context;
		_initView();
		setOnClickListener(new LimitQuickClickListener() {			
			@Override
			protected void performClick(View v) {
				// Does nothing until setValue has supplied an item with a non-empty address.
				if (mHeaderItem != null && !TextUtils.isEmpty(mHeaderItem.getAddress())) {
					JumpHelper.performHeaderJump(mContext, mHeaderItem.getAddress(), mUrlParamValue);
				}
			}
		});
		
	}
	
	/**
	 * Final, so every subclass gets the store-then-updateView order.
	 */
	public final void setValue(PageHeaderItem headerItem, UrlParamValue urlParamValue) {
		this.mHeaderItem = headerItem;
		this.mUrlParamValue = urlParamValue;
		updateView();
	}
	
	protected abstract void _initView();
	
	/**
	 * Called on every setValue; it should draw from mHeaderItem.
	 */
	protected abstract void updateView();

}
