/*
 * Callback applied to one item only for its side effects.
 */
package com.lanbemex.wsag.functions;

public interface VoidFunction<T> {

	void execute(T item);
}
