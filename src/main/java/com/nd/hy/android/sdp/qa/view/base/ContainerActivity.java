/*
 * Host activity for pages. start and intent put a MenuFragmentTag and an argument Bundle into the
 * extras under the same keys the @Restore fields mTag and mArgs name. onCreateFragment builds the
 * fragment from the tag and hands it the bundle unchanged.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 按 MenuFragmentTag 显示一个页面，参数原样交给它
 */
public class ContainerActivity extends BaseSingleFragmentActivity<Fragment> {

    private static final String KEY_TAG = "menu_fragment_tag";
    private static final String KEY_ARGS = "menu_fragment_args";

    @Restore(KEY_TAG)
    private MenuFragmentTag mTag;
    @Restore(KEY_ARGS)
    private Bundle mArgs;

    public static void start(Context context, MenuFragmentTag tag, Bundle args) {
        Intent intent = intent(context, tag, args);
        // When ContextUtil finds no activity behind the context, NEW_TASK is added; Android
        // requires it to start an activity from outside one.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent intent(Context context, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // The enum travels as a Serializable. args may be null, and the fragment then gets no
        // arguments.
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_ARGS, args);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        // mTag must be filled before this runs; a null tag throws here.
        Fragment fragment = mTag.newFragment();
        fragment.setArguments(mArgs);
        return fragment;
    }
}
