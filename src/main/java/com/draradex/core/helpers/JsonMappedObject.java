package com.draradex.core.helpers;

/**
 * Base of the objects that are kept as JSON through play.libs.Json.
 */
public abstract class JsonMappedObject<T> {
}
