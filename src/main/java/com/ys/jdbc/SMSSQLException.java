/*
 * Unchecked exception that carries only a message, so methods that throw it need no throws clause
 * and callers need not catch it.
 */
package com.ys.jdbc;

public class SMSSQLException extends RuntimeException {
	public SMSSQLException(String msg) {
		super(msg);
	}
}
