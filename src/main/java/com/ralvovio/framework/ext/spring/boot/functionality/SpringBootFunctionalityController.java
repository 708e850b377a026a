/*
 * Implements FunctionalityController by passing each task to the static executor shared through
 * RalvoVioSpringBootApplication.
 */
package com.ralvovio.framework.ext.spring.boot.functionality;

import com.ralvovio.framework.ext.spring.boot.RalvoVioSpringBootApplication;
import com.ralvovio.framework.functionality.FunctionalityController;

public class SpringBootFunctionalityController implements FunctionalityController {

	/**
	 * Final, so subclasses cannot send tasks anywhere else.
	 */
	@Override
	public final void execute(Runnable runnable) {
		RalvoVioSpringBootApplication.EXECUTOR.execute(runnable);
	}
}
