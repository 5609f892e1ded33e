/*
 * register keeps the application context and a receiver that reports on each connectivity
 * broadcast. unregister drops the receiver once, so a second call does nothing. The reported IP is
 * the first non-loopback IPv4 address found, or null when there is none or the lookup fails.
 */
package com.nd.sdp.networkmonitor.networkchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.apm.PlutoApmConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Stand-in for the network monitor SDK's IP watcher: on each connectivity change it tells the
 * listener the device's current IPv4 address.
 */
public class NetworkChangePresenter {
    private Context context;
    private BroadcastReceiver receiver;

    public interface IIPChangeListener {
        void onIpChange(String currentIp);
    }

    public void register(Context context, PlutoApmConfig config, final IIPChangeListener listener) {
        this.context = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onIpChange(currentIp());
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static String currentIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
