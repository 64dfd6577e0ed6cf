/*
 * Declares an empty package-private class with no members or behavior.
 */
package ru3ch.sniperwftoe;

class EmptyHolder {
}
