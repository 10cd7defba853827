/*
 * Plain mutable holder that carries a queued outbox message together with its socket, controller
 * and send settings.
 */
package com.ys.domain;

import com.ys.domain.database.Outbox;
import com.ys.thread.ThreadController;

import java.net.Socket;

public class SmsNode {
	public Outbox outbox;
	public Socket socket;
	public int actionid;
	public ThreadController threadController;
	public String content;
	public int waitTime;
}
