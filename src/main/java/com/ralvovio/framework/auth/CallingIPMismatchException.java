/*
 * Unmanaged exception built from a functionality stack series plus a fixed name, both handed to
 * the superclass constructor.
 */
package com.ralvovio.framework.auth;

import com.ralvovio.framework.functionality.FunctionalityStackElementSeries;
import com.ralvovio.framework.functionality.UnmanagedException;

public class CallingIPMismatchException extends UnmanagedException {

	/**
	 * Simple class name with "Exception" removed, giving "CallingIPMismatch".
	 */
	private static final String NAME = CallingIPMismatchException.class.getSimpleName().replace("Exception", "");

	private static final long serialVersionUID = 7513151768005320235L;

	public CallingIPMismatchException(FunctionalityStackElementSeries stack) {
		super(stack, NAME);
	}

}
