/*
 * Sets up the test Application. Before the normal start-up runs, it tells Robolectric which binder
 * to return when DownloadService is bound.
 */
package com.nd.smartcan.appfactory.demo;

import android.content.ComponentName;

import com.nd.hy.android.download.core.service.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app as every test starts it (robolectric.properties): Robolectric binds a service only
 * where it is told the service's binder, so the download service's is told before the app's
 * modules bind it at start-up.
 */
public class TestAppFactoryApplication extends AppFactoryApplication {

    @Override
    public void onCreate() {
        // Building the service through Robolectric runs its onCreate before onBind supplies the
        // binder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, DownloadService.class), service.onBind(null));
        // This must come before super.onCreate, because the modules bind the service during that
        // call.
        super.onCreate();
    }
}
