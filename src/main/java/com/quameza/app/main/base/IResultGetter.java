/*
 * Contract for anything that can return a result as an array of strings.
 */
package com.quameza.app.main.base;

public interface IResultGetter {
    String[] getResult();
}
