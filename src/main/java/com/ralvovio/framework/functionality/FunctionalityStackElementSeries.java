package com.ralvovio.framework.functionality;

import java.io.Serializable;

/**
 * The functionality stack that an UnmanagedException carries.
 */
public class FunctionalityStackElementSeries implements Serializable {

	private static final long serialVersionUID = 1L;

}
