/*
 * Managed exception type that adds nothing beyond an explicit serialization version.
 */
package com.ralvovio.framework.auth;

import com.ralvovio.framework.exception.ManagedException;

public class LoginFailedException extends ManagedException {

	private static final long serialVersionUID = -6966842685594787267L;

}
