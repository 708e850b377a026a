/*
 * Declares six no-argument hooks for a test battery supervisor, each free to throw any exception.
 */
package com.ralvovio.framework.test;

public interface CoreTestsBatterySupervisor {
	
	public void init() throws Exception;
	
	public void preBeforeTest() throws Exception;
	
	public void postBeforeTest() throws Exception;
	
	public void preAfterTest() throws Exception;
	
	public void postAfterTest() throws Exception;
	
	public void end() throws Exception;

}
