/*
 * Gives the wallet screens their shared setup: a skin context made in onCreate, a toolbar used as
 * the action bar, an optional back arrow, and a toast for failed requests. Subclasses call
 * setContentView, then setToolbar, then backAction, because each step needs the one before it.
 */
package com.nd.sdp.star.wallet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.PageContext;
import com.nd.sdp.star.wallet.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A wallet screen: its toolbar (whose back arrow closes it), its skin, and how it tells the user
 * that a request failed.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected PageContext mSkin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made after super.onCreate, so mSkin is null until the subclass's onCreate has called up.
        mSkin = new PageContext(this, Skin.getSystemSkinContext());
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** The layout's toolbar (R.id.toolbar) as the action bar, with the title given. */
    protected void setToolbar(int titleRes) {
        // Needs the layout already set, since R.id.toolbar is looked up in it.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(titleRes);
        setSupportActionBar(mToolbar);
    }

    /** The toolbar's back arrow closes the screen. */
    protected void backAction() {
        // Before setToolbar, mToolbar is null and no back arrow is added.
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.module_wallet_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showExceptionMessage(Exception e) {
        showExceptionMessage(this, e);
    }

    /** The server's message where it gave one, else that the request failed. */
    public static void showExceptionMessage(Context context, Exception e) {
        String message = null;
        // A DaoException with extra error info gives the server's message; any other exception, or
        // an empty message, falls back to the generic request-failed text.
        if (e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null) {
            message = ((DaoException) e).getExtraErrorInfo().getMessage();
        }
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.module_wallet_request_failed);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
