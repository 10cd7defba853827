/*
 * Writes a string to a socket's output stream without a newline, logging it first and reporting
 * failures only on standard error.
 */
package com.ys.utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketUtils {

    public static void sendData(Socket socket, String data) {
        try {
            // The writer is left unclosed because closing it would also close the socket.
            PrintWriter printWriter = new PrintWriter(socket.getOutputStream());
            System.out.println("Sending Data To" + socket.getRemoteSocketAddress() + ", Data:" + data);
            printWriter.print(data);
            printWriter.flush();
        } catch (IOException ioException) {
            // Only getOutputStream can throw here, since PrintWriter records write errors
            // internally instead of throwing.
            System.err.println("send data failed.");
        }
    }
}
