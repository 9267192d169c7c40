package com.fenronor;

/**
 * A class that holds identifiers to all generated fields.
 */
public class BR {
  /**
   * Id 0 stands for all bindable fields at once.
   */
  public static final int _all = 0;
}
