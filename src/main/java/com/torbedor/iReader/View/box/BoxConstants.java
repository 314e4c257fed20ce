package com.torbedor.iReader.View.box;

import com.android.internal.util.Predicate;

public final class BoxConstants
{
  /**
   * Full scale for percentage values; 100 means the whole.
   */
  public static final int PERCENT_MAX = 100;

  public BoxConstants() {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
}
