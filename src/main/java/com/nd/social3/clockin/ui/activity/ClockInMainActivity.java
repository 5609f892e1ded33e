/*
 * Hosts the list fragment for the user's clock-ins and opens the create screen from the toolbar
 * menu; a clock-in saved there comes back through onActivityResult and is placed at the top of the
 * list. The "bizContextId" extra is passed on to both the fragment and the create screen.
 */
package com.nd.social3.clockin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.fragment.ClockInCreateListFragment;

/**
 * The clock-ins that the user created (ClockInCreateListFragment), and the way to create one.
 */
public class ClockInMainActivity extends AppCompatActivity {

    /**
     * Tags the create request so onActivityResult can tell its answer from others.
     */
    private static final int REQUEST_CODE_CREATE = 2;

    private ClockInCreateListFragment mListFragment;
    private String mBizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_main);
        mBizContextId = getIntent().getStringExtra("bizContextId");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.clockin_main_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.clockin_main_menu);
        // Any menu item starts the create screen; the item itself is not checked.
        toolbar.setOnMenuItemClickListener(item -> {
            startActivityForResult(new Intent(this, ClockInCreateActivity.class).putExtra("bizContextId", mBizContextId),
                    REQUEST_CODE_CREATE);
            return true;
        });
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when none is found, which avoids a second list.
        mListFragment = (ClockInCreateListFragment) getSupportFragmentManager().findFragmentById(R.id.clockin_list_container);
        if (mListFragment == null) {
            mListFragment = ClockInCreateListFragment.newInstance(mBizContextId);
            getSupportFragmentManager().beginTransaction().add(R.id.clockin_list_container, mListFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed save from this activity's own create request is handled; cancelling or
        // backing out leaves the list as it is.
        if (requestCode == REQUEST_CODE_CREATE && resultCode == RESULT_OK && data != null) {
            // The "clock_in" extra is the clock-in that ClockInCreateActivity answered after the
            // service saved it.
            mListFragment.insertItemTop((ClockIn) data.getSerializableExtra("clock_in"));
        }
    }
}
