/*
 * Dagger factory that yields the Long returned by getVOrgId on the module passed in; get calls
 * that method on every request and throws instead of returning null, and create only wraps the
 * constructor.
 */
package com.nd.social3.org.internal.di;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgModule_GetVOrgIdFactory implements Factory<Long> {
  private final OrgModule module;

  public OrgModule_GetVOrgIdFactory(OrgModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Long get() {  
    return Preconditions.checkNotNull(
        module.getVOrgId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(OrgModule module) {  
    return new OrgModule_GetVOrgIdFactory(module);
  }
}
