/*
 * Turns each failed Retrofit call into one of the app's own exception types, chosen by the error's
 * kind and, where possible, by the response body read as an ErrorEntry. Building an instance also
 * installs a fallback RxJava error handler that only prints stack traces.
 */
package com.nd.hy.android.elearning.data.common;

import com.nd.hy.android.elearning.data.R;
import com.nd.hy.android.elearning.data.base.ErrorEntry;
import com.nd.hy.android.elearning.data.exception.BizException;
import com.nd.hy.android.elearning.data.exception.InternalServerException;
import com.nd.hy.android.elearning.data.exception.NetErrorException;
import com.nd.hy.android.elearning.data.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

	public RetrofitErrorHandler() {
		// The global RxJava handler is registered only when none is set yet, so an earlier
		// registration wins and later instances leave it in place.
		if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
			RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
				@Override
				public void handleError(Throwable e) {
					e.printStackTrace();
				}
			});
		}
	}

	@Override
	public Throwable handleError(RetrofitError err) {
		err.printStackTrace();
		Exception e;
		switch (err.getKind()) {
		case NETWORK:
			e = new NetErrorException(AppContextUtil.getContext().getResources()
					.getString(R.string.ele_str_neterror_tips1), err);
			break;
		case HTTP:
			try {
				// Only a 500 response is read as an ErrorEntry, and only a non-null entry breaks
				// out with InternalServerException. Any other status, a null entry, or a failure
				// caught below falls through to a SysException carrying the Retrofit message.
				if (err.getResponse().getStatus() == 500) {
					ErrorEntry entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
					if (entry != null) {
						e = new InternalServerException(entry.getMessage(), entry, err);
						break;
					}
				}
			}catch (Exception e1){
				e1.printStackTrace();
			}

			e = new SysException(err.getMessage());
			break;
		default:
			// Every other kind still tries to parse the body: a parsed entry gives a BizException
			// with its message, while a null or unparseable body gives a SysException with the
			// localized data-error text.
			ErrorEntry entry = null;
			try {
				entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (entry != null) {
				e = new BizException(entry.getMessage());
			} else {
				e = new SysException(AppContextUtil.getContext().getResources()
						.getString(R.string.ele_str_dataerror_tips1));
			}
		}
		return e;
	}
}
