package com.ys;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** All tests share one running app; the heartbeat test stops the gateway and so comes last. */
@RunWith(Suite.class)
@Suite.SuiteClasses({ WebAppTest.class, BackupTest.class, GatewayTest.class, HeartbeatTest.class })
public class AllTests {
}
