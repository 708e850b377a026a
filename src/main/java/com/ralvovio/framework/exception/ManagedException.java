package com.ralvovio.framework.exception;

/**
 * Checked: an exception that callers are expected to handle.
 */
public class ManagedException extends Exception {

	private static final long serialVersionUID = 1L;

}
