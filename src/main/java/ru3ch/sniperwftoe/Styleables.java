package ru3ch.sniperwftoe;

/**
 * Attribute sets of the custom views, as declared in res/values/attrs.xml.
 */
public final class Styleables {
    /**
     * Index 0 is the font asset name, index 1 the rotation.
     */
    public static final int[] TextViewPlus = R.styleable.TextViewPlus;
}
