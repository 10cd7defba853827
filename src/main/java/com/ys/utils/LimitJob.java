/*
 * A Quartz job that resets the devices' current sendable-message limits. It reads the integer
 * "type" from the merged job data map and passes it to the device service.
 */
package com.ys.utils;

import com.ys.service.database.ServiceFactory;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

//定时重设每台设备当前可发短信数量任务
public class LimitJob implements Job {

	@Override
	public void execute(JobExecutionContext ctx) throws JobExecutionException {
		int type = ctx.getMergedJobDataMap().getInt("type");
		ServiceFactory.getInstance().getDeviceService().initDeviceLimit(type); //重设设备当前可发短信数量
	}
}
