package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/** The container's pages. */
public interface IApfPage {
    void goPage(Context context, String pageUrl);

    PageWrapper getPage(Context context, String pageUrl);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);
}
