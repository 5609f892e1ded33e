/*
 * Declares the injection entry points for the gaming screens, with one inject method per phone or
 * pad activity or fragment. The component depends on AppComponent, which supplies the repository
 * the presenters use. DaggerGamingComponent implements it: callers build one through its Builder
 * with an AppComponent, then call inject on each screen.
 */
package com.nd.sdp.android.gaming.di.component;

import com.nd.sdp.android.gaming.activity.BarrierProjectActivity;
import com.nd.sdp.android.gaming.activity.BarrierRankingActivity;
import com.nd.sdp.android.gaming.activity.BarrierResultActivity;
import com.nd.sdp.android.gaming.activity.BarrierShowActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierProjectPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierRankingPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierResultPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierShowPadActivity;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.scope.ActivityScope;
import com.nd.sdp.android.gaming.fragment.AllBarrierFragment;
import com.nd.sdp.android.gaming.fragment.BarrierDetailDialogFragment;
import com.nd.sdp.android.gaming.fragment.MyBarrierFragment;
import com.nd.sdp.android.gaming.fragment.pad.AllBarrierPadFragment;
import com.nd.sdp.android.gaming.fragment.pad.BarrierDetailDialogPadFragment;
import com.nd.sdp.android.gaming.fragment.pad.MyBarrierPadFragment;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface GamingComponent {
    /**
     * Each overload fills the fields of the exact declared type; a subclass passed in is resolved
     * by Java to its nearest declared parameter type.
     */
    void inject(BarrierProjectActivity activity);
    void inject(BarrierResultActivity activity);
    void inject(BarrierRankingActivity activity);
    void inject(BarrierShowActivity activity);
    void inject(MyBarrierFragment fragment);
    void inject(AllBarrierFragment fragment);
    void inject(BarrierDetailDialogFragment fragment);

    /**
     * Pad variants are injected through the same base injectors as the phone screens above.
     */
    void inject(BarrierProjectPadActivity activity);
    void inject(BarrierResultPadActivity activity);
    void inject(BarrierRankingPadActivity activity);
    void inject(BarrierShowPadActivity activity);
    void inject(MyBarrierPadFragment fragment);
    void inject(AllBarrierPadFragment fragment);
    void inject(BarrierDetailDialogPadFragment fragment);

}
