/*
 * Base AsyncTask that can show a modal progress dialog while the task runs. Only the constructors
 * taking a hint string or its resource id create the dialog. onPreExecute shows it, and
 * onPostExecute or onCancelled dismiss it; the other constructors run with no UI. The back key
 * cancels the task only when mIsCanCancel is set, and the key is consumed either way. Subclasses
 * share mMaxId for paging, where Long.MAX_VALUE marks a pull-to-refresh, along with fields for
 * page size, the returned exception and a message.
 */
package com.nd.android.meui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 异步任务基类
 */
public abstract class MeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**等待中提示*/
	protected String mWaitHintStr;
	
	/**最大Id*/
	protected long mMaxId;
	
	/**返回的异常*/
	protected DaoException mDaoException;
	
	/**返回值*/
	protected StringBuilder mMsg = null;
	
	/**每页最大数量*/
	protected int mPageSize = 20;
	
	/**上下文*/
	protected Context mContext;
	
	/**进度条框*/
	protected ProgressDialog mProgressDialog;
	
	/**是否可以取消*/
	protected boolean mIsCanCancel = false;
    
    /**
     * [构造函数]
     * @param context
     */
    public MeAsyncTask(Context context) {
		super();
		mContext = context;
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param maxId
	 */
	public MeAsyncTask(Context context, long maxId) {
		super();
		mContext = context;
		mMaxId = maxId;
	}

	/**
	 * [构造函数]
	 * @param context
	 * @param waitHintStr
	 */
	public MeAsyncTask(Context context, String waitHintStr) {
		super();
		mContext = context;
		mWaitHintStr = waitHintStr;
		mProgressDialog = new ProgressDialog(context);
		// The dialog is not cancelable, so default back handling cannot close it; the key listener
		// below decides instead.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_BACK: {
						if (mIsCanCancel) {
							MeAsyncTask.this.cancel(true);
							dismissProgressDialog();
						}
						// Returning true consumes back even when cancelling is disabled, so the
						// dialog stays up until the task finishes.
						return true;
					}
					case KeyEvent.KEYCODE_SEARCH:
						return true;
					default:
						return false;
				}
			}
		});
		mProgressDialog.setMessage(mWaitHintStr);
	}

	/**
	 * [构造函数]
	 * @param context
	 * @param waitHintStrResId
	 */
	public MeAsyncTask(Context context, int waitHintStrResId) {
		// Resolves the resource id first, then delegates, so the dialog is built exactly as with a
		// plain string.
		this(context, context.getString(waitHintStrResId));
	}
    
    @Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		
		dismissProgressDialog();
	}

    @Override
	protected void onCancelled(Result result) {
		super.onCancelled(result);
		
		dismissProgressDialog();
	}

    /**
     * 关闭对话框
     */
	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}
	
	/**
	 * 是否是下拉刷新
	 */
	protected boolean isPullToRefresh() {
	    // Callers pass Long.MAX_VALUE as maxId to mean loading from the top rather than continuing
	    // after a known id.
	    return mMaxId == Long.MAX_VALUE;
	}

	public static <Params, Progress, Result> void executeOnExecutor(
			AsyncTask<Params, Progress, Result> asyncTask, Params... params) {
		// Runs the task on the shared thread pool, so tasks started this way can run in parallel
		// instead of queuing on the serial executor.
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
