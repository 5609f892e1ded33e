/*
 * Hands a service loader the five classes registered for this provider. They come from two areas:
 * group-level upgrade and degrade, and statistics create and finish, plus
 * SysMsgViewSupplierCreator_SesintiveWord.
 */
package com.nd.android.im.extend.interfaces.view;

import android.support.annotation.Keep;

import com.nd.module_im.group.sysMsg.viewSupplier.GroupLevelDegradeViewSupplierCreator;
import com.nd.module_im.group.sysMsg.viewSupplier.GroupLevelUpgradeViewSupplierCreator;
import com.nd.module_im.sysMsg.suppliers.SysMsgViewSupplierCreator_SesintiveWord;
import com.nd.sdp.android.ndvote.groupstatistics.msg.StatisticsSysMsgCreateViewSupplierCreator;
import com.nd.sdp.android.ndvote.groupstatistics.msg.StatisticsSysMsgFinishViewSupplierCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_ISysMsgViewSupplierCreator implements IServiceProvider {
    public Provider_ISysMsgViewSupplierCreator() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // The loader gets the classes in this order, which interleaves the group-level and
        // statistics creators. Arrays.asList fixes the size, so entries change only here.
        return Arrays.asList(GroupLevelDegradeViewSupplierCreator.class, StatisticsSysMsgCreateViewSupplierCreator.class,
                GroupLevelUpgradeViewSupplierCreator.class, SysMsgViewSupplierCreator_SesintiveWord.class, StatisticsSysMsgFinishViewSupplierCreator.class);
    }
}
