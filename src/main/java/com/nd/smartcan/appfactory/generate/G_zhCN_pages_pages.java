/*
 * Builds a fresh tree of LinkedHashMaps and ArrayLists on each call, holding page configuration
 * keyed by page URI, and returns it through the IJsonMapCreator interface. createMap creates the
 * root map. For each of 22 keys it creates an empty page map, links it into the root, and hands it
 * to one private fill method. That method adds the page's component, page_name, properties and
 * template entries. Every builder walks the tree with a local Stack: push a child container, link
 * it into the container below, fill it, then pop it so peek returns the parent. No fields are
 * shared, so calls do not affect each other.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Holds no state. Every leaf value stored anywhere in the tree is a String, never a Boolean,
 * number or null; nested values are only maps or lists.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {
    /**
     * Constructing the object does no work beyond the guarded statement below; the configuration
     * tree is built only when createMap is called.
     */
    public G_zhCN_pages_pages() {
        //  保留对 ImAppFix 的类引用
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        // Local to this call. After the first push it holds the root at the bottom and at most one
        // page map above it.
        Stack<Object> stack = new Stack<Object>();
        Map<String, Object> temp;
        // Initial capacity 22 equals the number of page keys added below. LinkedHashMap keeps
        // insertion order, so iteration yields "tab" first and the sendedDetail notice page last.
        Map<String, Object> _root_ = new LinkedHashMap<String, Object>(22);stack.push(_root_);
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("tab",(Map)stack.peek());
        // The argument is the same map object just put under "tab", so entries added inside
        // fillMainTab are visible through the root.
        fillMainTab((Map<String, Object>)stack.peek());
        // Pops the page map so the root is on top again before the next key is added.
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        // Two login pages are configured: this uc_component one and the nduccomponent one further
        // down. They are separate keys with separate property maps, built by fillUcLogin and
        // fillNducLogin.
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.sdp.uc_component/login",(Map)stack.peek());
        fillUcLogin((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.hy.e-exam/exam_preparation",(Map)stack.peek());
        fillExamPreparation((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/chat_list",(Map)stack.peek());
        fillChatList((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("local://com.nd.social.voting/index.html#/votingDetail",(Map)stack.peek());
        fillVotingDetail((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/org_tree",(Map)stack.peek());
        fillOrgTree((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/group_detail",(Map)stack.peek());
        fillGroupDetail((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/new_msg_notify_setting",(Map)stack.peek());
        fillNewMsgNotifySetting((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/chat",(Map)stack.peek());
        fillChat((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/contact",(Map)stack.peek());
        fillContact((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/friend_list",(Map)stack.peek());
        fillFriendList((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual",(Map)stack.peek());
        fillMainVirtual((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.im/group_list",(Map)stack.peek());
        fillGroupList((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.social.remindcomponent/reminder",(Map)stack.peek());
        fillReminder((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        // A second friend_list page under another component path. Its key differs from the im
        // friend_list key only before the slash, so both entries coexist in the root.
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.sdp.friend/friend_list",(Map)stack.peek());
        fillSdpFriendList((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.sdp.component.nduccomponent/forget_password",(Map)stack.peek());
        fillForgetPassword((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.sdp.component.nduccomponent/account_security",(Map)stack.peek());
        fillAccountSecurity((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("cmp://com.nd.sdp.component.nduccomponent/login",(Map)stack.peek());
        fillNducLogin((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        // The four h5-notice keys share one prefix and differ only in the fragment after "#!/".
        // Each has its own fill method that writes identical properties.
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack",(Map)stack.peek());
        fillFeedBack((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice",(Map)stack.peek());
        fillPostNotice((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail",(Map)stack.peek());
        fillReceivedDetail((Map<String, Object>)stack.peek());
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));temp.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail",(Map)stack.peek());
        fillSendedDetail((Map<String, Object>)stack.peek());
        // The last pop leaves only the root on the stack.
        stack.pop();
        // Peeking gives the same object as _root_ here because every push above was matched by a
        // pop.
        temp = (Map<String, Object>)stack.peek();
        return temp;
    }

    /**
     * Fills the tab page. It writes a component map naming main_component, page_name "main", and a
     * properties map. The properties hold an "items" list of four tab entries in display order, a
     * page_display label and five tabbar styling keys set to empty strings. The template comes
     * last. The caller's map is pushed first so every peek after a pop returns to a known parent;
     * the method ends with only that map on its local stack.
     */
    private void fillMainTab(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;
        ArrayList<Object> list;

        temp = (Map<String, Object>)stack.peek();
        // Capacity 2 matches the two entries, name and namespace, written next. The component map
        // is pushed, linked and made current in one line.
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("name","main_component");
        temp.put("namespace","com.nd.smartcan.appfactory");
        stack.pop();
        // temp still points at the just-popped component map. Without this re-peek, page_name
        // would be written into component instead of the page map.
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","main");
        // Capacity 7 covers "items" plus page_display and the five tabbar keys added after the
        // list is closed.
        stack.push(new LinkedHashMap<String, Object>(7));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        // The items list sits on the stack above the properties map, so each tab item below is
        // appended through list rather than put into a map.
        stack.push(new ArrayList<Object>(4));temp.put("items",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(8));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("_not_switch_tab","");
        temp.put("_stick","false");
        temp.put("image","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
        temp.put("image_selected","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
        temp.put("page","cmp://com.nd.hy.elearning/forcestudy");
        // param is an empty map (capacity 0) that is pushed and popped at once. Each item
        // therefore carries an empty param map rather than lacking the key.
        stack.push(new LinkedHashMap<String, Object>(0));temp.put("param",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        stack.pop();
        // After popping param, the item map is on top again, so text and hidden go into the item,
        // not into param.
        temp = (Map<String, Object>)stack.peek();
        temp.put("text","学习");
        temp.put("hidden","");
        // Popping the item exposes the list, and list is re-read so the next item is appended to
        // the same items list.
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(8));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("_not_switch_tab","");
        temp.put("_stick","false");
        temp.put("image","main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        temp.put("image_selected","main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        temp.put("page","cmp://com.nd.social.im/chat_list");
        stack.push(new LinkedHashMap<String, Object>(0));temp.put("param",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("text","互动");
        temp.put("hidden","");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(8));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("_not_switch_tab","");
        temp.put("_stick","false");
        temp.put("image","main_pageid_tab_4e64086f_2_image.png");
        temp.put("image_selected","main_pageid_tab_4e64086f_2_image_selected.png");
        temp.put("page","react://com.nd.sdp.component.rnnews/newsHomePage");
        stack.push(new LinkedHashMap<String, Object>(0));temp.put("param",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("text","新闻");
        temp.put("hidden","");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(8));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("_not_switch_tab","");
        // The fourth item stores _stick as an empty string, where the first three store "false".
        temp.put("_stick","");
        temp.put("image","main_pageid_tab_4e64086f_d254a6be_me_image.png");
        temp.put("image_selected","main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        temp.put("page","cmp://com.nd.pbl.pblcomponent/me");
        stack.push(new LinkedHashMap<String, Object>(0));temp.put("param",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("text","我的");
        temp.put("hidden","");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        // After the fourth item is popped, the list is popped too, leaving the properties map on
        // top for page_display and the tabbar keys.
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_display","Tab布局");
        temp.put("tabbar_background_image_ios","");
        temp.put("tabbar_item_selected_text_color","");
        temp.put("tabbar_background_color","");
        temp.put("tabbar_background_image_android","");
        temp.put("tabbar_item_text_color","");

        // Pops properties so the page map is on top for the template entry.
        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        temp.put("template","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

    }

    /**
     * Fills the uc_component login page. It writes component and page_name first, then a flat
     * properties map of 49 string entries, then the template. No list or nested map appears inside
     * properties, so the local stack never holds more than two maps.
     */
    private void fillUcLogin(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("name","uc_component");
        temp.put("namespace","com.nd.sdp");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","login");
        // Capacity 49 equals the number of puts before the pop. Adding keys beyond it still works,
        // because the map resizes as needed.
        stack.push(new LinkedHashMap<String, Object>(49));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("account_hint","请输入帐号");
        temp.put("auto_login","");
        temp.put("customer_service_phone","");
        temp.put("login_success_page","");
        temp.put("logo","login_72efe7aa_logo.png");
        temp.put("on_account_register_button_click","");
        temp.put("on_reset_password_button_click","");
        temp.put("open_forget_password","true");
        temp.put("open_need_complete_userinfo","");
        temp.put("open_register_account","true");
        temp.put("open_third_login","false");
        temp.put("open_third_login_text","false");
        temp.put("password","");
        temp.put("psw_hint","请输入密码");
        temp.put("show_password_switch","");
        temp.put("user_name","");
        temp.put("uc_is_landscape","");
        temp.put("take_over_login_url_android","");
        temp.put("take_over_app_key_android","");
        temp.put("take_over_app_secret_android","");
        temp.put("login_uri","");
        // Numeric-looking settings such as password_level, uc_login_scene and business_type are
        // stored as the string "0", not as integers; anything reading them as numbers has to parse
        // the string.
        temp.put("password_level","0");
        temp.put("open_register_account_by_email","false");
        temp.put("take_over_login_url_ios","");
        temp.put("take_over_app_key_ios","");
        temp.put("take_over_app_secret_ios","");
        // A single comma-separated string of 24 entries, each starting with '@'. fillNducLogin
        // stores the identical string under the same key, and the two are written independently.
        temp.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        temp.put("open_third_bind","false");
        temp.put("open_guide_login","false");
        temp.put("register_success_page","");
        temp.put("open_sms_login","");
        temp.put("open_change_user","");
        temp.put("third_login_bind_mobile_can_ignore","");
        temp.put("bind_mobile_prompt","");
        temp.put("third_login_bind_mobile","");
        temp.put("bind_mobile_prompt_interval","");
        temp.put("show_wechat_jayme_migration","false");
        temp.put("redirect_to_third_login","");
        temp.put("open_user_filter","false");
        temp.put("uc_login_scene","0");
        temp.put("open_internationalization","false");
        temp.put("org_bind_person_account","false");
        // Three modes joined by "||" in the order sms_login, mobile_or_email_login, org_login.
        // fillNducLogin stores the same three tokens in a different order.
        temp.put("login_mode","sms_login||mobile_or_email_login||org_login");
        temp.put("only_apply_for_default_org","false");
        temp.put("business_type","0");
        temp.put("bind_person_account_mode","mobile");
        temp.put("person_account_bind","mobile");
        temp.put("third_automatically_generate_person_account","false");
        temp.put("agreement_success_page","");

        // Returns the page map to the top of the stack for the template entry.
        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        temp.put("template","cmp://com.nd.sdp.uc_component/login");

    }

    /**
     * Fills the e-exam exam_preparation page with two properties. Their values, "10" and "2", stay
     * strings like every other leaf in this tree.
     */
    private void fillExamPreparation(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("name","e-exam");
        temp.put("namespace","com.nd.hy");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","exam_preparation");
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("interval_time","10");
        temp.put("interval_subjects","2");

        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        temp.put("template","cmp://com.nd.hy.e-exam/exam_preparation");

    }

    /**
     * Fills the im chat_list page. Its properties mix flat string flags with one list,
     * im_nav_menu_sort. That list holds six one-key maps naming friend, group, official, aide,
     * qrcode and feedback, and ArrayList keeps that order for anyone iterating it.
     */
    private void fillChatList(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;
        ArrayList<Object> list;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("name","im");
        temp.put("namespace","com.nd.social");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","chat_list");
        // Capacity 11 counts eight flags before the list, the list itself and two keys after it.
        stack.push(new LinkedHashMap<String, Object>(11));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_recent_more_icon","");
        temp.put("im_contact_click","");
        temp.put("im_community_enabled","false");
        temp.put("im_recent_more_menu_visible","true");
        temp.put("im_recent_all_readed_visible","true");
        temp.put("im_aide_visable","false");
        temp.put("im_show_contact_tab","true");
        temp.put("im_chatlist_top_btn_visible","true");
        stack.push(new ArrayList<Object>(6));temp.put("im_nav_menu_sort",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        // Each nav entry takes the same steps: push a one-entry map, append it to the list, write
        // im_nav_menu_item, then pop. The pop puts the list back on top so the next peek reads the
        // list and not this entry.
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_nav_menu_item","friend");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_nav_menu_item","group");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_nav_menu_item","official");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_nav_menu_item","aide");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_nav_menu_item","qrcode");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_nav_menu_item","feedback");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        // Popping the list puts properties back on top. temp must be re-read because it still
        // refers to the last nav entry; otherwise im_psp_assistant and im_auto_stick would land in
        // that entry.
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        // {appname} is kept as literal text; nothing in this method substitutes it.
        temp.put("im_psp_assistant","欢迎您使用{appname}");
        temp.put("im_auto_stick","");

        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        temp.put("template","cmp://com.nd.social.im/chat_list");

    }

    /**
     * Fills the voting detail page. page_name carries the "#/votingDetail" fragment, and both
     * properties are stored as empty strings.
     */
    private void fillVotingDetail(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("name","voting");
        temp.put("namespace","com.nd.social");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","index.html#/votingDetail");
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("activityId","");
        temp.put("isDirect","");

        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        temp.put("template","local://com.nd.social.voting/index.html#/votingDetail");

    }

    /**
     * Fills the im org_tree page with ten flat flags, each "true" or "false"; the properties
     * capacity of 10 matches that count.
     */
    private void fillOrgTree(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("name","im");
        temp.put("namespace","com.nd.social");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","org_tree");
        stack.push(new LinkedHashMap<String, Object>(10));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_support_vorg","true");
        temp.put("im_orgtree_visable","false");
        temp.put("im_search_orgtree","true");
        temp.put("im_org_user_cell_click_support_config","false");
        temp.put("im_show_org_root_users","true");
        temp.put("im_org_code_visable","true");
        temp.put("im_org_user_name_need_real_name","true");
        temp.put("im_orgtree_vorg_merge","false");
        temp.put("im_org_increment_enable","false");
        temp.put("im_org_node_show_count_config","true");

        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        temp.put("template","cmp://com.nd.social.im/org_tree");

    }

    /**
     * Fills the im group_detail page with ten flat properties. Two are free text: an empty
     * im_group_space_url and an invitation template whose {groupname} placeholder is stored
     * unreplaced.
     */
    private void fillGroupDetail(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("name","im");
        temp.put("namespace","com.nd.social");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","group_detail");
        stack.push(new LinkedHashMap<String, Object>(10));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_group_space_url","");
        temp.put("im_entry_group_pay_enable","false");
        temp.put("im_support_burn_message_group","false");
        temp.put("im_group_member_list_cell_click_enable","true");
        temp.put("use_advanced_group_verification","false");
        temp.put("im_course_group_enabled","false");
        temp.put("im_group_join_type","");
        temp.put("im_group_invitation_template","亲爱的同学:群{groupname},诚挚邀请您的加入");
        temp.put("im_support_search_group","true");
        temp.put("im_support_create_group","true");

        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        temp.put("template","cmp://com.nd.social.im/group_detail");

    }

    /**
     * Builds the same four page keys as the methods above, in a different order. Properties come
     * first, then component with namespace before name, then page_name and template. The maps are
     * LinkedHashMaps, so the order shows when they are iterated; key lookups are unaffected.
     */
    private void fillNewMsgNotifySetting(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        // Capacity 2 matches the two reminder flags, both "false".
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_message_vibrate_remind","false");
        temp.put("im_message_voice_remind","false");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.social");
        temp.put("name","im");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","new_msg_notify_setting");
        temp.put("template","cmp://com.nd.social.im/new_msg_notify_setting");

    }

    /**
     * Fills the im chat page. Besides flat flags, properties hold four lists. im_reward_property
     * is empty. im_no_disturb_property, im_top_property and im_unread_count_in_point_property each
     * hold one single-key map whose value is an empty string.
     */
    private void fillChat(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;
        ArrayList<Object> list;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(10));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_support_burn_message","false");
        temp.put("im_flash_chat_enable","false");
        temp.put("im_chat_input_spell_check_default","true");
        // The empty list is pushed and popped at once, so the key is present with an empty list as
        // its value.
        stack.push(new ArrayList<Object>(0));temp.put("im_reward_property",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("im_receipt_chat_enable","true");
        temp.put("im_visible_add_or_remove_friend_btn","true");
        // Capacities of 1 for the list and for its entry match what is added.
        stack.push(new ArrayList<Object>(1));temp.put("im_no_disturb_property",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_no_disturb_property_unable_item","");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        // Each one-item list needs two pops: the first removes the entry map, the second the list.
        // temp is then re-read so the next key goes into properties.
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));temp.put("im_top_property",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_top_property_unable_item","");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));temp.put("im_unread_count_in_point_property",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_unread_count_in_point_property_item","");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("im_chat_history_search_enable","true");

        // Closes properties. From here the page map is on top, and component, page_name and
        // template are added to it.
        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.social");
        temp.put("name","im");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","chat");
        temp.put("template","cmp://com.nd.social.im/chat");

    }

    /**
     * Fills the im contact page. Its properties hold only im_address_nav_sort, a list of four
     * one-key maps naming friend, group, org and official in that order. fillChatList's nav list
     * uses a different key and includes aide, qrcode and feedback but not org.
     */
    private void fillContact(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;
        ArrayList<Object> list;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(4));temp.put("im_address_nav_sort",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_address_nav_item","friend");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_address_nav_item","group");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_address_nav_item","org");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));list.add((LinkedHashMap)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_address_nav_item","official");
        stack.pop();
        list = (ArrayList<Object>)stack.peek();
        // The pops here unwind the list and properties in turn. After the list pop, temp is
        // properties; after the next pop, temp is the page map where component is linked.
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.social");
        temp.put("name","im");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","contact");
        temp.put("template","cmp://com.nd.social.im/contact");

    }

    /**
     * Fills the im friend_list page with three properties. fillSdpFriendList stores the same three
     * keys and values in a different insertion order under another component.
     */
    private void fillFriendList(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_close_friend","false");
        temp.put("im_friend_display_follow","true");
        temp.put("im_add_friend_page","");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.social");
        temp.put("name","im");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","friend_list");
        temp.put("template","cmp://com.nd.social.im/friend_list");

    }

    /**
     * Fills main_virtual with a properties map holding only an empty image entry, under the same
     * main_component namespace as the tab page.
     */
    private void fillMainVirtual(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("image","");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.smartcan.appfactory");
        temp.put("name","main_component");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","main_virtual");
        temp.put("template","cmp://com.nd.smartcan.appfactory.main_component/main_virtual");

    }

    /**
     * Fills group_list. Its properties contain a single key, menu, mapped to an empty list that is
     * pushed and popped without entries.
     */
    private void fillGroupList(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;
        ArrayList<Object> list;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(0));temp.put("menu",(List)stack.peek());list = (ArrayList<Object>)stack.peek();
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        // This second pop removes the properties map, so the following peek lands on the page map
        // for component.
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.social");
        temp.put("name","im");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","group_list");
        temp.put("template","cmp://com.nd.social.im/group_list");

    }

    /**
     * Fills the remindcomponent reminder page with one flag set to "true".
     */
    private void fillReminder(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_group_notice_notify_no_disturb","true");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.social");
        temp.put("name","remindcomponent");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","reminder");
        temp.put("template","cmp://com.nd.social.remindcomponent/reminder");

    }

    /**
     * Fills the friend component's friend_list page. It has the same three property values as
     * fillFriendList, but with im_add_friend_page written second.
     */
    private void fillSdpFriendList(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("im_close_friend","false");
        temp.put("im_add_friend_page","");
        temp.put("im_friend_display_follow","true");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp");
        temp.put("name","friend");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","friend_list");
        temp.put("template","cmp://com.nd.sdp.friend/friend_list");

    }

    /**
     * Fills nduccomponent's forget_password page. hotline is empty, and the recovery mode holds
     * "org_user_code", the same literal fillNducLogin stores under bind_org_account_mode.
     */
    private void fillForgetPassword(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("hotline","");
        temp.put("find_org_account_password_mode","org_user_code");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp.component");
        temp.put("name","nduccomponent");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","forget_password");
        temp.put("template","cmp://com.nd.sdp.component.nduccomponent/forget_password");

    }

    /**
     * Fills account_security with three flags, all "false".
     */
    private void fillAccountSecurity(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("login_records","false");
        temp.put("third_bind","false");
        temp.put("login_devices","false");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp.component");
        temp.put("name","nduccomponent");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","account_security");
        temp.put("template","cmp://com.nd.sdp.component.nduccomponent/account_security");

    }

    /**
     * Fills the nduccomponent login page with 19 flat properties. login_success_page equals the
     * template written by fillMainTab. agreement_success_page names a page URI that is not among
     * the root keys built in createMap. Keys shared with fillUcLogin, such as email_suffix_list
     * and login_mode, are written separately, so the two pages can differ.
     */
    private void fillNducLogin(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        // Capacity 19 equals the puts that follow before the pop.
        stack.push(new LinkedHashMap<String, Object>(19));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("person_account_bind","mobile");
        temp.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        temp.put("agreement_success_page","cmp://com.nd.pbl.startup-alert-component/startup");
        temp.put("bind_org_account_mode","org_user_code");
        temp.put("only_org_code","ZWJY");
        temp.put("org_bind_person_account","true");
        // The same three tokens as fillUcLogin's login_mode, but org_login comes first here.
        temp.put("login_mode","org_login||sms_login||mobile_or_email_login");
        temp.put("login_success_page","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        temp.put("only_apply_for_default_org","false");
        temp.put("bind_person_account_mode","mobile");
        temp.put("third_automatically_generate_person_account","false");
        temp.put("minor_account_mandatory_binding_guardianship","false");
        temp.put("auto_switch_org_account_tip","true");
        temp.put("switch_org_account_mode","1");
        temp.put("force_org_account_before_login","true");
        // Another "||"-joined value, here listing two modes.
        temp.put("adding_org_account_mode","with_org_account||without_org_account");
        temp.put("login_uri","");
        temp.put("allowed_join_node","false");
        temp.put("real_name_auth","true");

        stack.pop();

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp.component");
        temp.put("name","nduccomponent");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","login");
        temp.put("template","cmp://com.nd.sdp.component.nduccomponent/login");

    }

    /**
     * Fills the h5-notice feedBack page. The four h5-notice methods differ only in the fragment
     * inside page_name and template. Each writes a single empty noticeid property, then component,
     * page_name and template, in that order.
     */
    private void fillFeedBack(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("noticeid","");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp.component");
        temp.put("name","h5-notice");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","index.html#!/feedBack");
        temp.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");

    }

    /**
     * Same structure as fillFeedBack, with the "#!/postNotice" fragment.
     */
    private void fillPostNotice(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("noticeid","");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp.component");
        temp.put("name","h5-notice");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","index.html#!/postNotice");
        temp.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");

    }

    /**
     * Same structure as fillFeedBack, with the "#!/receivedDetail" fragment.
     */
    private void fillReceivedDetail(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("noticeid","");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp.component");
        temp.put("name","h5-notice");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","index.html#!/receivedDetail");
        temp.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");

    }

    /**
     * Same structure as fillFeedBack, with the "#!/sendedDetail" fragment; this is the last page
     * createMap adds.
     */
    private void fillSendedDetail(Map<String, Object> _root_) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(_root_);

        Map<String, Object> temp;

        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));temp.put("properties",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("noticeid","");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));temp.put("component",(Map)stack.peek());temp = (Map<String, Object>)stack.peek();
        temp.put("namespace","com.nd.sdp.component");
        temp.put("name","h5-notice");
        stack.pop();
        temp = (Map<String, Object>)stack.peek();
        temp.put("page_name","index.html#!/sendedDetail");
        temp.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");

    }
}
