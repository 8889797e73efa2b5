/*
 * Stand-in for the OpenFeint SDK (see OpenFeint): the delegate initialize is given. The project
 * overrides none of its methods, so it has none.
 */
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
