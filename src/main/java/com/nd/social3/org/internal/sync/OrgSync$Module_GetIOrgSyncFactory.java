/*
 * Dagger factory for the IOrgSync binding: get calls OrgSync.Module.getIOrgSync, which builds a
 * new OrgSync, and throws instead of returning null; create only wraps the constructor.
 */
package com.nd.social3.org.internal.sync;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgSync$Module_GetIOrgSyncFactory implements Factory<IOrgSync> {
  private final OrgSync.Module module;

  public OrgSync$Module_GetIOrgSyncFactory(OrgSync.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IOrgSync get() {  
    return Preconditions.checkNotNull(
        module.getIOrgSync(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IOrgSync> create(OrgSync.Module module) {  
    return new OrgSync$Module_GetIOrgSyncFactory(module);
  }
}
