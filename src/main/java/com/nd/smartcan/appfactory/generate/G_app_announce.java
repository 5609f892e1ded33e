/*
 * Builds a fixed, nested configuration tree of maps, lists and strings, and builds it again on
 * every call. The tree lists app components by namespace and name, with per-platform values and
 * sometimes a type, plus a second list of entries that carry a host and a version. createMap does
 * all the work through one local Stack. Each container is pushed at the moment it is stored in its
 * parent, filled while it is on top, and popped when complete, so the top of the stack is the
 * container that the next put or add writes into. The root map ends with two keys, native and
 * local-h5, each holding an ArrayList of LinkedHashMap entries in source order. No state is shared
 * between calls, and the constructor prepares nothing that createMap uses.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator with a class that has no fields, so an instance holds no state. Every
 * call to createMap produces a tree with the same content, built from newly allocated containers.
 */
public class G_app_announce implements IJsonMapCreator{

    /**
     * Creating an instance has no effect at run time, because its only statement is a branch that
     * cannot execute. Callers can construct as many instances as they like.
     */
    public G_app_announce(){
        // Boolean.FALSE auto-unboxes to false, so the body never runs. The class literal inside it
        // must still resolve when this file is compiled, which ties compiling this class to
        // ImAppFix being on the classpath.
        if (Boolean.FALSE){
            // Unreachable as written. If it did run, it would print the Class object's toString to
            // standard output and nothing more; it touches no state used by createMap.
            System.out.println(ImAppFix.class);
        }
    }
    /**
     * Returns the root map, rebuilt from scratch on each call with no caching, so a caller may
     * modify the result without affecting later calls. Every value in the tree is a String, a
     * LinkedHashMap or an ArrayList. Containers nest at most three levels below the root: list,
     * then entry, then component map. Insertion order is kept at every level, so iterating the
     * result gives the order written below.
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack holds the chain of open containers from the root downward. Its depth reaches
        // four (root, list, entry, component map) while a component is filled, and it ends at one,
        // the root, which the final peek returns.
        Stack<Object> objStack =  new Stack<Object>();
        // Java evaluates the receiver ((Map) objStack.peek()) before the argument
        // objStack.push(x). So each put(key, push(x)) or add(push(x)) first picks the current top
        // as parent, stores x in it, and then makes x the new top. The root pushed here stays at
        // the bottom and is never popped. Its capacity of 2 matches its two keys, native and
        // local-h5.
        objStack.push((Map<String,Object>)(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("native",objStack.push(new ArrayList<Map<String,Object>>(142)));
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.app.factory.build");
            ((Map<String,Object>)objStack.peek()).put("name","js-build-tool");
        
        // Pops the js-build-tool component map, leaving its entry map on top to receive the
        // platform keys. Within a component map, namespace is put before name, and because it is a
        // LinkedHashMap that is also its iteration order.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.module.appfactorywebview.component.WebViewComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","");
        
        // Pops the finished entry, returning to depth 2 with the native list on top, as the cast
        // in the next add requires. Every native entry repeats the same sequence: add and push an
        // entry, put and push a component map, fill namespace and name, pop, put the platform
        // keys, pop again.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","backpack");
        
        // If this pop were dropped, the android and ios puts below would land silently in the
        // component map, since it is also a Map. The following pop would then leave the entry on
        // top, and the next ((ArrayList) peek()).add would throw ClassCastException. A pairing
        // mistake therefore shows up one entry later than where it was made.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.backpacksystem.activity.BackpackComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","BackpackComponent");
        
        // Entry maps get capacity 3 when they will hold three keys. Capacity is only an initial
        // sizing hint: a key beyond it makes the map grow, it does not fail. List positions follow
        // source order, so js-build-tool is index 0, backpack index 1, and the entry added below
        // is index 2.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","qc-block-component");
        
        // The entry below stores android as an empty string, so the key is present. Entries that
        // leave a platform key out instead give null from get and false from containsKey, and a
        // reader distinguishes those two cases.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","QCBlockComponent");
        
        // Entry pops keep sibling entries apart. After this pop the next add creates a fresh map,
        // so keys from one entry end up in the next only if a pop is missing.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.android.org.server.adapter");
            ((Map<String,Object>)objStack.peek()).put("name","orgserveradapter");
        
        // orgserveradapter gets android and type but no ios key. That is still three keys beside
        // component counted with it, so capacity 3 matches again: component, android, type.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.cq.commonres.UserAdapterComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // Stack.peek throws EmptyStackException on an empty stack, so one pop too many would
        // surface at the very next peek. At this point the root and the native list remain below,
        // and the add finds the list.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component.im");
            ((Map<String,Object>)objStack.peek()).put("name","suspentionwindow");
        
        // suspentionwindow has the reverse shape: ios and type with no android key. Its three
        // keys, in insertion order, are component, ios, type.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","SuspensionWindowComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // Between entries the stack holds exactly the root and the native list. A block added
        // anywhere in this sequence must start and end at that depth, or later entries end up
        // nested inside another map instead of in the list.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","lecture-management2");
        
        // lecture-management2, native index 5, has the full three-key shape. Its android and ios
        // values are independent strings, and nothing here links or checks one against the other.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","nd.sdp.elearning.lecture.LectureComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","LectureComponent");
        
        // Many entries share the namespace com.nd.sdp.component. Only the namespace and name
        // together tell them apart, as with qc-block-component and lecture-management2 under that
        // same namespace.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.pbl");
            ((Map<String,Object>)objStack.peek()).put("name","pblrankinglist");
        
        // Values are stored exactly as written. Nothing here checks that a named class or module
        // exists, so a misspelled value would be stored unchanged and passed on to whatever reads
        // the tree.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.ranking.RankingComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","PBL_RankingList");
        
        // Every push allocates a new container, so entries with similar content share no map
        // objects. Changing one entry's map later leaves every other entry untouched.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component.elsearch");
            ((Map<String,Object>)objStack.peek()).put("name","ele-search");
        
        // Pops run in reverse of pushes: the component map pushed last comes off first, then its
        // entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.ele.android.search.EleSearchComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearningSearchComponent");
        
        // networkmonitorservercomponent follows. Its android value is an empty string while ios is
        // set, so it still holds three keys and matches its capacity of 3.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","networkmonitorservercomponent");
        
        // Because the android key is present but empty here, a consumer that tests emptiness and
        // one that tests presence treat this entry differently from an entry with no android key.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","NetworkMonitorServiceComponent");
        
        // backpack-sdk, added next, has the android-plus-type shape with no ios key, like
        // orgserveradapter earlier. It sits beside backpack, which shares its namespace but has a
        // different name.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","backpack-sdk");
        
        // type is put after android, so iterating this entry yields component, android, type in
        // that order.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // video, added next, is native index 10 and uses the common component, android, ios shape.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.hy.android.video");
            ((Map<String,Object>)objStack.peek()).put("name","video");
        
        // Popping the video component map takes the stack from depth 4 to 3. The puts below
        // therefore reach the entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.video.player.VideoPlayerComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearnVideoComponent");
        
        // The entry added below is created with capacity 2 for the two keys it receives, component
        // and ios. Its android key is never put, so get("android") returns null for it.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","neworganizationcomponent");
        
        // Only ios is written after this pop, so neworganizationcomponent ends with exactly two
        // keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","OrgTreeForORGSDK");
        
        // Back at depth 2. cloud-atlas-component-bussiness is added next as index 12, with three
        // keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component.cloudatlas");
            ((Map<String,Object>)objStack.peek()).put("name","cloud-atlas-component-bussiness");
        
        // Namespaces vary in length, here com.nd.sdp.component.cloudatlas. Each is stored as one
        // whole string, never split into parts.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","CloudAltasComponent");
        
        // elearning-h5 follows with the three-key shape and capacity 3.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-h5");
        
        // The entry is on top again after this pop, at depth 3, with its component map already
        // stored under component.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.elearning.h5container.H5ContainerComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ELearningH5Component");
        
        // im follows as index 14. A short name like im is unique only together with its namespace,
        // com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","im");
        
        // The IM values below go into the entry and not the component map, because this pop has
        // just made the entry the top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.module_im.appFactoryComponent.IMComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMSComponent");
        
        // The next entry, sensitivewordfilter, is created with capacity 4 for its four keys:
        // component, android, ios and type.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.sensitivewordfilter");
            ((Map<String,Object>)objStack.peek()).put("name","sensitivewordfilter");
        
        // All three value keys are set here and type is put last. Every type value in this tree is
        // the string library; entries without a type simply lack the key.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.censorsdk.CensorComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","SensitiveWordComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // Back to depth 2 after the four-key entry. Entry shapes differ, but the push and pop
        // sequence is identical for each of them.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-fullscreen-video");
        
        // ele-fullscreen-video is native index 16; its component map holds just namespace and
        // name, like every component map in this tree.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.efv.EFullscreenVideoComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearningFullscreenVideoComponent");
        
        // The add casts to ArrayList<Object> although the list was created as
        // ArrayList<Map<String,Object>>. Generics are erased at run time, so the cast checks only
        // the raw ArrayList class, and adding a LinkedHashMap keeps the declared element type
        // true.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","im-orgtree-plugin");
        
        // One entry, traced from depth 2: the add pushes the entry (3), the put pushes the
        // component map (4), this pop returns to 3, and the entry pop returns to 2.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.uc.OrgTreeComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","OrgTreeComponent");
        
        // nduccomponent follows. Its entry has the standard three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","nduccomponent");
        
        // After this pop the entry receives android and ios; both are non-empty here.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.uc.nduc.NdUcComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","NDUCCComponent");
        
        // Stack.push returns the object it pushed. That is what lets a single expression both
        // store a new container in its parent and make it the top.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","groupentrycondition");
        
        // groupentrycondition's values follow the same rule as all others: stored as given, not
        // resolved or checked.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","nd.sdp.android.im.group_joinpolicy.appfactory.GroupJoinPolicyComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMJoinGroupComponent");
        
        // payment is added next as index 20 and receives the three-key shape.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","payment");
        
        // The entry map for payment is on top again, at depth 3.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.ndpayment.NdPaymentComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","NDPaymentComponent");
        
        // socialshop follows under com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","socialshop");
        
        // Depth 3: the two platform puts below fill the socialshop entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.store.StoreComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","SocialShopComponent");
        
        // wallet comes next, with capacity 3 and three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","wallet");
        
        // Pops the wallet component map; the entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.star.wallet.base.WalletComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","WalletComponent");
        
        // iappay, added next, gets capacity 2 because it receives only component and ios.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","iappay");
        
        // One put follows, so the entry ends with two keys, and get("android") on it returns null.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","MUPApplePayKit");
        
        // social-blacklist follows, with android stored as an empty string and ios set, three keys
        // in all.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","social-blacklist");
        
        // The empty android string below keeps the key present, unlike the iappay entry just
        // before it, which has no android key.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","SocialBlacklistSDK");
        
        // reportsdk is added next as index 25.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","reportsdk");
        
        // Entry on top again. reportsdk's two platform values are set below.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.scandiaca.maf.QcMafComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","QualityReportSDKComponent");
        
        // elearning-course follows with the three-key shape.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-course");
        
        // The pop restores the elearning-course entry as the top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.course.CourseComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearnCourse2Component");
        
        // qqshare, added next, gets capacity 2 for component and ios only.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","qqshare");
        
        // A single ios put follows, leaving qqshare with two keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","SocialShareQQComponent");
        
        // user_feedback follows under com.nd.oa, a namespace used by this one entry.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.oa");
            ((Map<String,Object>)objStack.peek()).put("name","user_feedback");
        
        // The user_feedback entry is on top for its two platform keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.sdp.userfeedback.UserFeedbackComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","UserFeedbackComponent");
        
        // forum is next, with three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","forum");
        
        // Forum's component map is closed; its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.forum.ForumComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ForumComponent");
        
        // wechatshare, added next, gets capacity 2 and only an ios key, like qqshare.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","wechatshare");
        
        // After this pop only ios is put, so wechatshare holds two keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","SocialShareWechatComponent");
        
        // elearn-enroll follows as index 31.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearn-enroll");
        
        // Depth 3 again, with the enroll entry on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.enroll.EnrollComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearnEnroll2Component");
        
        // ele-specialty-course follows with three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-specialty-course");
        
        // The component map is popped, so its entry takes the platform values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.elearning.specialtycourse.ElSpecialtyCourseComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearn_SpecialCourse_Component");
        
        // im-robot comes next under com.nd.sdp.component.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","im-robot");
        
        // im-robot's entry is on top for android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.im.robot.ImRobotComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMRobotComponent");
        
        // videolive follows as index 34.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","videolive");
        
        // Popping videolive's component map exposes its entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.live.SmartLiveComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","VideoLiveComponent");
        
        // elearning, under com.nd.hy, is added next. Its name matches no other entry's name in the
        // native list.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.hy");
            ((Map<String,Object>)objStack.peek()).put("name","elearning");
        
        // The elearning entry is on top; its platform values follow.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.elearning.ElearningComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ELMUCComplexTab");
        
        // elearning-configs is next, with three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-configs");
        
        // Depth 3 with the configs entry on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.configs.ConfigsComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearningConfigManager");
        
        // mui-load, added next, has ios and type but no android key, three keys for capacity 3.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","mui-load");
        
        // type is put after ios here, so this entry iterates as component, ios, type.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","MUILoadView");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // videolivepush follows as index 38.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","videolivepush");
        
        // The entry is on top again; videolivepush's two values follow.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.livepush.SmartLivePushComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","VideoLivePushComponent");
        
        // weibo comes next under com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","weibo");
        
        // weibo's entry is on top for its platform keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.weibo.WeiboComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","MicroBlogComponent");
        
        // ndpush follows under com.nd.sdp.component.im, the same namespace as suspentionwindow
        // earlier.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component.im");
            ((Map<String,Object>)objStack.peek()).put("name","ndpush");
        
        // Depth 3: ndpush's android and ios are put into its entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.push.MessageChannelComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","XPushComponent");
        
        // local-data-management is added next as index 41.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","local-data-management");
        
        // The entry on top receives both platform values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.download.DownloadComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearning_ELDMComponent");
        
        // applepay-component, added next, gets capacity 2 and receives only an ios key.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","applepay-component");
        
        // Only ios follows, so this entry has two keys and no android key.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","ApplePayComponent");
        
        // im-coresdk follows, with the three-key shape.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component.im");
            ((Map<String,Object>)objStack.peek()).put("name","im-coresdk");
        
        // im-coresdk's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.coresdk.component.IMCoreComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMSDKComponent");
        
        // grouplevel comes next under com.nd.sdp.component.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","grouplevel");
        
        // grouplevel's entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","nd.sdp.android.im.group_level.appfactory.GroupLevelComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMGroupLevelComponent");
        
        // elearning-exam-player follows as index 45.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-exam-player");
        
        // Depth 3 with the exam-player entry on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.ele.android.exp.main.ExamPlayerComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearning_EXPComponent");
        
        // exam-center follows under com.nd.elearning.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.elearning");
            ((Map<String,Object>)objStack.peek()).put("name","exam-center");
        
        // The exam-center entry receives its two values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","elearn_assessmentComponent");
        
        // signin is added next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","signin");
        
        // The signin entry is on top for android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.social3.clockin.ClockInComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","SignInComponent");
        
        // uc-avatar-edit follows as index 48.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","uc-avatar-edit");
        
        // uc-avatar-edit's entry receives its platform values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.uc.avataredit.UcAvatarEditComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","MUIAvatarEditor");
        
        // collection comes next under com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","collection");
        
        // collection's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.module_collections.CollectionsComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","CollectionComponent");
        
        // custom-form follows with three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","custom-form");
        
        // custom-form's entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","nd.sdp.elearning.autoform.TheComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","custom_form_iOS");
        
        // ui-universal-popup, added next, is created with capacity 4 for component, android, ios
        // and type.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ui-universal-popup");
        
        // After this pop three puts follow; type comes last, giving four keys in total.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.module_popup.CommonPopupComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","BirthdayWishesComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // Depth 2 after the four-key entry; ele-pay-component follows with three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-pay-component");
        
        // ele-pay-component's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.elearning.paycomponent.ElPaycomponentComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearn_Pay_Component");
        
        // main_component follows under com.nd.smartcan.appfactory, the only entry with that
        // namespace.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.smartcan.appfactory");
            ((Map<String,Object>)objStack.peek()).put("name","main_component");
        
        // main_component's entry receives both platform values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.component.MainComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","APFMainComponent");
        
        // video-player-sdk comes next as index 54.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","video-player-sdk");
        
        // video-player-sdk's entry is on top for its two values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.ele.android.exp.main.ExamPlayerComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ELMediaSDKComponent");
        
        // startup-alert-component follows under com.nd.pbl.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.pbl");
            ((Map<String,Object>)objStack.peek()).put("name","startup-alert-component");
        
        // The startup entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.pbl.startup.base.StartupComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","StartupComponent");
        
        // rnuiv, added next, is created with capacity 4 for its four keys, type included.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","rnuiv");
        
        // The three puts below, ending with type, give rnuiv four keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.sdp.rnuivbase.RnUIVComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","rn_uiv_Component");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // imchatroom follows as index 57.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","imchatroom");
        
        // imchatroom's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.appFactoryComponent.ICRComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ICRComponent");
        
        // commentsocialcomponent is next under com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","commentsocialcomponent");
        
        // The comment entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.commentui.CommentComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","SocialCommentComponent");
        
        // ele-resources-activity follows with three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-resources-activity");
        
        // Its entry is on top for android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ELEResourcesAcivityComponent");
        
        // elearning-share follows as index 60.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-share");
        
        // elearning-share's entry receives its values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.share.ShareComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","elearn_interactComponment");
        
        // messageadetectionplugin comes next, with android stored as an empty string.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","messageadetectionplugin");
        
        // The empty android below keeps the key present, so this entry has three keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","messageAnimationComponent");
        
        // cmtirt-sdk, added next, has android and type with no ios key.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","cmtirt-sdk");
        
        // android then type, three keys in all, matching capacity 3.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.cmtirt.CmtirtSdkComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // mui-audio, added next, gets capacity 4: component, android (empty), ios and type.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","mui-audio");
        
        // All three puts below land in the entry. The empty android still counts as a key, giving
        // four.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","MUIAudioView");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // userinfo-view-single-app follows with capacity 4 and four keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","userinfo-view-single-app");
        
        // Three puts follow, ending with type.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","UserViewGroupComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // netdisk is added next as index 65.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","netdisk");
        
        // netdisk's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.sdp.netdisk.NetdiskComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","YunPanComponent");
        
        // vip-component follows under com.nd.pbl.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.pbl");
            ((Map<String,Object>)objStack.peek()).put("name","vip-component");
        
        // vip-component's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.pbl.vipcomponent.base.VipComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","vip_component");
        
        // h5-notice, added next, appears again in the local-h5 list. The two lists are built
        // separately, and nothing merges them or checks for duplicates across them.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","h5-notice");
        
        // The native h5-notice entry receives android and ios. Its local-h5 twin has host and
        // version instead.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.notice.NoticeH5Component");
        ((Map<String,Object>)objStack.peek()).put("ios","NoticeH5Component");
        
        // common_skin_component follows under com.nd.sdp.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp");
            ((Map<String,Object>)objStack.peek()).put("name","common_skin_component");
        
        // Its entry is on top for the two values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.common.res.CommonResComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","CommonSkinComponent");
        
        // jssdk comes next under com.nd.sdp.appfactory.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.appfactory");
            ((Map<String,Object>)objStack.peek()).put("name","jssdk");
        
        // jssdk's entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","APFJavascriptSDKComponent");
        
        // train follows under com.nd.elearning.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.elearning");
            ((Map<String,Object>)objStack.peek()).put("name","train");
        
        // The train entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","elearn_traincertComponent");
        
        // address-manage, added next, is created with capacity 4 for component, android, ios and
        // type.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social.component");
            ((Map<String,Object>)objStack.peek()).put("name","address-manage");
        
        // Three puts follow, type last, giving four keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.addressmanager.AddressManageComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","AddressManageComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // nduc-selector follows with three keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","nduc-selector");
        
        // nduc-selector's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.nduc.selector.SelectorComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","UCSelectorComponent");
        
        // grouphistoryfiles comes next as index 73.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp");
            ((Map<String,Object>)objStack.peek()).put("name","grouphistoryfiles");
        
        // Its entry receives both platform values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.netdisk.group_his_file.GroupHisFileComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMGroupHistoryFileComponent");
        
        // groupinvitation follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","groupinvitation");
        
        // groupinvitation's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","nd.sdp.android.im.group_invitation.appfactory.GroupInvitationComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMGroupInvitationComponent");
        
        // elearning-feedback-comp comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-feedback-comp");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","nd.sdp.elearning.feedback.TheComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","elearning_feedback_ios");
        
        // groupshareplug-in follows as index 76.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","groupshareplug-in");
        
        // Its entry is on top for the two values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.anroid.im.groupshare.component.GroupShareComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","GroupShareComponent");
        
        // qcapplanuchsdkbiz, added next, stores android as an empty string.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","qcapplanuchsdkbiz");
        
        // The empty android is still a key, so the entry ends with three.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","QCAppLanuchSDKComponent");
        
        // catalogservice follows with the same empty-android shape.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","catalogservice");
        
        // Three keys again once both puts below are done.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","CACCatalogComponent");
        
        // demo-rn is added next as index 79.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","demo-rn");
        
        // demo-rn's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.rncommon.demo.RNCommonComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","RNCommonComponent");
        
        // socialShare follows. Its name is the only one here with an upper-case letter, and keys
        // and values are compared case-sensitively by the maps and strings that hold them.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","socialShare");
        
        // socialShare's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.socialshare.config.ShareComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","SocialShareComponent");
        
        // ele-qa comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-qa");
        
        // ele-qa's entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.sdp.qa.SdkComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearn_QAComponment");
        
        // aggregationsearchcomponent, added next, is created with capacity 4 for four keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","aggregationsearchcomponent");
        
        // Three puts follow, type last.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","AggregateSearchComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // rewardcenter also gets capacity 4 and the four-key shape.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","rewardcenter");
        
        // android, ios, then type fill rewardcenter's entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","PrivilegeSDK");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // pblcomponent follows as index 84.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.pbl");
            ((Map<String,Object>)objStack.peek()).put("name","pblcomponent");
        
        // pblcomponent's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.pbl.pblcomponent.base.LifeComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","pbl_component");
        
        // tag-sdk comes next, with android stored as an empty string.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","tag-sdk");
        
        // The empty android below makes tag-sdk a three-key entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","TagsManager");
        
        // nd-avatarloader, added next, gets capacity 4: component, android (empty), ios and type.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component.common");
            ((Map<String,Object>)objStack.peek()).put("name","nd-avatarloader");
        
        // All three puts go into the entry, four keys in total.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","MUIAvatar");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // e101-collection follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","e101-collection");
        
        // e101-collection's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.ele.collection.EleCollectionComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","elearn_collectionComponent");
        
        // cscom comes next under com.nd.sdp.library.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.library");
            ((Map<String,Object>)objStack.peek()).put("name","cscom");
        
        // cscom's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.cs.CsComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","CSComponent");
        
        // elearning-appraise-pro follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-appraise-pro");
        
        // Its entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.appraise.AppraiseComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","EleAppraiseComponent");
        
        // edu-studycontent is added next as index 90.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","edu-studycontent");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.content.lib.player.ContentLibPlayerComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","edu_contentlib_component");
        
        // countryselect, added next, gets capacity 4 for four keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","countryselect");
        
        // Three puts follow, ending with type.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.countryselect.CountrySelectComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","MUICountrySelect");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // score follows under com.nd.social.component.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social.component");
            ((Map<String,Object>)objStack.peek()).put("name","score");
        
        // score's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.score.ScoreComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ScoreComponent");
        
        // voicetransform comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","voicetransform");
        
        // voicetransform's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.audio.transform.AudioTranComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","VoiceTransfromComponent");
        
        // appsetting follows under com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","appsetting");
        
        // appsetting's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.setting.guide.SettingComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","AppSettingComponent");
        
        // mix-gateway-biz comes next as index 95.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","mix-gateway-biz");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","APIGatewayComponent");
        
        // weiboshare, added next, gets capacity 2 and only an ios key.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","weiboshare");
        
        // One put follows; weiboshare ends with two keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","SocialShareWeiboComponent");
        
        // lbs-share-location follows with the same two-key, ios-only shape.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","lbs-share-location");
        
        // Only ios is put, so get("android") returns null for this entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","LBSShareLocationComponent");
        
        // muitiplephoto, added next, gets capacity 4 with an empty android, ios and type.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","muitiplephoto");
        
        // Three puts follow; the empty android still counts, giving four keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","MUIPhotosBridge");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // nd-inviting-component follows under com.nd.sdp.inviting.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.inviting");
            ((Map<String,Object>)objStack.peek()).put("name","nd-inviting-component");
        
        // Its entry is on top for the two values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.inviting.InvitingComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","invitingComponent");
        
        // ele-certificate comes next as index 100.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-certificate");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearn_Certificate_Component");
        
        // ui-text-editor, added next, gets capacity 4: android, ios stored as an empty string, and
        // type.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ui-text-editor");
        
        // ios is put with an empty string here, so the key is present, unlike entries that omit
        // ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.module_texteditor.TextEditorComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // e-exercise-course follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","e-exercise-course");
        
        // e-exercise-course's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.ele.exercise.sdp.EleExerciseComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearn_ExerciseCourse_Component");
        
        // rbaccmp, added next, gets capacity 4 for four keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","rbaccmp");
        
        // android, ios and type fill the entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.social.rbac.RBACComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","RbacComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // alipay follows under com.nd.pbl, with android stored as an empty string.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.pbl");
            ((Map<String,Object>)objStack.peek()).put("name","alipay");
        
        // Three keys once both puts are done.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","alipay");
        
        // pointpay comes next as index 105.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","pointpay");
        
        // pointpay's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.ndpayment.NdPointPayComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","PointPay_Component");
        
        // imagepicker, added next, gets capacity 4 with an empty android.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","imagepicker");
        
        // Three puts follow, type last, giving four keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","MUIPhotoSelector");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // reader follows under com.nd.hy.android.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.hy.android");
            ((Map<String,Object>)objStack.peek()).put("name","reader");
        
        // reader's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.reader.biz.ReaderComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearnDocumentComponent");
        
        // ele-subscription comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-subscription");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","EleSubscriptionComponent");
        
        // elearning-businesscourse follows as index 109.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","elearning-businesscourse");
        
        // Its entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.lesson.ELessonComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ELearningNewCourseComponent");
        
        // mypagesdk comes next, with android and type but no ios.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","mypagesdk");
        
        // android then type: three keys, matching capacity 3.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.pagesdk.MypageSdkComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // text-editor-censor-plugin, added next, gets capacity 2 for component and android only.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","text-editor-censor-plugin");
        
        // A single android put follows, so get("ios") returns null for this entry.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent");
        
        // friend follows under com.nd.sdp.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp");
            ((Map<String,Object>)objStack.peek()).put("name","friend");
        
        // friend's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.im.friend.ui.FriendComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IMFriendComponent");
        
        // appbox comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","appbox");
        
        // appbox's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","AppBoxComponent");
        
        // mui-videocontroller, added next, gets capacity 4 for four keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","mui-videocontroller");
        
        // Three puts follow, type last.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.social.mediaRecorder.VideoComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","MUIVideoSupportComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // lottery follows as index 115.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","lottery");
        
        // lottery's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.u.tast.lottery.activity.LotteryComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","LotteryComponent");
        
        // ele-compulsory-learning-business comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-compulsory-learning-business");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","nd.sdp.elearning.studytasks.ElStudyTasksComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ElearningMyTask_Componment");
        
        // uc_component follows under com.nd.sdp.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp");
            ((Map<String,Object>)objStack.peek()).put("name","uc_component");
        
        // uc_component's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.uc.UcComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","UCComponent");
        
        // importantmessage-plugin comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","importantmessage-plugin");
        
        // Its entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.im.plugin.importantMsg.ImportantMsgComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","IPTComponent");
        
        // remindcomponent follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","remindcomponent");
        
        // remindcomponent's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.im.remind.appFactory.RemindComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ReminderComponent");
        
        // el-rescard comes next as index 120.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","el-rescard");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.refactor.elearning.carlibrary.ElCardComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","el_rescard_ios_Component");
        
        // barrier follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","barrier");
        
        // barrier's entry receives its two values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.gaming.component.GamingComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ELBR_Component");
        
        // Closes barrier. The gaming entry below stores the same android string as barrier, and
        // the list keeps both entries because ArrayList never removes duplicates.
        objStack.pop();
        // The barrier pages' pad root, cmp://com.nd.sdp.component.gaming/, which PadComponent hands on
        // as the exam's result page and whose properties AppFactoryHelper.getAppId reads.
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","gaming");
        
        // Only android is set for gaming, so get("ios") on this entry returns null.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.gaming.component.GamingComponent");
        
        // rnnews follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","rnnews");
        
        // rnnews's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.rnnews.common.RNNewsComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","RNNewsComponent");
        
        // qr-code comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","qr-code");
        
        // qr-code's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.qrcode.module.QRCodeComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","QRCodeComponent");
        
        // ndvote follows under com.nd.social.component. It is a separate entry from vote, which
        // comes later under com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social.component");
            ((Map<String,Object>)objStack.peek()).put("name","ndvote");
        
        // ndvote's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.ndvote.VoteComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","NDVoteComponent");
        
        // lbs comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","lbs");
        
        // lbs's entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.social.lbs.component.LbsCompontent");
        ((Map<String,Object>)objStack.peek()).put("ios","LBSComponent");
        
        // ele-note follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-note");
        
        // ele-note's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.ele.android.note.NoteComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ENTNoteComponent");
        
        // flower comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","flower");
        
        // flower's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.flower.FlowerComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","SendFlowerComponent");
        
        // courseware-exercise-weaver, added next, gets capacity 4 for four keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.courseware");
            ((Map<String,Object>)objStack.peek()).put("name","courseware-exercise-weaver");
        
        // Three puts follow, type last.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ExerciseWeaverComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // vote follows under com.nd.social.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","vote");
        
        // vote's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.android.voteui.component.VoteComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","VoteComponent");
        
        // activitypro comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","activitypro");
        
        // activitypro's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.social3.activitypro.ActivityComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ActivityProComponent");
        
        // e-exam follows under com.nd.hy.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.hy");
            ((Map<String,Object>)objStack.peek()).put("name","e-exam");
        
        // e-exam's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.ele.exam.ExamComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","elearn_examComponent");
        
        // livecommonsdk, added next, gets capacity 2 with only an ios key.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","livecommonsdk");
        
        // One ios put follows, so this entry has two keys.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("ios","VideoLiveCommonSDK");
        
        // el-router follows under com.nd.edu.component.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.edu.component");
            ((Map<String,Object>)objStack.peek()).put("name","el-router");
        
        // el-router's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.edu.router.sdk.EleRouterComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","ELERouterComponent");
        
        // configure comes next.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","configure");
        
        // configure's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.centralsdk.ConfigCentralComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","CCCConfigurationCentralComponent");
        
        // ele-my-study follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","ele-my-study");
        
        // Its entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","Elearn_my_studyComponent");
        
        // courseware-exercise-master, added next, gets capacity 4 for four keys.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(4)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.courseware");
            ((Map<String,Object>)objStack.peek()).put("name","courseware-exercise-master");
        
        // Three puts follow, ending with type.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","CoursewareExerciseMasterComponent");
        ((Map<String,Object>)objStack.peek()).put("type","library");
        
        // social3-common comes next, with android stored as an empty string.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","social3-common");
        
        // Three keys once both puts are done.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","");
        ((Map<String,Object>)objStack.peek()).put("ios","Social3Component");
        
        // appfontcomponent follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","appfontcomponent");
        
        // Its entry receives android and ios.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.appfont.component.FontSizeComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","MUPAppFontComponent");
        
        // orgs comes next under com.nd.social3.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social3");
            ((Map<String,Object>)objStack.peek()).put("name","orgs");
        
        // orgs's entry is on top.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.social3.org.internal.OrgComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","OrgComponent");
        
        // plugin-setting, added next, gets capacity 2 for component and android only.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(2)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.android.plugin.setting");
            ((Map<String,Object>)objStack.peek()).put("name","plugin-setting");
        
        // A single android put follows, so plugin-setting has no ios key.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.sdp.android.component.plugin.setting.PluginSettingComponent");
            
        
        // greenhandguide, the last native entry, follows.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","greenhandguide");
        
        // greenhandguide's entry receives both values.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("android","com.nd.guide.GuideComponent");
        ((Map<String,Object>)objStack.peek()).put("ios","GreenHandGuideComponent");
        
        // Closes greenhandguide, leaving the native list on top. The next pop removes the list
        // itself.
        objStack.pop();
        
        // With the root back on top, the put below stores a new ArrayList under local-h5 and
        // pushes it. Its capacity of 4 matches the four entries that follow, and because local-h5
        // is put after native, the root iterates native first.
        objStack.pop();
        ((Map<String,Object>)objStack.peek()).put("local-h5",objStack.push(new ArrayList<Map<String,Object>>(4)));
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("host","");
        ((Map<String,Object>)objStack.peek()).put("version","3.7.0");
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social");
            ((Map<String,Object>)objStack.peek()).put("name","voting");
        
        // local-h5 entries have their own shape: host and version are put before component, and
        // there are no platform or type keys. After this pop nothing more is written to the entry,
        // so it is popped at once.
        objStack.pop();
        
        // Back to the local-h5 list. Versions are stored as strings and nothing here parses them;
        // compared as plain strings, "17.0.59" would order before "3.7.0".
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("host","");
        ((Map<String,Object>)objStack.peek()).put("version","1.59.21");
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","model-app");
        
        // model-app's entry is complete once its component map comes off.
        objStack.pop();
        
        // h5-notice added below duplicates the namespace and name of a native entry; each copy
        // lives in its own list.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("host","");
        ((Map<String,Object>)objStack.peek()).put("version","17.0.59");
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.sdp.component");
            ((Map<String,Object>)objStack.peek()).put("name","h5-notice");
        
        // The h5-notice local entry is done after this pop.
        objStack.pop();
        
        // poll-app, the last local-h5 entry, follows under com.nd.social.component.
        objStack.pop();
        ((ArrayList<Object>)objStack.peek()).add(objStack.push(new LinkedHashMap<String,Object>(3)));
        ((Map<String,Object>)objStack.peek()).put("host","");
        ((Map<String,Object>)objStack.peek()).put("version","0.2.0");
        ((Map<String,Object>)objStack.peek()).put("component",objStack.push(new LinkedHashMap<String,Object>(2)));
            ((Map<String,Object>)objStack.peek()).put("namespace","com.nd.social.component");
            ((Map<String,Object>)objStack.peek()).put("name","poll-app");
        
        // Closes poll-app's component map.
        objStack.pop();
        
        // Closes poll-app's entry, leaving the local-h5 list on top.
        objStack.pop();
        
        // Pops the local-h5 list, leaving only the root. From here, pops have matched every push
        // except the root's.
        objStack.pop();
        
        // peek rather than pop returns the root while leaving it on the stack. The stack is local
        // and unreachable after the return, so only the caller holds the tree. The cast holds
        // because the bottom element is the LinkedHashMap pushed first.
        return (Map<String,Object>)objStack.peek();
    }
}
