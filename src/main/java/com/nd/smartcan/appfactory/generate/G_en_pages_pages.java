/*
 * Assembles a fixed tree of page settings and returns it from createMap; the tree keeps insertion
 * order and holds only LinkedHashMap, ArrayList and String values. createMap puts one child map
 * into the root for each of 22 keys, where each key is a page URI or "tab", and passes that child
 * to a private helper that fills it. Every helper, like createMap, walks the tree with a local
 * Stack named path whose top is the container being written. parent and parentArray are re-read
 * from the top after each push or pop, and every push is paired with a pop so the stack ends back
 * at the map that was passed in. Flags and numbers are stored as strings, and unset values are
 * empty strings.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so each createMap call builds a fresh tree and instances share no state; the only
 * contract it fulfils is IJsonMapCreator.createMap.
 */
public class G_en_pages_pages implements IJsonMapCreator{

    /**
     * The guarded block never runs because its condition is the constant false, but the class
     * literal inside it still has to compile, so ImAppFix must be resolvable whenever this class
     * is built.
     */
    public G_en_pages_pages() {
        if (false) {
            //不会执行，仅引用 ImAppFix 类
            Class imAppFixDelClass = ImAppFix.class;
            System.out.println(imAppFixDelClass);
        }
    }

    /**
     * Each block below follows the same steps: read the top, which is the root, as parent; push a
     * new map; store it under the page key; let the helper fill it; then pop. The bracketed
     * comment over each block is the template value that its helper writes, and for every key
     * except "tab" it equals the key itself. Because the root is a LinkedHashMap, iterating it
     * returns the pages in exactly this block order.
     */
    @Override
    public Map<String, Object> createMap() {
        // This stack only ever holds the root plus, for the length of one block, a single page
        // map, so its depth returns to one after every block.
        final Stack<Object> path = new Stack<Object>();
        Map<String, Object> root;
        // The capacity 22 equals the number of page entries put below; it only sizes the map and
        // does not limit it.
        root = new LinkedHashMap<String, Object>(22);
        path.push(root);

        Map<String, Object> parent;
        // ["cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab"]
        parent = (Map<String, Object>)path.peek();
        // Capacity 4 fits the four keys every helper writes into a page map: component, page_name,
        // properties and template.
        path.push(new LinkedHashMap<String, Object>(4));
        // The map stored here is the same object left on top of the stack, so the helper writes
        // straight into the entry that the root already holds; nothing is copied back afterwards.
        parent.put("tab", path.peek());
        // The tab layout page is stored under the short key "tab" rather than under its template
        // URI. The nduccomponent login page's login_success_page points at that template string.
        addMainTab((Map<String, Object>)path.peek());
        // Popping puts the root back on top. If this pop were dropped, the next block would nest
        // its page inside this page map instead of the root, and the final peek would return a
        // page map instead of the root.
        path.pop();

        // ["cmp://com.nd.sdp.uc_component/login"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        // This entry and the nduccomponent login entry further down both describe pages whose
        // page_name is "login". They stay separate because their keys differ; a put with an equal
        // key would replace the earlier map.
        parent.put("cmp://com.nd.sdp.uc_component/login", path.peek());
        addUcLoginPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.hy.e-exam/exam_preparation"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.hy.e-exam/exam_preparation", path.peek());
        addExamPreparationPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/chat_list"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        // This chat_list page is also the target of the second tab item in the tab layout, which
        // refers to it by this same URI.
        parent.put("cmp://com.nd.social.im/chat_list", path.peek());
        addChatListPage((Map<String, Object>)path.peek());
        path.pop();

