/*
 * Holds no data; an instance carries nothing but its class.
 */
package com.solbenix.store.event;

public class TxtSizeRefresh {

}
