/*
 * Holds the shared upper bound for percentage values, which is 100.
 */
package com.torbedor.iReader.View.box;

public final class BoxConstants
{
  public static final int PERCENT_MAX = 100;

  public BoxConstants() {
  }
}
