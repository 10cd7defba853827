/*
 * Keeps a static map from clock-SMS id to the Quartz job name registered for it, so a scheduled
 * send can be cancelled later by id.
 */
package com.ys.utils;

import java.util.HashMap;
import java.util.Map;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class ScheduleManager 
{	
	private static Map<Integer,String> clockMap = new HashMap<Integer,String>();
	
	public static void addClockSMS(int id,String task) 
	{
		clockMap.put(id, task);
	}
	
	public static void removeClockSMS(int id)
	{
		String task = clockMap.get(id);
		if(task != null)
		{
			try {
				Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
				// The trigger is named after the job with "Trigger" appended, in a group equal to
				// the job name. The job itself is in group SMSGROUP.
				scheduler.pauseTrigger(task, task + "Trigger");
				scheduler.unscheduleJob(task, task + "Trigger");
				scheduler.deleteJob(task, "SMSGROUP");
			} catch (SchedulerException e) {
				System.err.println("remove SMS error");
			}
		}
		// The id is dropped even when the scheduler calls failed or no task was stored.
		clockMap.remove(id);
	}
}
