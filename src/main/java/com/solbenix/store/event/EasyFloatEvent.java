/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.solbenix.store.event;

public class EasyFloatEvent {

}
