/*
 * Adds nothing; a distinct class name that inherits Tab0's release on destroy.
 */
package com.nd.sdp.android.module.appfactorywebview.component.Activity;

public class AppFactoryWebViewActivityTab6 extends AppFactoryWebViewActivityTab0 {

}
