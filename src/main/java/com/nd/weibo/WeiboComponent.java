/*
 * When the component is initialised, it binds the HTTP argument MicroBlogUrl to the component
 * property of that name, falling back to a built-in default address when the property is not set.
 */
package com.nd.weibo;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * The microblog component: where its services find the microblog server (the address that its
 * requests name as ${MicroBlogUrl}; the property MicroBlogUrl, else the product's server).
 */
public class WeiboComponent extends ComponentBase {

    @Override
    public void onInit() {
        GlobalHttpConfig.bindArgument("MicroBlogUrl", getProperty("MicroBlogUrl", "http://microblog.example/v0.1/"));
    }
}
