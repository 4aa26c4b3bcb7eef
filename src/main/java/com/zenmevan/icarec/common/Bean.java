/*
 * An empty marker interface with no methods.
 */
package com.zenmevan.icarec.common;

public interface Bean {
}
