/*
 * Opens a TCP connection with a five-second connect timeout, returning null instead of throwing
 * when it fails.
 */
package com.ys.utils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class ServerUtils 
{
	public static Socket getSocket(String ip,int port)
	{
		Socket socket = new Socket();        
        SocketAddress address = new InetSocketAddress(ip, port);
        try {
			socket.connect(address,5000);
		} catch (Exception e) {
			return null;
		}

        return socket;
	}
}
