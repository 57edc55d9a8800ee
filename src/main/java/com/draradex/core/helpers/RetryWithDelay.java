/*
 * Declares a public class whose body has no fields or methods.
 */
package com.draradex.core.helpers;

public class RetryWithDelay {
}
