/*
 * Empty marker interface with no methods, so implementing it imposes no obligations.
 */
package com.ralvovio.framework.auth;

public interface ModuleInfo {

}
