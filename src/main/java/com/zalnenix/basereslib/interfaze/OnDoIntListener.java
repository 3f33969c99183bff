/*
 * Single-method callback that receives an int value.
 */
package com.zalnenix.basereslib.interfaze;

public interface OnDoIntListener {
    void doSomething(int value);
}
