/*
 * A manual test screen for the selector. It inflates a layout with nine buttons and routes every
 * click through one handler by view id. Six of the handlers build a Bundle with BundleHelper that
 * names SelectorFragment and one single- or multi-select view model, then open
 * NdUcContainerActivity for result with request code 100. The selectors cover users,
 * organizations, and organizations with nodes. The handlers differ only in the view model class
 * they pass, so adding a new selector case means copying that pattern and wiring one more button
 * id in init and onClick.
 */
package com.nd.sdp.nduc.selector;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.container.NdUcContainerActivity;
import com.nd.sdp.nduc.base.frame.BaseViewModel;
import com.nd.sdp.nduc.base.frame.NdUcBaseMvvmActivity;
import com.nd.sdp.nduc.base.helper.BundleHelper;
import com.nd.sdp.nduc.base.listener.OnResultListener;
import com.nd.sdp.nduc.selector.view.SelectorFragment;
import com.nd.sdp.nduc.selector.viewmodel.mul.OrgAndNodeSelectorMulViewModel;
import com.nd.sdp.nduc.selector.viewmodel.mul.OrgSelectorSelMulViewModel;
import com.nd.sdp.nduc.selector.viewmodel.mul.UserSelectorSelMulViewModel;
import com.nd.sdp.nduc.selector.viewmodel.single.OrgAndNodeSelectorSelSingleViewModel;
import com.nd.sdp.nduc.selector.viewmodel.single.OrgSelectorSelSingleViewModel;
import com.nd.sdp.nduc.selector.viewmodel.single.UserSelectorSelSingleViewModel;

/**
 * The activity is its own click listener, so all buttons share onClick and are told apart only by
 * their ids.
 */
public class NdUcTestSelectorActivity extends NdUcBaseMvvmActivity implements View.OnClickListener {

    public NdUcTestSelectorActivity() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * The layout has to be set before init runs, because init looks the buttons up by id. Before
     * setContentView, findViewById returns null and setOnClickListener would throw.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nduc_selector_activity_test);
        init();
    }

    @Override
    protected Class<? extends BaseViewModel> getViewModelClass() {
        return null;
    }

    /**
     * Registers this activity on nine buttons, button2 through button10. A layout without one of
     * these ids makes findViewById return null, and startup fails with a NullPointerException.
     */
    private void init() {
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button7).setOnClickListener(this);
        findViewById(R.id.button8).setOnClickListener(this);
        findViewById(R.id.button9).setOnClickListener(this);
        findViewById(R.id.button10).setOnClickListener(this);
    }

    /**
     * Maps button2 to the org tree, buttons 3 to 5 to the multi-select user, org, and org-and-node
     * selectors, button6 to groups, and button7 to history. Buttons 8 to 10 open the single-select
     * user, org, and org-and-node selectors. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button2)orgTree();
        else if (id == R.id.button3)userSelector();
        else if (id == R.id.button4)orgSelector();
        else if (id == R.id.button5)nodeSelector();
        else if (id == R.id.button6)groupSelector();
        else if (id == R.id.button7)historyRecords();
        else if (id == R.id.button8)userSelectorSingle();
        else if (id == R.id.button9)orgSelectorSingle();
        else if (id == R.id.button10)nodeSelectorSingle();
    }

    private void groupSelector() {
    }

    /**
     * Opens the multi-select organization-and-node selector. The bundle carries the fragment class
     * and the view model class that the container activity receives as extras.
     */
    private void nodeSelector() {
        Bundle bundle = BundleHelper.create()
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgAndNodeSelectorMulViewModel.class)
                .build();
        // All six launches share request code 100, so a returned result carries nothing in its
        // request code that tells which selector produced it.
        startActivityForResult(100, NdUcContainerActivity.class, bundle, new OnResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
            }
        });
    }

    /**
     * Opens the multi-select organization selector. It differs from nodeSelector only in the view
     * model class.
     */
    private void orgSelector() {
        Bundle bundle = BundleHelper.create()
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgSelectorSelMulViewModel.class)
                .build();
        startActivityForResult(100, NdUcContainerActivity.class, bundle, new OnResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
            }
        });
    }

    /**
     * Opens the multi-select user selector, using the same fragment, container, and request code
     * as the other launches.
     */
    private void userSelector() {
        Bundle bundle = BundleHelper.create()
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(UserSelectorSelMulViewModel.class)
                .build();
        startActivityForResult(100, NdUcContainerActivity.class, bundle, new OnResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
            }
        });
    }

    private void orgTree() {
    }

    private void historyRecords() {
    }

    /**
     * Opens the single-select user selector. Only the view model class separates it from the
     * multi-select user case.
     */
    private void userSelectorSingle() {
        Bundle bundle = BundleHelper.create()
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(UserSelectorSelSingleViewModel.class)
                .build();
        startActivityForResult(100, NdUcContainerActivity.class, bundle, new OnResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
            }
        });
    }

    /**
     * Opens the single-select organization selector with OrgSelectorSelSingleViewModel.
     */
    public void orgSelectorSingle() {
        Bundle bundle = BundleHelper.create()
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgSelectorSelSingleViewModel.class)
                .build();
        startActivityForResult(100, NdUcContainerActivity.class, bundle, new OnResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
            }
        });
    }

    /**
     * Opens the single-select organization-and-node selector with
     * OrgAndNodeSelectorSelSingleViewModel.
     */
    public void nodeSelectorSingle() {
        Bundle bundle = BundleHelper.create()
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgAndNodeSelectorSelSingleViewModel.class)
                .build();
        startActivityForResult(100, NdUcContainerActivity.class, bundle, new OnResultListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
            }
        });
    }

}
