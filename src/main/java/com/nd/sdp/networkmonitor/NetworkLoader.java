/*
 * Entry point for network quality collection, exposed as an IQCLoader service. onCreate loads
 * INetworkMonitorPlugin implementations, registers each one with the context and bridge, and
 * starts a NetworkChangePresenter that calls back onIpChange. onIpChange passes each new IP to
 * every plugin. onUpload sends the collected DataBundle only in the background. onDestroy
 * unregisters everything so a later onCreate starts over. onUpload relies on loaderBridge, so
 * onCreate must run first.
 */
package com.nd.sdp.networkmonitor;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.apm.IQCLoader;
import com.nd.apm.MafLog;
import com.nd.apm.QCType;
import com.nd.apm.Strategy;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.networkmonitor.base.INetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.net.DataBundle;
import com.nd.sdp.networkmonitor.networkchange.NetworkChangePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 网络质量采集入口类
 */

@Keep
@Service(IQCLoader.class)
public class NetworkLoader implements IQCLoader, NetworkChangePresenter.IIPChangeListener {
    private Context context;
    private List<INetworkMonitorPlugin> netMonitorPlugins;
    private ILoaderBridge loaderBridge;
    /**
     * The bundle is created here, and onUpload creates a new one if it is ever null.
     */
    private DataBundle dataBundle = new DataBundle();

    private NetworkChangePresenter ipChangePresenter;

    public NetworkLoader() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @NonNull
    private List<INetworkMonitorPlugin> getNetMonitorPlugins() {
        List<INetworkMonitorPlugin> netMonitorPlugins = new ArrayList<>();
        // The iterator is checked for null. With no providers, an empty list comes back, and
        // onCreate then registers nothing.
        Iterator<INetworkMonitorPlugin> iterator = AnnotationServiceLoader.load(INetworkMonitorPlugin.class).iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                netMonitorPlugins.add(iterator.next());
            }
        }
        return netMonitorPlugins;
    }

    @Override
    public void onCreate(Context context, ILoaderBridge loaderBridge) {
        this.loaderBridge = loaderBridge;
        this.context = context;
        // Plugins are reloaded only when the list is null or empty, as after onDestroy. The
        // register loop, however, runs on every onCreate.
        if (ListUtils.isEmpty(netMonitorPlugins)) {
            netMonitorPlugins = getNetMonitorPlugins();
        }
        if (!ListUtils.isEmpty(netMonitorPlugins)) {
            for (INetworkMonitorPlugin plugin : netMonitorPlugins) {
                plugin.register(this.context, this.loaderBridge);
            }
        }
        // Only one presenter is created. A repeated onCreate keeps the existing presenter and does
        // not register again.
        if (ipChangePresenter == null) {
            ipChangePresenter = new NetworkChangePresenter();
            ipChangePresenter.register(context, loaderBridge.getPlutoApmConfig(), this);
        }
    }

    @Override
    public void onUpload(Context context, Strategy strategy) {
        // A null strategy or any state other than BACKGROUND skips the upload completely.
        if (strategy != null && strategy.getState() == Strategy.Opportunity.BACKGROUND) { // 只在后台上传
            if (dataBundle == null) {
                dataBundle = new DataBundle();
            }
            // The isFullQuantity flag of the strategy is passed straight to the upload.
            dataBundle.upload2Server(context, loaderBridge.getPlutoApmConfig(), strategy.isFullQuantity());
        }
    }

    @Override
    public void onRecycle(Context context) {

    }

    @Override
    public void onDestroy(Context context) {
        if (ipChangePresenter != null) {
            ipChangePresenter.unregister();
            // Setting the field to null lets the next onCreate build and register a new presenter.
            ipChangePresenter = null;
        }
        if (!ListUtils.isEmpty(netMonitorPlugins)) {
            for (INetworkMonitorPlugin plugin : netMonitorPlugins) {
                if (plugin!= null) {
                    plugin.unregister(context);
                }
            }
            // After clearing and nulling, the next onCreate loads the plugins again through the
            // service loader.
            netMonitorPlugins.clear();
            netMonitorPlugins = null;
        }
    }

    @Override
    public QCType getType() {
        return QCType.NETWORK;
    }

    @Override
    public void onIpChange(String currentIp) {
        MafLog.log("current ip is " + currentIp);
        // The context is the one stored in onCreate. After onDestroy the list is null, so IP
        // changes are only logged.
        if (!ListUtils.isEmpty(netMonitorPlugins)) {
            for (INetworkMonitorPlugin plugin : netMonitorPlugins) {
                if (plugin!= null) {
                    plugin.sync(context, currentIp);
                }
            }
        }
    }
}
