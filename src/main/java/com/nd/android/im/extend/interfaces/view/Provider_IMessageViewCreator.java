/*
 * Lists the message view creator classes for the service loader's IServiceProvider lookup. @Keep
 * stops code shrinking from removing or renaming this class.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.module_im.im.widget.chat_listitem.flexbox.FlexMessageViewCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * The service loader's index of the message view creators (the classes marked
 * {@code @Service(IMessageViewCreator.class)}).
 */
@Keep
public final class Provider_IMessageViewCreator implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        // A fixed list whose only entry is FlexMessageViewCreator.
        return Arrays.asList(FlexMessageViewCreator.class);
    }
}
