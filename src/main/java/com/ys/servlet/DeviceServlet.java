/*
 * At servlet startup, logs into every stored device over a text protocol of CRLF-ended header
 * lines closed by a blank line. Each device that answers Success has its socket, listener
 * controller and heartbeat thread registered in DeviceManager under its IP. The listener and its
 * controller share one SharedMemory, so replies the listener collects can be read through the
 * controller. It then schedules three LimitJob runs at midnight on the default Quartz scheduler:
 * daily, weekly and monthly.
 */
package com.ys.servlet;

import com.ys.domain.database.Device;
import com.ys.domain.response.LoginResponse;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.HeartbeatThread;
import com.ys.thread.SharedMemory;
import com.ys.thread.TCPListenerThread;
import com.ys.thread.ThreadController;
import com.ys.utils.DeviceManager;
import com.ys.utils.LimitJob;
import com.ys.utils.ResponseUtils;
import com.ys.utils.ServerUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.ParseException;
import java.util.List;
import java.util.Scanner;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Servlet implementation class DeviceServlet
 */
public class DeviceServlet extends HttpServlet {
	
	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public DeviceServlet() {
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
		List<Device> devices = ServiceFactory.getInstance().getDeviceService().getDevices();
		for(Device dv : devices) {
			// A null socket means the device could not be reached; it is skipped and gets no
			// threads.
			Socket socket = ServerUtils.getSocket(dv.getIp(), dv.getPort());
			if(socket == null)
    			continue;
    		// The extra CRLF after the last header is the blank line that ends the message.
    		String loginStr="Action: Login\r\n" +
    						"Username: " + dv.getLogin_name() + "\r\n" +
    						"Secret: " + dv.getLogin_pwd() + "\r\n\r\n";
    		try {
				PrintWriter out = new PrintWriter(socket.getOutputStream());
				out.write(loginStr);
				out.flush();
				// The login reply is read here, before any listener thread owns this input stream,
				// so the two readers never compete for it.
				Scanner in = new Scanner(socket.getInputStream());
				LoginResponse response = ResponseUtils.getLoginResponse(in);
				// The controller must get its memory and listener thread before startTCPListener
				// is called.
				if("Success".equals(response.getResponse())) {
					DeviceManager.addSocket(dv.getIp(), socket);
					SharedMemory memory = new SharedMemory();
					TCPListenerThread thread = new TCPListenerThread(socket, dv.getIp(), memory);
					thread.setDev_id(dv.getDevice_id());
					ThreadController threadController = new ThreadController();
					threadController.setSharedMemory(memory);
					threadController.setTCPListenerThread(thread);
					threadController.startTCPListener();
					DeviceManager.addThread(dv.getIp(), threadController);
					// The heartbeat looks up its controller by IP when it runs, so the controller
					// is added to DeviceManager first.
					HeartbeatThread heartbeatThread = new HeartbeatThread(socket, dv.getIp(), dv.getDevice_id());
					heartbeatThread.start();
					DeviceManager.addHeartbeatThread(dv.getIp(), heartbeatThread);
				} else {
					socket.close();
				}
			} catch (IOException e) {
				// An IO failure closes this device's socket, and the loop goes on to the next
				// device.
				try {
					socket.close();
				} catch (IOException e1) {
					System.out.println("socket close failed!");
				}
			}
    		
		}
		try {
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
			JobDetail dayJob = new JobDetail("dayJob", LimitJob.class);
			JobDetail weekJob = new JobDetail("weekJob", LimitJob.class);
			JobDetail monthJob = new JobDetail("monthJob", LimitJob.class);
			// LimitJob reads the type value from the data map; it pairs with the trigger periods
			// below: 0 daily, 1 weekly, 2 monthly.
			dayJob.getJobDataMap().put("type", 0);
			weekJob.getJobDataMap().put("type", 1);
			monthJob.getJobDataMap().put("type", 2);
			//秒 分 时 日 月 周 年
			CronTrigger dayTrigger = new CronTrigger("dayTrigger", "limitTrigger", "0 0 0 * * ?");
			// In Quartz, day-of-week 1 is Sunday, so this fires at midnight each Sunday;
			// day-of-month must be ? when day-of-week is given.
			CronTrigger weekTrigger = new CronTrigger("weekTrigger", "limitTrigger", "0 0 0 ? * 1");
			CronTrigger monthTrigger = new CronTrigger("monthTrigger", "limitTrigger", "0 0 0 1 * ?");
			scheduler.scheduleJob(dayJob, dayTrigger);
			scheduler.scheduleJob(weekJob, weekTrigger);
			scheduler.scheduleJob(monthJob, monthTrigger);
			// The default scheduler is shared by the whole process, and ScheduleServlet starts the
			// same one, so it may already be running.
			if(!scheduler.isStarted()) {
				scheduler.start();
			}
		} catch (SchedulerException | ParseException e) {
			e.printStackTrace();
		}
	}
}
