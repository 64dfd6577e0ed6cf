/*
 * Marks the credits screen listener, adding nothing beyond the click callback.
 */
package ru3ch.sniperwftoe;

public interface CreditsListener extends ClickListener {

}
