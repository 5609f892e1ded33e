/*
 * Hands a service loader the one class registered for this provider, SplitMenusCreator, as a
 * fixed-size one-element list.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.module_im.im.widget.SplitMenusCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IChatListLongClickMenusCreator implements IServiceProvider{
    public Provider_IChatListLongClickMenusCreator() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Returns a Class, not an instance, so creating the object is left to whoever reads the
        // list.
        return Arrays.asList(SplitMenusCreator.class);
    }
}
