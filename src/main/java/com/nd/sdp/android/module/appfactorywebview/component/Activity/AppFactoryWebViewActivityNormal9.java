/*
 * Adds nothing; a distinct class name that inherits Normal0's release on destroy.
 */
package com.nd.sdp.android.module.appfactorywebview.component.Activity;

public class AppFactoryWebViewActivityNormal9 extends AppFactoryWebViewActivityNormal0 {

}
