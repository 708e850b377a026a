package com.ralvovio.framework.functionality;

/**
 * Unchecked: its name is the message, and it carries the functionality stack it was thrown in.
 */
public class UnmanagedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final FunctionalityStackElementSeries stack;

	public UnmanagedException(FunctionalityStackElementSeries stack, String name) {
		super(name);
		this.stack = stack;
	}

	public FunctionalityStackElementSeries getStack() {
		return stack;
	}
}
