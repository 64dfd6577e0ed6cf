/*
 * Callback for a single click with no arguments, implemented by listeners.
 */
package ru3ch.sniperwftoe;

public interface ClickListener {
	void onClick();
}
