/*
 * Stops the gateway process, polls login on gateway 1 until the app answers out of service,
 * restarts the process, polls until login succeeds and then reads the SIM total.
 */
package com.ys;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ys.SmsCenter.Client;

/** A gateway that stops answering the heartbeat is dropped, and logged into again once it is back. */
public class HeartbeatTest {
	@BeforeClass
	public static void start() throws Exception {
		SmsCenter.start();
	}

	@Test
	public void silentGatewayIsDroppedAndReconnected() throws Exception {
		SmsCenter.stopGateway();
		Client client = new Client();
		SmsCenter.waitFor("the gateway to be dropped", 90,
				() -> "out of service".equals(client.call("login", "user", "alice", "pwd", "alice", "dev_id", "1").get("msg")));
		SmsCenter.startGateway();
		SmsCenter.waitFor("the gateway to be logged into again", 30,
				() -> Boolean.TRUE.equals(client.call("login", "user", "alice", "pwd", "alice", "dev_id", "1").get("success")));
		// Runs in the cookie session of the last successful login poll, so it needs no separate
		// login step.
		assertEquals(4L, client.call("getAllSIMStatus").get("total"));
	}
}
