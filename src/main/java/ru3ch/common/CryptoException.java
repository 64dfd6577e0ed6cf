/*
 * Unchecked wrapper, so crypto and encoding failures need no throws clause.
 */
package ru3ch.common;

public class CryptoException extends RuntimeException {
    public CryptoException(Throwable t) {
        super(t);
    }
}
