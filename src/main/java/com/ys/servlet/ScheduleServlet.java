/*
 * At startup, loads every stored timed SMS and registers each one still due as a Quartz job that
 * runs SMSJob, with the ClockSMS record in its data map. A circulation of 0 sends once at the
 * stored time. Values 1 to 4 repeat it hourly, daily, weekly or monthly, through a cron expression
 * built from that time. Each scheduled record is noted in ScheduleManager under its clock id, and
 * the default scheduler is started once all records are handled.
 */
package com.ys.servlet;

import com.ys.domain.database.ClockSMS;
import com.ys.service.database.ServiceFactory;
import com.ys.utils.DateUtils;
import com.ys.utils.SMSJob;
import com.ys.utils.ScheduleManager;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Servlet implementation class ScheduleServlet
 */
public class ScheduleServlet extends HttpServlet {
	
	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public ScheduleServlet() {
		super();
	}

	/**
	 * @see HttpServlet#destroy()
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * @see HttpServlet#init()
	 */
	@Override
	public void init() throws ServletException {
		super.init();
		Date curDate = new Date();
		List<ClockSMS> clockSMSList = ServiceFactory.getInstance().getClockSMSService().getClockSMS();
		for (ClockSMS sms : clockSMSList) {
			Date sendDate = DateUtils.stringToDate(sms.getSendtime(), "yyyy-MM-dd HH:mm:ss");
			// Skips records whose time cannot be parsed, and one-time records whose time has
			// passed; repeating records are kept even when their start time is past.
			if (sendDate == null || (sendDate.before(curDate) && sms.getCirculation() == 0)) {
				continue;
			}
			/* schedule job */
			try {
				Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
				// Jobs are named by clock id in group SMSGROUP, so a second record with the same
				// id fails to schedule and is reported by the catch below.
				JobDetail jobDetail = new JobDetail(sms.getClock_id()+"", "SMSGROUP", SMSJob.class);
				jobDetail.getJobDataMap().put("ClockSMS", sms);
				if (sms.getCirculation() > 0) {
					CronTrigger cronTrigger = new CronTrigger(sms.getClock_id()+"CronTrigger");
					// These Date getters use local time; getDay returns 0 for Sunday through 6 for
					// Saturday, and Quartz counts 1 for Sunday through 7 for Saturday.
					int day = sendDate.getDate();
					int hour = sendDate.getHours();
					int min = sendDate.getMinutes();
					int second = sendDate.getSeconds();
					int month = sendDate.getMonth();
					int week = sendDate.getDay() + 1;
					String cronStr = "";
					switch (sms.getCirculation()) {
					case 1: //每小时
						// Example: a send time of 02:15:30 gives "30 15 * * * ?", which fires at
						// 15 minutes 30 seconds past every hour.
						cronStr = second + " " + min + " " + "* * * ?";
						break;
					case 2://每天
						cronStr = second + " " + min + " " + hour + " " + "* * ?";
						break;
					case 3://每周
						cronStr = second + " " + min + " " + hour + " " +  "? * " + week;
						break;
					case 4://每月
						// For day 31 this fires only in months that have a 31st.
						cronStr = second + " " + min + " " + hour + " " + day + " " + "* ?";
						break;
					default:
						break;
					}
					// A circulation outside 1 to 4 leaves the expression empty, so the record is
					// neither scheduled nor added to ScheduleManager.
					if (!cronStr.equals("")) {
						cronTrigger.setCronExpression(cronStr);
						scheduler.scheduleJob(jobDetail, cronTrigger);
						ScheduleManager.addClockSMS(sms.getClock_id(), sms.getClock_id()+"");
					}
				} else {
					// A one-time record fires once, at its stored send time.
					SimpleTrigger trigger = new SimpleTrigger(sms.getClock_id()+"Trigger", sendDate);
					scheduler.scheduleJob(jobDetail, trigger);
					ScheduleManager.addClockSMS(sms.getClock_id(), sms.getClock_id()+"");
				}
			} catch (SchedulerException | ParseException e) {
				// A failure affects only this record; the loop goes on to the next one.
				System.err.println("Schedule Job Error, Job ID:" + sms.getClock_id());
			}
		}
		/* start scheduler */
		try {
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
			// Jobs added before the start fire at their next trigger time once the scheduler runs.
			scheduler.start();
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	}
}
