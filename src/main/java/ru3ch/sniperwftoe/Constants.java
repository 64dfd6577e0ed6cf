/*
 * An empty final class that declares no fields or methods.
 */
package ru3ch.sniperwftoe;

public final class Constants {
}
