/*
 * Has no members, so any two instances are interchangeable by content.
 */
package com.solbenix.store.event;

public class MainScreenEvent {

}
