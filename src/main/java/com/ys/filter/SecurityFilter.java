/*
 * Guards URIs containing "securityJSP". When the session has no "socket" attribute, it also
 * removes the session's "user", then redirects .jsp requests to error.action and answers all
 * others with 403. Every other request continues down the chain.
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

public class SecurityFilter implements Filter {

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		String path = httpServletRequest.getRequestURI();
		// The test uses contains rather than a suffix match, so the marker can appear anywhere in
		// the URI, which excludes the query string.
		if (path.contains("securityJSP")
				&& httpServletRequest.getSession().getAttribute("socket") == null) {
			System.out.println("in Security:" + path);
			// Removing "user" means ActionFilter will then refuse this session on every path
			// outside its exempt list, so one refused request here forces the user to log in
			// again.
			httpServletRequest.getSession().removeAttribute("user");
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
