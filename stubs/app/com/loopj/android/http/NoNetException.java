/*
 * Stand-in (stubs/): the exception the app's code tests for when a request fails because the
 * device has no network. The app's own request code (business.BaseEvent) reports it.
 */
package com.loopj.android.http;

public class NoNetException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoNetException() {
		super("no network");
	}
}
