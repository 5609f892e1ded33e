package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Stand-in for the maker's IM module (the component com.nd.social.im), a host program that this
 * project plugs into and does not hold. It does the host's part and no more: its page "chat_list"
 * ({@link ChatListActivity}) lists the signed-in user's conversations and system notices, "chat"
 * ({@link ChatActivity}) shows a conversation through the project's message views and
 * important-message decorators, "group_list" ({@link GroupListActivity}) lists the user's groups.
 * Its other pages (contact, friend_list, org_tree, group_detail, new_msg_notify_setting) open
 * nothing.
 */
public class IMComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String name = pageUri.getPageName();
        Class<?> page = "chat_list".equals(name) ? ChatListActivity.class : "chat".equals(name) ? ChatActivity.class
                : "group_list".equals(name) ? GroupListActivity.class : null;
        return page == null ? null : new PageWrapper(page.getName(), pageUri);
    }
}
