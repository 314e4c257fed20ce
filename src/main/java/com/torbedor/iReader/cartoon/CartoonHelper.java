package com.torbedor.iReader.cartoon;

/**
 * The name other screens use for CartoonBookUtil.
 */
public class CartoonHelper extends CartoonBookUtil {
}
