/*
 * Builds the extra entries of the live main page's options menu from key-value data providers and
 * tracks two feature flags. registerMenu combines two RBAC checks and stores the flags, then loads
 * the provider menus and caches them as a list. onPrepareOptionsMenu adds the cached list to a
 * submenu, and onOptionsItemSelected forwards clicks to it. Both menu methods read the cache that
 * registerMenu fills, so they add or dispatch nothing until its observable has emitted.
 */
package com.nd.sdp.live.core.base.titlemenu;

import android.content.Context;
import android.util.Pair;
import android.view.MenuItem;
import android.view.SubMenu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.titlemenu.bean.IMenu;
import com.nd.sdp.live.core.base.titlemenu.bean.Menu_SubAction;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LiveMainPageMenuFactory {
    /**
     * Filter used to look up the data providers whose string content is a JSON array of menu
     * actions.
     */
    private final String filter = "com.nd.sdp.component.videolive.GetLivePublishActionMenuItem";
    private List<IMenu> providerMenu;
    public LiveMainPageMenuFactory() {
        providerMenu = new ArrayList<>();
    }

    /**
     * Both flags stay true until the flatMap step in registerMenu overwrites them.
     */
    private boolean isLiveApplyOpen = true;
    private boolean isLivePushOpen = true;

    /**
     * zip waits for both checks and pairs their results in order. Work runs on the io scheduler
     * and results arrive on the Android main thread, with the flags already set when the list is
     * delivered.
     */
    public Observable<List<IMenu>> registerMenu() {
        return Observable.zip(RbacFactory.Instance.check("close_live_apply"),
                RbacFactory.Instance.check("close_live_push"),
                new Func2<Boolean, Boolean, Pair<Boolean, Boolean>>() {
                    @Override
                    public Pair<Boolean, Boolean> call(Boolean aBoolean, Boolean aBoolean2) {
                        return new Pair<>(aBoolean, aBoolean2);
                    }
                }).flatMap(new Func1<Pair<Boolean, Boolean>, Observable<List<IMenu>>>() {
            @Override
            public Observable<List<IMenu>> call(Pair<Boolean, Boolean> booleanBooleanPair) {
                // Apply stays closed whenever the component config does not support apply,
                // whatever the RBAC result; with support, it takes the first check's result
                // directly.
                isLiveApplyOpen = SmartLiveComConfig.issSmartLiveSupportApply() ? booleanBooleanPair.first : false;
                isLivePushOpen = booleanBooleanPair.second;
                return getProviderMenuObservable();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    private Observable<List<IMenu>> getProviderMenuObservable() {
        return Observable.create(new Observable.OnSubscribe<List<IMenu>>() {
            @Override
            public void call(Subscriber<? super List<IMenu>> subscriber) {
                // Providers are queried only while the cache is empty; if they yield no entries
                // the cache stays empty, so the next subscription queries again.
                if (providerMenu == null || providerMenu.size() == 0) {
                    List<IKvDataProvider> providers = AppFactory.instance().getDataCenter().queryKvProviderByFilter(filter);
                    List<IMenu> iMenus = new ArrayList<>();
                    if (providers != null) {
                        for (IKvDataProvider provider : providers) {
                            // Each provider's content is parsed as a JSON array of Menu_SubAction
                            // and appended, so two providers with 2 and 3 entries give 5 menus.
                            String content = provider.getString("");
                            List<Menu_SubAction> temp = new Gson().fromJson(content, new TypeToken<List<Menu_SubAction>>() {
                            }.getType());
                            iMenus.addAll(temp);
                        }
                        providerMenu = iMenus;
                        subscriber.onNext(providerMenu);
                    } else
                        subscriber.onError(new Exception());
                } else {
                    subscriber.onNext(providerMenu);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }


    public void onPrepareOptionsMenu(Context ctx, int basicSize, SubMenu subMenu) {
        if (providerMenu != null && providerMenu.size() != 0) {
            int menuSize = providerMenu.size();
            // Every menu entry is added after the basic items, and each item's menu order is
            // basicSize plus its list index.
            for (int index = 0; index < menuSize; index++) {
                IMenu m = providerMenu.get(index);
                // The item returned by add is the one configured below.
                MenuItem mi = subMenu.add(0, m.getId(), basicSize + index, m.getTitle(ctx));
                mi.setShowAsAction(m.getShowAsAction());
                mi.setIcon(ctx.getResources().getDrawable(m.getIcon()));
            }
        }
    }

    /**
     * Calls onClick on every cached menu whose id matches the selected item, so entries that share
     * an id all run.
     */
    public void onOptionsItemSelected(Context ctx, MenuItem item) {
        if (item != null && ctx != null) {
            for (IMenu menu : providerMenu) {
                if (menu.getId() == item.getItemId()) {
                    menu.onClick(ctx);
                }
            }
        }
    }

    public boolean isLiveApplyOpen() {
        return isLiveApplyOpen;
    }

    public boolean isLivePushOpen() {
        return isLivePushOpen;
    }
}
