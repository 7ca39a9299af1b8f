/*
 * Asks MainActivity to switch to the tab and page at position.
 */
package com.solbenix.store.event;

public class MainEvent {
    private int position;

    public MainEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
