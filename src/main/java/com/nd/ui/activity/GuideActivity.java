/*
 * Shows a first-run guide of full-screen images read from the guide component's settings. The Next
 * button steps through them, and on the last page it opens the finish page and closes this
 * activity. mPage is the one index that showPage and the click handler share.
 */
package com.nd.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.guide.GuideComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import launch.resources.R;

/**
 * The guide pages of a first run: the guide component's images GuideImage1..n, one a page, then
 * its FinishGuidePage (the login page by default).
 */
public class GuideActivity extends Activity {

    private GuideComponent mCom;
    private final List<String> mImages = new ArrayList<String>();
    private int mPage;
    private ImageView mImage;
    private Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_layout_guide);
        // The component and its GuideImage settings must exist. A null component throws
        // NullPointerException right here.
        mCom = (GuideComponent) AppFactory.instance().getComponent("com.nd.social.greenhandguide");
        // Reads GuideImage1, GuideImage2 and so on, stopping at the first empty or missing entry.
        // So with 1 and 2 set and 3 missing, two pages are shown and any later ones are never
        // read.
        for (int i = 1; !TextUtils.isEmpty(mCom.getProperty("GuideImage" + i)); i++) {
            mImages.add(mCom.getProperty("GuideImage" + i));
        }
        mImage = (ImageView) findViewById(R.id.iv_guide);
        mNext = (Button) findViewById(R.id.btn_guide_next);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 images: on page 0 or 1 the button steps forward, and on page 2 (the last)
                // it leaves the guide.
                if (mPage + 1 < mImages.size()) {
                    showPage(mPage + 1);
                } else {
                    // When the component has no FinishGuidePage, the login page given here is
                    // opened.
                    String uri = mCom.getProperty("FinishGuidePage", "cmp://com.nd.sdp.uc_component/login");
                    AppFactory.instance().goPage(GuideActivity.this, uri);
                    // The guide finishes itself, so Back from the finish page does not return to
                    // it.
                    finish();
                }
            }
        });
        // The first page is shown at once. With no images at all, showPage(0) throws
        // IndexOutOfBoundsException.
        showPage(0);
    }

    private void showPage(int page) {
        mPage = page;
        String pre = ProtocolUtils.getConfigPrePath(this, ProtocolUtils.getLocalConfig());
        ImageLoader.getInstance().displayImage("assets://" + pre + "/" + mImages.get(page), mImage);
        // The last page's button reads as start instead of next, matching the click handler's
        // choice.
        mNext.setText(page + 1 < mImages.size() ? R.string.launch_guide_next : R.string.launch_guide_start);
    }
}
