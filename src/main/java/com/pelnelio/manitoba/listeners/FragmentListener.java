/*
 * Declares one method, getLabel, through which implementers supply a string label.
 */
package com.pelnelio.manitoba.listeners;

public interface FragmentListener {
    public String getLabel();
}
