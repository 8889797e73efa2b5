/*
 * Delegate passed to OpenFeint.initialize; it overrides nothing and keeps the base
 * OpenFeintDelegate behavior.
 */
package com.norlania.gamecenter;

import com.openfeint.api.OpenFeintDelegate;

class InitDelegate extends OpenFeintDelegate {
	final AuthenticateTask authenticateTask;
	
	InitDelegate(AuthenticateTask authenticateTask) {
		this.authenticateTask = authenticateTask;
	}
}
