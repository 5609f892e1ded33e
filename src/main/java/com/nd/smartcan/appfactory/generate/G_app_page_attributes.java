/*
 * Builds a fixed two-level table of page access flags and returns it from createMap as the
 * IJsonMapCreator result. The outer key is a component identifier and the inner key is a page
 * name. createMap makes the root map and walks 28 components in a set order. For each one it
 * creates an empty child map, attaches it to the root and passes it to one private fill helper.
 * Each helper adds one entry per page, a one-entry map holding "_allow_guest" with the string
 * "true" or "false". Every call builds new maps, and LinkedHashMap keeps keys in the order written
 * here.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 生成Json Map的类
 */
public class G_app_page_attributes implements IJsonMapCreator {
    /**
     * Holds no state, so createMap can be called any number of times on one instance and each call
     * returns new maps.
     */
    public G_app_page_attributes() {
        // Boolean.FALSE is unboxed to false each time the constructor runs, so the condition is
        // evaluated and the print is skipped on every construction.
        if (Boolean.FALSE) {/*永不执行，仅保留对ImAppFix的引用*/
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Returns a new LinkedHashMap from component key to page map on each call; nothing is cached,
     * so changes a caller makes to one result do not show up in the next.
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack holds the root map at the bottom and, during each component step, that
        // component's page map above it; its depth never goes past two.
        Stack<Object> stack = new Stack<>();
        // Capacity 28 matches the 28 component entries added below; it is only a sizing hint, so
        // adding components grows the map rather than failing.
        Map<String, Object> data = new LinkedHashMap<>(28);
        // cur always ends up pointing at the root, because every step below pops what it pushed
        // before the next peek.
        Map<String, Object> cur;

        // Pushing the root first is what lets the final peek return it; each later push is paired
        // with a pop so the root stays at the bottom.
        stack.push(data);
        cur = (Map<String, Object>) stack.peek();
            // Each component step makes the same four moves: push an empty page map sized to the
            // number of pages its helper adds, store it under the component key in the root, fill
            // it through peek, then pop. Here the capacity is 1 because fillEleFullscreenVideo
            // adds one page.
            stack.push(new LinkedHashMap<>(1));
            // The child map is stored before it is filled; since the root holds the same object,
            // entries the helper adds afterward appear in the result.
            cur.put("com.nd.sdp.component.ele-fullscreen-video", stack.peek());
            // The helper receives the very map just stored, so it writes straight into the root's
            // child; the unchecked cast holds because the pushed object is always a LinkedHashMap.
            fillEleFullscreenVideo((Map<String, Object>) stack.peek());
            // Dropping this pop would leave the child on top, so the next cur would be this
            // component's map and the following component would be nested inside it instead of in
            // the root.
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            // Capacity 6 equals the six pages fillNduccomponent adds.
            stack.push(new LinkedHashMap<>(6));
            cur.put("com.nd.sdp.component.nduccomponent", stack.peek());
            fillNduccomponent((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            // fillSocialShop adds eight pages, hence capacity 8.
            stack.push(new LinkedHashMap<>(8));
            cur.put("com.nd.social.socialshop", stack.peek());
            fillSocialShop((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.sdp.component.elearning-course", stack.peek());
            fillElearningCourse((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.oa.user_feedback", stack.peek());
            fillUserFeedback((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.sdp.component.ele-specialty-course", stack.peek());
            fillEleSpecialtyCourse((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            // fillHyElearning adds four keys, two of which differ only by a query suffix, so the
            // map is sized for 4.
            stack.push(new LinkedHashMap<>(4));
            cur.put("com.nd.hy.elearning", stack.peek());
            fillHyElearning((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(3));
            cur.put("com.nd.social.weibo", stack.peek());
            fillSocialWeibo((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(3));
            cur.put("com.nd.sdp.component.signin", stack.peek());
            fillSignin((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(6));
            cur.put("com.nd.smartcan.appfactory.main_component", stack.peek());
            fillMainComponent((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.pbl.startup-alert-component", stack.peek());
            fillStartupAlert((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.sdp.component.ele-resources-activity", stack.peek());
            fillEleResourcesActivity((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.sdp.component.userinfo-view-single-app", stack.peek());
            fillUserinfoViewSingleApp((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.elearning.train", stack.peek());
            fillElearningTrain((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.sdp.component.nduc-selector", stack.peek());
            fillNducSelector((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.sdp.component.ele-qa", stack.peek());
            fillEleQa((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.pbl.pblcomponent", stack.peek());
            fillPblComponent((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.social.component.score", stack.peek());
            fillSocialScore((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(5));
            cur.put("com.nd.social.appsetting", stack.peek());
            fillSocialAppsetting((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.sdp.component.elearning-businesscourse", stack.peek());
            fillElearningBusinesscourse((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(1));
            cur.put("com.nd.social.appbox", stack.peek());
            fillSocialAppbox((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.sdp.component.ele-compulsory-learning-business", stack.peek());
            fillEleCompulsoryLearningBusiness((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            // uc_component gets its own page map, so its logout, login and register entries do not
            // clash with the same page names under com.nd.sdp.component.nduccomponent.
            stack.push(new LinkedHashMap<>(7));
            cur.put("com.nd.sdp.uc_component", stack.peek());
            fillUcComponent((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(3));
            cur.put("com.nd.sdp.component.rnnews", stack.peek());
            fillRnnews((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(5));
            cur.put("com.nd.sdp.component.ele-note", stack.peek());
            fillEleNote((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.social.vote", stack.peek());
            fillSocialVote((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(4));
            cur.put("com.nd.social.activitypro", stack.peek());
            fillSocialActivitypro((Map<String, Object>) stack.peek());
            stack.pop();
        cur = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            cur.put("com.nd.social.greenhandguide", stack.peek());
            fillSocialGreenhandguide((Map<String, Object>) stack.peek());
            stack.pop();
        // Peek returns the root because every component step popped its child. For example, a get
        // on the signin key yields {create={_allow_guest=false}, main={_allow_guest=true},
        // detail={_allow_guest=true}}.
        return (Map<String, Object>) stack.peek();
    }

    /**
     * Adds one page, playVideoTest, open to guests. Like every helper, it pushes the caller's map
     * and then handles each page in turn. It pushes a one-entry map, stores it under the page
     * name, sets _allow_guest on it through peek and pops it, so cur is back on top when it
     * returns.
     */
    private void fillEleFullscreenVideo(Map<String, Object> cur) {
        // The local stack starts with cur at the bottom; each page push sits above it and is
        // popped before the next page, so the stack never holds more than two maps.
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        // The page map is attached before its flag is written; since cur holds the same object,
        // the flag written next shows up in cur.
        cur.put("playVideoTest", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Fills the nduccomponent pages: logout, web_login, login and register are guest-open, while
     * forget_password and account_security get "false". The flag values are the strings "true" and
     * "false", not Boolean objects.
     */
    private void fillNduccomponent(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("logout", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        // The previous page map was popped, so this push again sits directly above cur; the same
        // holds before every later page push in each helper.
        stack.push(new LinkedHashMap<>(1));
        cur.put("forget_password", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("web_login", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("account_security", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("login", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("register", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * All eight shop pages, from buddhaGoodsList through tagDetail, are marked "true"; the order
     * of the puts is the iteration order of the resulting map.
     */
    private void fillSocialShop(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("buddhaGoodsList", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("goodsSearchResult", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("goodsList", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("categories", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("buddhaGoodsDetail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("goodsDetail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("rnMain", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("tagDetail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Both course pages, alldownloadlist and ecourse, are guest-open.
     */
    private void fillElearningCourse(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("alldownloadlist", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("ecourse", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Single page whose name matches the last part of its component key; it is open to guests.
     */
    private void fillUserFeedback(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("user_feedback", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * main and detail are both guest-open; the same page names under the signin component stay
     * separate because each component has its own map.
     */
    private void fillEleSpecialtyCourse(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("main", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("detail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Four pages with mixed flags: the query-bearing key forcestudy?type=community is "false"
     * while plain forcestudy is "true". The query text is part of the key, so a lookup must use
     * that exact string to reach the stricter entry.
     */
    private void fillHyElearning(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("forcestudy?type=community", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("test", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("mainFragment", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("forcestudy", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Three weibo pages, all guest-open.
     */
    private void fillSocialWeibo(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("circleMainPage", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("weiboDetailPage", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("weiboSquareList", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * create is the only signin page closed to guests; main and detail are open.
     */
    private void fillSignin(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("create", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("main", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("detail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Six main_component pages, every one marked "true"; the capacity 6 passed by createMap
     * matches these six puts.
     */
    private void fillMainComponent(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("webview", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("main", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("develop", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("permission_list", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("benchmark", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("main_virtual", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * One page, startup, guest-open.
     */
    private void fillStartupAlert(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("startup", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Its single page, test, is set to "false", so this component has no guest-open page, although
     * the same name test is "true" under other components.
     */
    private void fillEleResourcesActivity(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("test", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }

    /**
     * One guest-open page, userview.
     */
    private void fillUserinfoViewSingleApp(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("userview", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * etraincert and trainlist, both guest-open.
     */
    private void fillElearningTrain(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("etraincert", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("trainlist", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Both selector pages, whose names end in before_login, are marked "true".
     */
    private void fillNducSelector(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("choose_org_or_node_single_before_login", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("choose_org_single_before_login", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * qacenter is the component's only page and is closed to guests.
     */
    private void fillEleQa(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("qacenter", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }

    /**
     * One page, me, guest-open.
     */
    private void fillPblComponent(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("me", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * One page, gotoScore, guest-open.
     */
    private void fillSocialScore(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("gotoScore", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Five settings pages, all guest-open. They are added in the order aboutUs, subpage,
     * changeLanguage, historyVersion, appsetting, which is the order iteration returns them.
     */
    private void fillSocialAppsetting(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("aboutUs", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("subpage", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("changeLanguage", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("historyVersion", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("appsetting", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * test and course, both guest-open.
     */
    private void fillElearningBusinesscourse(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("test", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("course", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * One page, appboxList, guest-open.
     */
    private void fillSocialAppbox(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("appboxList", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Both task pages are "false", making this the third component, after ele-resources-activity
     * and ele-qa, with no guest-open page.
     */
    private void fillEleCompulsoryLearningBusiness(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("taskdetail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("tasklist", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }

    /**
     * Seven pages, all "true", including setup_password and bind_mobile; the capacity 7 in
     * createMap matches this count.
     */
    private void fillUcComponent(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("logout", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("setup_password", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("bind_mobile", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("user_agreement", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("login", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("third_login_success", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("register", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Three news pages, all guest-open.
     */
    private void fillRnnews(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("newsDetail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("newsTopic", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("newsHomePage", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Only test is guest-open; the four note pages edit_note, add_note, my_note and my_note_book
     * are "false".
     */
    private void fillEleNote(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("edit_note", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("add_note", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("test", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("my_note", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("my_note_book", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }

    /**
     * VoteMain and VoteDetail, both guest-open; the keys keep their upper-case first letter, and
     * map lookups are case-sensitive.
     */
    private void fillSocialVote(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("VoteMain", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("VoteDetail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }

    /**
     * Mixed flags: activityDetail and activityList are "true", while activityEdit and myApplyList
     * are "false".
     */
    private void fillSocialActivitypro(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("activityDetail", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("activityEdit", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("activityList", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("myApplyList", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "false");
        stack.pop();
    }

    /**
     * webviewGuide and greenhandguide, both guest-open; this is the last component added, so it
     * comes last when the root map is iterated.
     */
    private void fillSocialGreenhandguide(Map<String, Object> cur) {
        Stack<Object> stack = new Stack<>();
        stack.push(cur);
        stack.push(new LinkedHashMap<>(1));
        cur.put("webviewGuide", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
        stack.push(new LinkedHashMap<>(1));
        cur.put("greenhandguide", stack.peek());
        ((Map<String, Object>) stack.peek()).put("_allow_guest", "true");
        stack.pop();
    }
}