        // ["local://com.nd.social.voting/index.html#/votingDetail"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("local://com.nd.social.voting/index.html#/votingDetail", path.peek());
        addVotingDetailPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/org_tree"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.social.im/org_tree", path.peek());
        addOrgTreePage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/group_detail"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.social.im/group_detail", path.peek());
        addGroupDetailPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/new_msg_notify_setting"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.social.im/new_msg_notify_setting", path.peek());
        addNewMsgNotifySettingPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/chat"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.social.im/chat", path.peek());
        addChatPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/contact"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.social.im/contact", path.peek());
        addContactPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/friend_list"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        // Two entries end in friend_list: this one under com.nd.social.im and a later one under
        // com.nd.sdp.friend. They fill separate maps because their keys differ.
        parent.put("cmp://com.nd.social.im/friend_list", path.peek());
        addFriendListPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.smartcan.appfactory.main_component/main_virtual"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        // This page shares its component namespace and name with the tab layout page but is stored
        // under its own URI key.
        parent.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", path.peek());
        addMainVirtualPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.im/group_list"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.social.im/group_list", path.peek());
        addGroupListPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.social.remindcomponent/reminder"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.social.remindcomponent/reminder", path.peek());
        addReminderPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.sdp.friend/friend_list"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.sdp.friend/friend_list", path.peek());
        addSdpFriendListPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.sdp.component.nduccomponent/forget_password"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.sdp.component.nduccomponent/forget_password", path.peek());
        addForgetPasswordPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.sdp.component.nduccomponent/account_security"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.sdp.component.nduccomponent/account_security", path.peek());
        addAccountSecurityPage((Map<String, Object>)path.peek());
        path.pop();

        // ["cmp://com.nd.sdp.component.nduccomponent/login"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("cmp://com.nd.sdp.component.nduccomponent/login", path.peek());
        addNduLoginPage((Map<String, Object>)path.peek());
        path.pop();

        // ["local://com.nd.sdp.component.h5-notice/index.html#!/feedBack"]
        parent = (Map<String, Object>)path.peek();
        // The four h5-notice entries from here on differ only in the fragment after index.html#!/.
        // Each of their helpers writes the same single noticeid property.
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", path.peek());
        addFeedBackPage((Map<String, Object>)path.peek());
        path.pop();

        // ["local://com.nd.sdp.component.h5-notice/index.html#!/postNotice"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", path.peek());
        addPostNoticePage((Map<String, Object>)path.peek());
        path.pop();

        // ["local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", path.peek());
        addReceivedDetailPage((Map<String, Object>)path.peek());
        path.pop();

        // ["local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail"]
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(4));
        parent.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", path.peek());
        addSendedDetailPage((Map<String, Object>)path.peek());
        path.pop();

        // Every block popped what it pushed, so the top is the root again and the whole tree is
        // returned. If pops outnumbered pushes, this peek would throw EmptyStackException instead.
        parent = (Map<String, Object>)path.peek();
        return parent;
    }

    /**
     * Fills the tab layout page with a component pair, a page_name, and a properties map. The
     * properties map holds an ordered items list of four tab entries and six tabbar keys, and
     * template is written last. Component is written before properties here, so the page map
     * iterates as component, page_name, properties, template.
     */
    private void addMainTab(Map<String, Object> root) {
        // This is a separate stack from the one in createMap. It starts with the page map that was
        // passed in and must end with only that map on it.
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        ArrayList<Object> parentArray;
        // root is the map that createMap has just stored. A null root would make the first put
        // throw NullPointerException.
        parent = (Map<String, Object>)path.peek();
        //component room
        path.push(new LinkedHashMap<String, Object>(2));
        // The component map is pushed, filled with name and namespace, and popped at once, so
        // page_name lands back in the page map.
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("name", "main_component");
        parent.put("namespace", "com.nd.smartcan.appfactory");
        path.pop();

        // This re-read is needed after the pop, because parent still points at the component map.
        // Without it, page_name would be written into component instead of the page map.
        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "main");

        //properties room
        path.push(new LinkedHashMap<String, Object>(7));
        // Capacity 7 fits the items list plus the six tabbar keys written after it.
        parent.put("properties", path.peek());

        //tab room
        parent = (Map<String, Object>)path.peek();
        // The list keeps insertion order, so a reader of items sees the tabs in the order added
        // below: forcestudy, chat_list, the react news page, then me.
        path.push(new ArrayList<Object>(4));
        parent.put("items", path.peek());

        //tab-item room
        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(8));
        // Each tab item is appended to the list before it is filled. This works because the list
        // holds the same map object that stays on top and receives the puts below.
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        // _not_switch_tab, text and hidden are empty strings on every item. image and
        // image_selected name one pair of image files per item.
        parent.put("_not_switch_tab", "");
        parent.put("_stick", "false");
        parent.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
        parent.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
        parent.put("page", "cmp://com.nd.hy.elearning/forcestudy");
            //param room
            path.push(new LinkedHashMap<String, Object>(0));
            // The param map has capacity 0 and nothing is ever put into it, so it is stored as an
            // empty map under param.
            parent.put("param", path.peek());

            parent = (Map<String, Object>)path.peek();
            path.pop();
        // Just before this line, parent pointed at the param map, which was then popped without
        // any writes. This re-read is what sends text and hidden to the tab item rather than into
        // param.
        parent = (Map<String, Object>)path.peek();
        parent.put("text", "");
        parent.put("hidden", "");
        // Popping the tab item leaves the items list on top, and the next block casts that top to
        // ArrayList. A missing pop here would leave a map on top, and that cast would throw
        // ClassCastException.
        path.pop();

        //tab-item room
        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(8));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("_not_switch_tab", "");
        parent.put("_stick", "false");
        parent.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        parent.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        // This URI matches the key of the chat_list entry that createMap builds, so the tab and
        // that entry describe the same page.
        parent.put("page", "cmp://com.nd.social.im/chat_list");
            //param room
            path.push(new LinkedHashMap<String, Object>(0));
            parent.put("param", path.peek());

            parent = (Map<String, Object>)path.peek();
            path.pop();
        parent = (Map<String, Object>)path.peek();
        parent.put("text", "");
        parent.put("hidden", "");
        path.pop();

        //tab-item room
        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(8));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("_not_switch_tab", "");
        parent.put("_stick", "false");
        parent.put("image", "main_pageid_tab_4e64086f_2_image.png");
        parent.put("image_selected", "main_pageid_tab_4e64086f_2_image_selected.png");
        parent.put("page", "react://com.nd.sdp.component.rnnews/newsHomePage");
            //param room
            path.push(new LinkedHashMap<String, Object>(0));
            parent.put("param", path.peek());

            parent = (Map<String, Object>)path.peek();
            path.pop();
        parent = (Map<String, Object>)path.peek();
        parent.put("text", "");
        parent.put("hidden", "");
        path.pop();

        //tab-item room
        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(8));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("_not_switch_tab", "");
        // _stick is an empty string on this last item, where the first three items carry "false".
        parent.put("_stick", "");
        parent.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
        parent.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        parent.put("page", "cmp://com.nd.pbl.pblcomponent/me");
            //param room
            path.push(new LinkedHashMap<String, Object>(0));
            parent.put("param", path.peek());

            parent = (Map<String, Object>)path.peek();
            path.pop();
        parent = (Map<String, Object>)path.peek();
        parent.put("text", "");
        parent.put("hidden", "");
        path.pop();
        //tab room
        parentArray = (ArrayList<Object>)path.peek();
        // Popping the list brings back the properties map, where the tabbar keys are written next.
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // page_display holds a display label. The five tabbar color and background keys after it
        // are all empty strings.
        parent.put("page_display", "Tab布局");
        parent.put("tabbar_background_image_ios", "");
        parent.put("tabbar_item_selected_text_color", "");
        parent.put("tabbar_background_color", "");
        parent.put("tabbar_background_image_android", "");
        parent.put("tabbar_item_text_color", "");
        //properties room
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // With properties popped, the top is the page map again. template is written last and
        // matches the string shown over the tab block in createMap, not the key "tab".
        parent.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
    }

    /**
     * Fills the uc_component login page with 49 string properties, writing component first and
     * template last.
     */
    private void addUcLoginPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //component room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("name", "uc_component");
        parent.put("namespace", "com.nd.sdp");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "login");

        //properties room
        path.push(new LinkedHashMap<String, Object>(49));
        // Capacity 49 is the number of keys put below. It is only a sizing hint, so adding a key
        // does not fail.
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("account_hint", "");
        parent.put("auto_login", "");
        parent.put("customer_service_phone", "");
        parent.put("login_success_page", "");
        // logo names an image file. The other values are "true"/"false" flags, numeric strings
        // such as "0", mode lists, or empty strings.
        parent.put("logo", "login_72efe7aa_logo.png");
        parent.put("on_account_register_button_click", "");
        parent.put("on_reset_password_button_click", "");
        parent.put("open_forget_password", "true");
        parent.put("open_need_complete_userinfo", "");
        parent.put("open_register_account", "true");
        parent.put("open_third_login", "false");
        parent.put("open_third_login_text", "false");
        parent.put("password", "");
        parent.put("psw_hint", "");
        parent.put("show_password_switch", "");
        parent.put("user_name", "");
        parent.put("uc_is_landscape", "");
        parent.put("take_over_login_url_android", "");
        parent.put("take_over_app_key_android", "");
        parent.put("take_over_app_secret_android", "");
        parent.put("login_uri", "");
        parent.put("password_level", "0");
        parent.put("open_register_account_by_email", "false");
        parent.put("take_over_login_url_ios", "");
        parent.put("take_over_app_key_ios", "");
        parent.put("take_over_app_secret_ios", "");
        // email_suffix_list is one comma-separated string of 24 domains, each starting with @. The
        // nduccomponent login page stores the identical string.
        parent.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        parent.put("open_third_bind", "false");
        parent.put("open_guide_login", "false");
        parent.put("register_success_page", "");
        parent.put("open_sms_login", "");
        parent.put("open_change_user", "");
        parent.put("third_login_bind_mobile_can_ignore", "");
        parent.put("bind_mobile_prompt", "");
        parent.put("third_login_bind_mobile", "");
        parent.put("bind_mobile_prompt_interval", "");
        parent.put("show_wechat_jayme_migration", "false");
        parent.put("redirect_to_third_login", "");
        parent.put("open_user_filter", "false");
        parent.put("uc_login_scene", "0");
        parent.put("open_internationalization", "false");
        parent.put("org_bind_person_account", "false");
        // login_mode joins several modes with "||", here sms_login, mobile_or_email_login and
        // org_login in that order. The nduccomponent login page lists the same three modes with
        // org_login first.
        parent.put("login_mode", "sms_login||mobile_or_email_login||org_login");
        parent.put("only_apply_for_default_org", "false");
        parent.put("business_type", "0");
        parent.put("bind_person_account_mode", "mobile");
        parent.put("person_account_bind", "mobile");
        parent.put("third_automatically_generate_person_account", "false");
        parent.put("agreement_success_page", "");
        //properties room
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // Because properties was popped just above, this put reaches the page map rather than the
        // properties map.
        parent.put("template", "cmp://com.nd.sdp.uc_component/login");
    }

    /**
     * Fills the e-exam exam_preparation page. Its two properties hold numbers as strings ("10" and
     * "2"), so a reader has to parse them.
     */
    private void addExamPreparationPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //component room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("name", "e-exam");
        parent.put("namespace", "com.nd.hy");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "exam_preparation");

        //properties room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("interval_time", "10");
        parent.put("interval_subjects", "2");
        //properties room
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
    }

    /**
     * Fills the im chat_list page with eleven properties: eight flag strings, an ordered
     * im_nav_menu_sort list, and two empty strings.
     */
    private void addChatListPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        ArrayList<Object> parentArray;
        parent = (Map<String, Object>)path.peek();
        //component room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("name", "im");
        parent.put("namespace", "com.nd.social");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "chat_list");

        //properties room
        path.push(new LinkedHashMap<String, Object>(11));
        // Capacity 11 fits the eight flags, the menu list and the two keys written after that
        // list.
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_recent_more_icon", "");
        parent.put("im_contact_click", "");
        parent.put("im_community_enabled", "false");
        parent.put("im_recent_more_menu_visible", "true");
        parent.put("im_recent_all_readed_visible", "true");
        parent.put("im_aide_visable", "false");
        parent.put("im_show_contact_tab", "true");
        parent.put("im_chatlist_top_btn_visible", "true");
        path.push(new ArrayList<Object>(6));
        // im_nav_menu_sort is a list of six single-key maps, each holding one im_nav_menu_item.
        // Their order is the order added: friend, group, official, aide, qrcode, feedback.
        parent.put("im_nav_menu_sort", path.peek());

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        // Every element follows the same steps: read the list from the top, push a map, append it,
        // fill it, and pop. After each pop the list is back on top for the next element.
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_nav_menu_item", "friend");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_nav_menu_item", "group");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_nav_menu_item", "official");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_nav_menu_item", "aide");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_nav_menu_item", "qrcode");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_nav_menu_item", "feedback");
        path.pop();
        // Popping the list brings back the properties map, which the following cast to Map relies
        // on.
        parentArray = (ArrayList<Object>)path.peek();
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // These two keys are put after the list, so they follow im_nav_menu_sort when the
        // properties map is iterated.
        parent.put("im_psp_assistant", "");
        parent.put("im_auto_stick", "");
        //properties room
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/chat_list");
    }

    private void addVotingDetailPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //component room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("name", "voting");
        parent.put("namespace", "com.nd.social");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "index.html#/votingDetail");

        //properties room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("activityId", "");
        parent.put("isDirect", "");
        //properties room
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
    }

    /**
     * Fills the im org_tree page with ten properties, each "true" or "false", writing component
     * first.
     */
    private void addOrgTreePage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //component room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("name", "im");
        parent.put("namespace", "com.nd.social");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "org_tree");

        //properties room
        path.push(new LinkedHashMap<String, Object>(10));
        // Capacity 10 equals the number of flags put below.
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_support_vorg", "true");
        parent.put("im_orgtree_visable", "false");
        parent.put("im_search_orgtree", "true");
        parent.put("im_org_user_cell_click_support_config", "false");
        parent.put("im_show_org_root_users", "true");
        parent.put("im_org_code_visable", "true");
        parent.put("im_org_user_name_need_real_name", "true");
        parent.put("im_orgtree_vorg_merge", "false");
        parent.put("im_org_increment_enable", "false");
        parent.put("im_org_node_show_count_config", "true");
        //properties room
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/org_tree");
    }

    /**
     * Fills the im group_detail page with ten properties. They are flag strings plus empty strings
     * for the group space URL, the join type and the invitation template.
     */
    private void addGroupDetailPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //component room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("name", "im");
        parent.put("namespace", "com.nd.social");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "group_detail");

        //properties room
        path.push(new LinkedHashMap<String, Object>(10));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_group_space_url", "");
        parent.put("im_entry_group_pay_enable", "false");
        parent.put("im_support_burn_message_group", "false");
        parent.put("im_group_member_list_cell_click_enable", "true");
        parent.put("use_advanced_group_verification", "false");
        parent.put("im_course_group_enabled", "false");
        parent.put("im_group_join_type", "");
        parent.put("im_group_invitation_template", "");
        parent.put("im_support_search_group", "true");
        parent.put("im_support_create_group", "true");
        //properties room
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/group_detail");
    }

    /**
     * Fills new_msg_notify_setting in the order that this and all later helpers use: properties
     * first, then component, page_name and template. The page map therefore iterates as
     * properties, component, page_name, template, and the component map stores namespace before
     * name.
     */
    private void addNewMsgNotifySettingPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_message_vibrate_remind", "false");
        // Both notification flags are "false".
        parent.put("im_message_voice_remind", "false");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        // Once properties is popped, the page map is on top again. The component map is then
        // pushed, filled and popped the same way.
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.social");
        parent.put("name", "im");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // page_name goes into the page map because the component map was popped just before.
        parent.put("page_name", "new_msg_notify_setting");

        // The top has not changed since the previous read, so parent is the same page map again.
        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
    }

    /**
     * Fills the im chat page, whose properties mix flag strings with four lists. One list is
     * empty, and the other three each hold one single-key map whose value is an empty string.
     */
    private void addChatPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        ArrayList<Object> parentArray;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(10));
        // Capacity 10 fits the six flags plus the four lists written below.
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_support_burn_message", "false");
        parent.put("im_flash_chat_enable", "false");
        parent.put("im_chat_input_spell_check_default", "true");
        // im_reward_property is pushed with capacity 0 and popped at once. Its value is therefore
        // an empty list, not a missing key.
        path.push(new ArrayList<Object>(0));
        parent.put("im_reward_property", path.peek());

        parentArray = (ArrayList<Object>)path.peek();
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("im_receipt_chat_enable", "true");
        parent.put("im_visible_add_or_remove_friend_btn", "true");
        path.push(new ArrayList<Object>(1));
        // Each of this and the next two lists gets exactly one map. The steps are: push the list,
        // push and append the map, give its single key an empty string, and pop twice to return to
        // properties.
        parent.put("im_no_disturb_property", path.peek());

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_no_disturb_property_unable_item", "");
        path.pop();
        // The second pop removes the list and returns to the properties map for the next key.
        parentArray = (ArrayList<Object>)path.peek();
        path.pop();

        parent = (Map<String, Object>)path.peek();
        path.push(new ArrayList<Object>(1));
        parent.put("im_top_property", path.peek());

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_top_property_unable_item", "");
        path.pop();
        parentArray = (ArrayList<Object>)path.peek();
        path.pop();

        parent = (Map<String, Object>)path.peek();
        path.push(new ArrayList<Object>(1));
        parent.put("im_unread_count_in_point_property", path.peek());

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_unread_count_in_point_property_item", "");
        path.pop();
        parentArray = (ArrayList<Object>)path.peek();
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // This flag is put after the three one-element lists, so it comes last when the properties
        // map is iterated.
        parent.put("im_chat_history_search_enable", "true");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        // The component map is pushed while the page map is on top, which makes it a sibling of
        // properties.
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.social");
        parent.put("name", "im");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "chat");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/chat");
    }

    /**
     * Fills the im contact page. Its only property is im_address_nav_sort, a list of four
     * single-key maps naming friend, group, org and official in that order.
     */
    private void addContactPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        ArrayList<Object> parentArray;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        // Capacity 1, because the properties map receives just the list.
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        path.push(new ArrayList<Object>(4));
        parent.put("im_address_nav_sort", path.peek());

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_address_nav_item", "friend");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_address_nav_item", "group");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_address_nav_item", "org");
        path.pop();

        parentArray = (ArrayList<Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(1));
        parentArray.add(path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_address_nav_item", "official");
        path.pop();
        // Two pops run back to back: the first leaves the list and the second leaves properties.
        // That puts the page map back on top before component is added.
        parentArray = (ArrayList<Object>)path.peek();
        path.pop();
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.social");
        parent.put("name", "im");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "contact");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/contact");
    }

    /**
     * Fills the im friend_list page with three properties: two flag strings and an empty
     * im_add_friend_page.
     */
    private void addFriendListPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(3));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_close_friend", "false");
        parent.put("im_friend_display_follow", "true");
        parent.put("im_add_friend_page", "");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.social");
        parent.put("name", "im");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "friend_list");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/friend_list");
    }

    /**
     * Fills the main_virtual page, which uses the same namespace and name as the tab layout page
     * and has a single empty image property.
     */
    private void addMainVirtualPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("image", "");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.smartcan.appfactory");
        parent.put("name", "main_component");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "main_virtual");

        parent = (Map<String, Object>)path.peek();
        // Namespace com.nd.smartcan.appfactory, name main_component and page_name main_virtual
        // give this template.
        parent.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
    }

    /**
     * Fills the im group_list page, whose only property is menu, an empty list.
     */
    private void addGroupListPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        ArrayList<Object> parentArray;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        path.push(new ArrayList<Object>(0));
        // The menu list has capacity 0 and is pushed and popped without writes, so the stored
        // value is an empty list.
        parent.put("menu", path.peek());

        parentArray = (ArrayList<Object>)path.peek();
        path.pop();
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.social");
        parent.put("name", "im");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "group_list");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.im/group_list");
    }

    /**
     * Fills the remindcomponent reminder page with one flag, im_group_notice_notify_no_disturb set
     * to "true".
     */
    private void addReminderPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_group_notice_notify_no_disturb", "true");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.social");
        parent.put("name", "remindcomponent");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "reminder");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.social.remindcomponent/reminder");
    }

    /**
     * Fills the friend_list page under com.nd.sdp.friend. It has the same three property keys and
     * values as the im friend_list page, but puts im_add_friend_page second, which only changes
     * iteration order.
     */
    private void addSdpFriendListPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(3));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("im_close_friend", "false");
        parent.put("im_add_friend_page", "");
        parent.put("im_friend_display_follow", "true");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp");
        parent.put("name", "friend");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "friend_list");

        parent = (Map<String, Object>)path.peek();
        // Because the namespace here is com.nd.sdp and the name is friend, this template differs
        // from the im friend_list template even though page_name is the same.
        parent.put("template", "cmp://com.nd.sdp.friend/friend_list");
    }

    /**
     * Fills the nduccomponent forget_password page, leaving hotline empty and setting
     * find_org_account_password_mode to "org_user_code".
     */
    private void addForgetPasswordPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("hotline", "");
        parent.put("find_org_account_password_mode", "org_user_code");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp.component");
        parent.put("name", "nduccomponent");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "forget_password");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.sdp.component.nduccomponent/forget_password");
    }

    /**
     * Fills the nduccomponent account_security page with three flags, all set to "false".
     */
    private void addAccountSecurityPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(3));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("login_records", "false");
        parent.put("third_bind", "false");
        parent.put("login_devices", "false");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp.component");
        parent.put("name", "nduccomponent");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "account_security");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.sdp.component.nduccomponent/account_security");
    }

    /**
     * Fills the nduccomponent login page with nineteen properties. Two of them are page URIs:
     * agreement_success_page, and login_success_page, which names the tab layout template that
     * createMap stores under the key "tab".
     */
    private void addNduLoginPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(19));
        // Capacity 19 equals the number of keys put below.
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("person_account_bind", "mobile");
        parent.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        parent.put("agreement_success_page", "cmp://com.nd.pbl.startup-alert-component/startup");
        parent.put("bind_org_account_mode", "org_user_code");
        parent.put("only_org_code", "ZWJY");
        parent.put("org_bind_person_account", "true");
        // These are the same three login modes as on the uc_component login page, joined with
        // "||", but with org_login first.
        parent.put("login_mode", "org_login||sms_login||mobile_or_email_login");
        parent.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        parent.put("only_apply_for_default_org", "false");
        parent.put("bind_person_account_mode", "mobile");
        parent.put("third_automatically_generate_person_account", "false");
        parent.put("minor_account_mandatory_binding_guardianship", "false");
        parent.put("auto_switch_org_account_tip", "true");
        parent.put("switch_org_account_mode", "1");
        parent.put("force_org_account_before_login", "true");
        // adding_org_account_mode likewise joins two options with "||". switch_org_account_mode
        // above is a number stored as the string "1".
        parent.put("adding_org_account_mode", "with_org_account||without_org_account");
        parent.put("login_uri", "");
        parent.put("allowed_join_node", "false");
        parent.put("real_name_auth", "true");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp.component");
        parent.put("name", "nduccomponent");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "login");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "cmp://com.nd.sdp.component.nduccomponent/login");
    }

    /**
     * Fills the h5-notice feedBack page. This helper and the next three write the same structure
     * and differ only in page_name and template.
     */
    private void addFeedBackPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        // noticeid is the only property and is left as an empty string.
        parent.put("noticeid", "");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp.component");
        parent.put("name", "h5-notice");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "index.html#!/feedBack");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
    }

    /**
     * Fills the h5-notice postNotice page with the same single empty noticeid property as the
     * feedBack page.
     */
    private void addPostNoticePage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("noticeid", "");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp.component");
        parent.put("name", "h5-notice");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // Only this page_name and the template below set this page apart from the other h5-notice
        // pages.
        parent.put("page_name", "index.html#!/postNotice");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
    }

    /**
     * Fills the h5-notice receivedDetail page with one empty noticeid property, with properties
     * written before component.
     */
    private void addReceivedDetailPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("noticeid", "");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp.component");
        parent.put("name", "h5-notice");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        parent.put("page_name", "index.html#!/receivedDetail");

        parent = (Map<String, Object>)path.peek();
        // The template equals the key createMap used, so a lookup by this URI finds this map.
        parent.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
    }

    /**
     * Fills the h5-notice sendedDetail page, the last of the four pages that share this layout.
     */
    private void addSendedDetailPage(Map<String, Object> root) {
        final Stack<Object> path = new Stack<Object>();
        path.push(root);
        Map<String, Object> parent;
        parent = (Map<String, Object>)path.peek();
        //properties room
        path.push(new LinkedHashMap<String, Object>(1));
        parent.put("properties", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("noticeid", "");
        //properties room
        path.pop();
        //component room, 1
        parent = (Map<String, Object>)path.peek();
        path.push(new LinkedHashMap<String, Object>(2));
        parent.put("component", path.peek());

        parent = (Map<String, Object>)path.peek();
        parent.put("namespace", "com.nd.sdp.component");
        parent.put("name", "h5-notice");
        path.pop();

        parent = (Map<String, Object>)path.peek();
        // The component map was popped just above, so page_name lands in the page map next to
        // properties and component.
        parent.put("page_name", "index.html#!/sendedDetail");

        parent = (Map<String, Object>)path.peek();
        parent.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
    }
}
