/*
 * Managed exception type that adds nothing to its superclass except a fixed serialization version.
 */
package com.ralvovio.framework.auth;

import com.ralvovio.framework.exception.ManagedException;

public class UserMustAcceptTermsOfServiceException extends ManagedException {

	private static final long serialVersionUID = -696684268559478729L;

}
