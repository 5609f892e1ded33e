/*
 * Hosts one fragment whose class comes from the launching intent's extras, in a FrameLayout that
 * fills the window. The same extras become the fragment's arguments, so a view model class stored
 * under BundleHelper.KEY_VIEW_MODEL_CLASS reaches BaseMvvmFragment's factory. The activity also
 * reports that class as its own. Without a fragment class the activity closes at once.
 */
package com.nd.sdp.nduc.base.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.nd.sdp.nduc.base.frame.BaseViewModel;
import com.nd.sdp.nduc.base.frame.NdUcBaseMvvmActivity;
import com.nd.sdp.nduc.base.helper.BundleHelper;

/**
 * Shows the fragment that its bundle names (BundleHelper), with the bundle as the fragment's
 * arguments.
 */
public class NdUcContainerActivity extends NdUcBaseMvvmActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager put a restored fragment back into this container
        // after the activity is recreated.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            Class<?> fragmentClass = (Class<?>) bundle.getSerializable(BundleHelper.KEY_FRAGMENT_CLASS);
            if (fragmentClass == null) {
                finish();
                return;
            }
            // Fragment.instantiate needs a public no-argument constructor on the named class.
            Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), bundle);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends BaseViewModel> getViewModelClass() {
        Bundle bundle = getIntent().getExtras();
        return bundle == null ? null : (Class<? extends BaseViewModel>) bundle.getSerializable(BundleHelper.KEY_VIEW_MODEL_CLASS);
    }
}
