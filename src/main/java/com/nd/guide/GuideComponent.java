/*
 * Component start-up hook that initialises the Universal Image Loader singleton with a default
 * configuration built from the component's context.
 */
package com.nd.guide;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The newcomer's guide (com.nd.social.greenhandguide): its properties name the launch image, the
 * guide images GuideImage1..n and the FinishGuidePage that opens after them; LaunchActivity and
 * GuideActivity read them. It readies the image loader that shows those images.
 */
public class GuideComponent extends ComponentBase {

    @Override
    public void onInit() {
        // Initialisation is skipped when the loader is already set up elsewhere, so an existing
        // configuration is kept rather than replaced.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
    }
}
