/*
 * Reports through success whether more than fifteen minutes have passed since the session's
 * lastDate, which sendTemplateSMS refreshes, and clears the whole session when they have.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Date;

public class TimeAction extends ActionSupport {

	private final long SESSION_TIME = 1000 * 60 * 15;

	private boolean success;

	@Override
	public String execute() {
		Date curTime = new Date();
		Date lastTime = (Date) ActionContext.getContext().getSession()
				.get("lastDate");
		// Both times are in milliseconds; SESSION_TIME is 900000.
		long diff = curTime.getTime() - lastTime.getTime();
		if (diff > SESSION_TIME) {
			ActionContext.getContext().getSession().clear();
			this.success = true;
		} else {
			this.success = false;
		}
		return SUCCESS;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
