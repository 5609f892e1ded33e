/*
 * Picks a local port for a loopback server by probing a fixed list of candidates and keeping the
 * choice in static state. getAvaliablePort tries the candidates in order through checkPort and
 * keeps the first one where nothing answers. Later calls return the stored port without probing
 * again.
 */
package com.nd.sdp.ele.android.video.common.m3u8.util;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class CheckPortUtil {
    public final static int[] PORTS = {8081, 35130, 54721};
    private static boolean hasChecked = false;
    private static int mPort = PORTS[0];

    public static int getAvaliablePort() {
        if(!hasChecked){
            for(int port : PORTS) {
                if(!checkPort(port)){
                    hasChecked = true;
                    mPort = port;
                    return mPort;
                }
            }
            // If every candidate answers, the first one is returned anyway; mPort still holds its
            // initial PORTS[0], so later calls agree.
            hasChecked = true;
            return PORTS[0];
        }
        return mPort;
    }

    // true when something on localhost already accepts connections on the port
    public static boolean checkPort(int port){
        try {
            InetAddress theAddress = InetAddress.getByName("127.0.0.1");
            try {
                // A successful connect means the port is taken; any connect failure, such as a
                // refused connection, counts as free.
                Socket theSocket = new Socket(theAddress, port);
                theSocket.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }
}
