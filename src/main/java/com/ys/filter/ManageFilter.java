/*
 * Restricts any URI containing "manageJSP" to sessions whose "user" attribute is a User with
 * authority 1. Other paths pass through untouched. A refused request ending in .jsp is redirected
 * to error.action, and any other refused request gets status 403.
 */
package com.ys.filter;

import com.ys.domain.database.User;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManageFilter implements Filter {

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		String path = httpServletRequest.getRequestURI();
		if (path.contains("manageJSP")) {
			// The cast throws ClassCastException if the attribute holds another type, and
			// getSession() creates a session when none exists.
			User user = (User) httpServletRequest.getSession().getAttribute(
					"user");
			// Only the exact value 1 passes, so authority 0 or 2 is refused just like a missing
			// user.
			if (user == null || user.getAuthority() != 1) {
				System.out.println("in Manage:" + path);
				if (path.endsWith(".jsp"))
					httpServletResponse.sendRedirect(httpServletRequest
							.getContextPath() + "/error.action");
				else
					httpServletResponse
							.setStatus(HttpServletResponse.SC_FORBIDDEN);
			} else {
				chain.doFilter(request, response);
			}
		} else {
			chain.doFilter(request, response);
		}
	}

	@Override
	public void init(FilterConfig arg0) throws ServletException {
	}

}
