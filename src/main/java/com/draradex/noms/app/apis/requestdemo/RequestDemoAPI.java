/*
 * Declares an empty public class with no fields or methods.
 */
package com.draradex.noms.app.apis.requestdemo;

public class RequestDemoAPI {
}
