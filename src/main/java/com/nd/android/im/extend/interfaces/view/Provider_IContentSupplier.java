/*
 * Lists the content supplier classes for the service loader's IServiceProvider lookup. @Keep stops
 * code shrinking from removing or renaming this class.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.module_im.im.widget.chat_listitem.flexbox.FlexMessageContentSupplier;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * The service loader's index of the content suppliers (the classes marked
 * {@code @Service(IContentSupplier.class)}).
 */
@Keep
public final class Provider_IContentSupplier implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        // A fixed list whose only entry is FlexMessageContentSupplier.
        return Arrays.asList(FlexMessageContentSupplier.class);
    }
}
