/*
 * An empty type whose instances hold no state and differ only by class.
 */
package com.solbenix.store.event;

public class LanguageChange {

}
