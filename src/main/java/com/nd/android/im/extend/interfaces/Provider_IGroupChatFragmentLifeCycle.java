/*
 * Hands a service loader the classes registered for this provider:
 * GroupChatFragmentLifeCycle_FlowInteract, GroupChatFragmentLifecycle4Level and
 * GroupStatisticsChatFragmentLifecycle, in that order.
 */
package com.nd.android.im.extend.interfaces;

import android.support.annotation.Keep;

import com.nd.sdp.android.ndvote.groupstatistics.GroupStatisticsChatFragmentLifecycle;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.flow_interact_extender.GroupChatFragmentLifeCycle_FlowInteract;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.group_level.lifecycle.GroupChatFragmentLifecycle4Level;

@Keep
public final class Provider_IGroupChatFragmentLifeCycle implements IServiceProvider {

    public Provider_IGroupChatFragmentLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries; the
        // set of classes changes only here.
        return Arrays.asList(GroupChatFragmentLifeCycle_FlowInteract.class, GroupChatFragmentLifecycle4Level.class, GroupStatisticsChatFragmentLifecycle.class);
    }
}
