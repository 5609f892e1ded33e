/*
 * Drives one plugin's fragment through the support FragmentManager, using state kept in
 * AbsTransaction fields. newAndHold adds the fragment, hidden if the entry says it starts
 * invisible, and records the step as a new SHOW. show and hide each commit a show or hide
 * transaction; while an earlier commit is still pending, they only record the request in
 * mNextTransaction. Every commit registers a runOnCommit callback that reports the plugin to
 * onTransactionFinish, and every commit allows state loss.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;
import com.nd.hy.android.plugin.frame.core.base.PluginFragment;

/**
 * Adds, shows, hides and removes a plugin's fragment; a show or hide asked for while another is
 * being committed runs after it.
 */
public class PluginTransaction extends AbsTransaction {

    public PluginTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    @Override
    public void newAndHold(final BasePlugin plugin) {
        FragmentManager fm = getFragmentManager();
        // With no fragment manager nothing is added, so the plugin never reaches created.
        if (fm == null) {
            return;
        }
        mIsNew = true;
        mTransaction = TransactionType.SHOW;
        PluginFragment fragment = PluginFragment.newInstance(plugin);
        // The plugin's tag becomes the fragment's tag, which is how run, isVisible and remove find
        // the fragment later.
        FragmentTransaction transaction = fm.beginTransaction().add(getContainerId(), fragment, plugin.getTag());
        // Hiding in the same transaction as the add means an initially invisible plugin is added
        // already hidden, instead of being shown and then hidden.
        if (!plugin.getPluginEntry().isVisible()) {
            transaction.hide(fragment);
        }
        // commitAllowingStateLoss lets this run even after the host has saved its state; the
        // runOnCommit callback fires once the transaction is applied.
        transaction.runOnCommit(finisher(plugin)).commitAllowingStateLoss();
    }

    @Override
    public void show(BasePlugin plugin, boolean isShowAni) {
        run(plugin, TransactionType.SHOW);
    }

    @Override
    public void hide(BasePlugin plugin) {
        run(plugin, TransactionType.HIDE);
    }

    private void run(BasePlugin plugin, TransactionType type) {
        if (!isTransactionFinish()) {
            // Only the latest request is kept: a hide followed by a show during one pending commit
            // leaves just SHOW recorded.
            mNextTransaction = type;
            return;
        }
        Fragment fragment = getFragment(plugin.getTag());
        FragmentManager fm = getFragmentManager();
        // If no fragment exists under the tag, or there is no fragment manager, the call does
        // nothing.
        if (fragment == null || fm == null) {
            return;
        }
        mTransaction = type;
        // Setting mIsNew to false marks this step as a plain show or hide, not the first add.
        mIsNew = false;
        (type == TransactionType.SHOW ? fm.beginTransaction().show(fragment) : fm.beginTransaction().hide(fragment))
                .runOnCommit(finisher(plugin))
                .commitAllowingStateLoss();
    }

    @Override
    public boolean isVisible(BasePlugin plugin) {
        Fragment fragment = getFragment(plugin.getTag());
        // Visible means added and not hidden, so a fragment that is hidden or no longer added
        // counts as not visible.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    public void remove(BasePlugin plugin) {
        Fragment fragment = getFragment(plugin.getTag());
        FragmentManager fm = getFragmentManager();
        // Skipped once the fragment manager is destroyed, where committing a transaction would
        // throw IllegalStateException.
        if (fragment != null && fm != null && !fm.isDestroyed()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * A fresh runnable is made for each commit and bound to the plugin whose transaction it
     * finishes.
     */
    private Runnable finisher(final BasePlugin plugin) {
        return new Runnable() {
            @Override
            public void run() {
                onTransactionFinish(plugin);
            }
        };
    }
}
