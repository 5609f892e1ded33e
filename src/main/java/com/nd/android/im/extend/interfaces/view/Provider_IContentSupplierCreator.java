/*
 * Hands a service loader the one class registered for this provider,
 * ImportantMsgContentSupplierCreator, as a fixed-size one-element list.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.sdp.android.im.plugin.importantMsg.ui.supplier.ImportantMsgContentSupplierCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IContentSupplierCreator implements IServiceProvider {
    public Provider_IContentSupplierCreator() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Returns a Class, not an instance, so creating the object is left to whoever reads the
        // list.
        return Arrays.asList(ImportantMsgContentSupplierCreator.class);
    }
}
