/*
 * Contract for response models to report whether their data section is null.
 */
package com.solbenix.store.http;

public interface IModel {
    /**
     * data段是否为null
     */
    boolean isNull();
}
