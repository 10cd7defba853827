/*
 * Blocks requests from sessions without a "user" attribute, except for a fixed set of URI endings
 * that stay open. A blocked request ending in .jsp is redirected to error.action, and any other
 * blocked request gets status 403 with no body written here. Allowed requests continue down the
 * chain.
 */
package com.ys.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ActionFilter implements Filter {

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		String path = httpServletRequest.getServletPath();
		// Paths match by suffix only, so "/app/x/login.action" is open as well. For exempt paths
		// the check stops early, so getSession() runs only for the others and creates a session if
		// none exists.
		if (!(path.endsWith("login.action") || path
				.endsWith("getDevices.action")
				|| path.endsWith("login_m.action")
				|| path.endsWith("error.action") || path.endsWith("install.action")||path.endsWith("index.jsp"))
				&& httpServletRequest.getSession().getAttribute("user") == null) {
			System.out.println("in Action:" + path);
			// Neither branch continues the chain, so a blocked request never reaches its target.
			if (path.endsWith(".jsp"))
				httpServletResponse.sendRedirect(httpServletRequest
						.getContextPath() + "/error.action");
			else
				httpServletResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
		} else {
			chain.doFilter(request, response);
		}
	}

	@Override
	public void init(FilterConfig arg0) throws ServletException {
	}

}
