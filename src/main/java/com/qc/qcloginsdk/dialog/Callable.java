/*
 * One-method callback that hands a value of T to the caller; the dialogs here pass a map of field
 * values or null.
 */
package com.qc.qcloginsdk.dialog;

public interface Callable<T> {
    void call(T t);
}
