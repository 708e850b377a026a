/*
 * Checks that CallingIPMismatchException is an unchecked UnmanagedException whose message is
 * "CallingIPMismatch".
 */
package com.ralvovio.framework.auth;

import static org.junit.jupiter.api.Assertions.*;

import com.ralvovio.framework.functionality.FunctionalityStackElementSeries;
import com.ralvovio.framework.functionality.UnmanagedException;

import org.junit.jupiter.api.Test;

class CallingIPMismatchExceptionTest {

	@Test
	void isUncheckedAndNamedAfterItsClass() {
		// A Runnable lambda may not throw a checked exception, so this line only builds because
		// the exception is unchecked.
		Runnable withoutThrowsClause = () -> {
			throw new CallingIPMismatchException(new FunctionalityStackElementSeries());
		};
		UnmanagedException e = assertThrows(UnmanagedException.class, withoutThrowsClause::run);
		assertEquals("CallingIPMismatch", e.getMessage());
	}
}
