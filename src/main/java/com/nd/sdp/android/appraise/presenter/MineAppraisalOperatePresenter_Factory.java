/*
 * Supplies MineAppraisalOperatePresenter instances through Dagger's Factory interface. Each get()
 * builds a new presenter with its no-argument constructor, then runs the stored members injector
 * on it, so the injected field is filled before the caller receives the object. create() is the
 * static way to wrap a members injector in this factory.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MineAppraisalOperatePresenter_Factory implements Factory<MineAppraisalOperatePresenter> {
  private final MembersInjector<MineAppraisalOperatePresenter> mineAppraisalOperatePresenterMembersInjector;

  public MineAppraisalOperatePresenter_Factory(MembersInjector<MineAppraisalOperatePresenter> mineAppraisalOperatePresenterMembersInjector) {
    // The assert only runs when the JVM has assertions enabled; otherwise a null injector is
    // stored without any check.
    assert mineAppraisalOperatePresenterMembersInjector != null;
    this.mineAppraisalOperatePresenterMembersInjector = mineAppraisalOperatePresenterMembersInjector;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  @Override
  public MineAppraisalOperatePresenter get() {
    // A fresh presenter is built on every call, and the factory keeps no instance of its own.
    return MembersInjectors.injectMembers(mineAppraisalOperatePresenterMembersInjector, new MineAppraisalOperatePresenter());
  }

  public static Factory<MineAppraisalOperatePresenter> create(MembersInjector<MineAppraisalOperatePresenter> mineAppraisalOperatePresenterMembersInjector) {
    return new MineAppraisalOperatePresenter_Factory(mineAppraisalOperatePresenterMembersInjector);
  }
}
