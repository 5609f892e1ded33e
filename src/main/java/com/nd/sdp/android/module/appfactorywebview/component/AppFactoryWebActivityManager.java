/*
 * Hands out names from two fixed pools of web activity classes: eleven Tab classes and eleven
 * Normal classes, each held in a LinkedList filled by the private constructor. A caller takes a
 * name with a getNext method, which removes it from the tail, and gives it back with a release
 * method, which puts it at the head. Released names are therefore handed out again only after
 * every name still in the pool. When a pool is empty, its first class (Tab0 or Normal0) is
 * returned without being removed from anything. Every get and release locks on the class object,
 * which is the same lock used to create the singleton.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal0;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal1;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal10;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal2;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal3;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal4;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal5;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal6;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal7;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal8;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityNormal9;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab0;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab1;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab10;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab2;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab3;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab4;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab5;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab6;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab7;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab8;
import com.nd.sdp.android.module.appfactorywebview.component.Activity.AppFactoryWebViewActivityTab9;

import java.util.LinkedList;

public final class AppFactoryWebActivityManager {

    /**
     * Tab class names not currently handed out, stored in order Tab0 to Tab10, so the first take
     * returns Tab10.
     */
    private LinkedList<String> notBeenUseClassNameList = new LinkedList<String>();

    /**
     * Normal class names not currently handed out, stored in order Normal0 to Normal10, so the
     * first take returns Normal10.
     */
    private LinkedList<String> notBeenUseClassNameForNotTabList = new LinkedList<String>();


    /**
     * volatile so that a thread passing the unlocked null check in instance() sees a fully
     * constructed manager.
     */
    private static volatile AppFactoryWebActivityManager mManager;

    private AppFactoryWebActivityManager() {

        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab0.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab1.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab2.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab3.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab4.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab5.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab6.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab7.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab8.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab9.class.getName());
        notBeenUseClassNameList.add(AppFactoryWebViewActivityTab10.class.getName());

        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal0.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal1.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal2.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal3.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal4.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal5.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal6.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal7.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal8.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal9.class.getName());
        notBeenUseClassNameForNotTabList.add(AppFactoryWebViewActivityNormal10.class.getName());
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static AppFactoryWebActivityManager instance() {

        if (mManager == null) {
            synchronized (AppFactoryWebActivityManager.class) {
                if (mManager == null) {
                    mManager = new AppFactoryWebActivityManager();
                }
            }
        }

        return mManager;
    }

    /**
     * Example: with a full pool, the first call returns Tab10 and the second returns Tab9. If
     * Tab10 is then released, the pool is [Tab10, Tab0..Tab8], and later calls return Tab8 down to
     * Tab0 before Tab10 comes back.
     */
    public String getNextWebClassName() {
        synchronized (AppFactoryWebActivityManager.class) {
            String wantGet = null;
            if (notBeenUseClassNameList != null && notBeenUseClassNameList.size() > 0) {
                wantGet = notBeenUseClassNameList.removeLast();
            }

            // This branch is reached once all eleven names are out. Tab0 is returned even if
            // another caller still holds it, because nothing is removed here.
            if(TextUtils.isEmpty(wantGet)) {//一定不空，列表用完时使用默认的
                wantGet = AppFactoryWebViewActivityTab0.class.getName();
            }

            Log.i("scjwebtest", "getNextWebClassName----" + wantGet);

            return wantGet;
        }
    }

    /**
     * A null or empty name is ignored. There is no duplicate check, so a name released twice
     * appears twice in the pool and can be handed to two callers.
     */
    public void releaseWebClassName(String webClass) {
        if(!TextUtils.isEmpty(webClass)) {//确保不为空
            Log.i("scjwebtest", "releaseWebClassName----" + webClass);
            synchronized (AppFactoryWebActivityManager.class) {
                if (webClass != null) {
                    notBeenUseClassNameList.addFirst(webClass);
                }
            }
        }
    }

    /**
     * Uses the same tail-take scheme as getNextWebClassName, but on the Normal pool, so a full
     * pool yields Normal10 first.
     */
    public String getNextNormalWebClassName() {
        synchronized (AppFactoryWebActivityManager.class) {
            String wantGet = null;
            if (notBeenUseClassNameForNotTabList != null && notBeenUseClassNameForNotTabList.size() > 0) {
                wantGet = notBeenUseClassNameForNotTabList.removeLast();
            }

            // Once all eleven Normal names are out, Normal0 is returned and may already be held by
            // another caller.
            if(TextUtils.isEmpty(wantGet)) {//一定不空，列表用完时使用默认的
                wantGet = AppFactoryWebViewActivityNormal0.class.getName();
            }

            Log.i("scjwebtest", "getNextNormalWebClassName----" + wantGet);

            return wantGet;
        }
    }

    /**
     * Puts the name back at the head of the Normal pool, behind every name still unused. Null or
     * empty names are ignored.
     */
    public void releaseNormalWebClassName(String webClass) {
        if(!TextUtils.isEmpty(webClass)) {//确保不为空
            Log.i("scjwebtest", "releaseNormalWebClassName----" + webClass);
            synchronized (AppFactoryWebActivityManager.class) {
                if (webClass != null) {
                    notBeenUseClassNameForNotTabList.addFirst(webClass);
                }
            }
        }
    }

    /**
     * Empties both pools but keeps the singleton, and the lists are never refilled. After this,
     * each get returns the default Tab0 or Normal0 until names are released back.
     */
    public void onDestroy() {
        if(notBeenUseClassNameList != null) {
            notBeenUseClassNameList.clear();
        }
        if(notBeenUseClassNameForNotTabList != null) {
            notBeenUseClassNameForNotTabList.clear();
        }
    }
}
