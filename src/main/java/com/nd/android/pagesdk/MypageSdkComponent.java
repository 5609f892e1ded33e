package com.nd.android.pagesdk;

import com.nd.android.meui.component.MeComponent;

/**
 * The my-page component (com.nd.social.mypagesdk): the Me pages, which set the my-page service
 * up for the app's environment (MeComponent).
 */
public class MypageSdkComponent extends MeComponent {
}
