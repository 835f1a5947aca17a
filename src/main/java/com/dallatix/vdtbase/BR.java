/*
 * Assigns integer ids to the two binding variable names; DataBinderMapperImpl maps them back.
 */
package com.dallatix.vdtbase;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;
}
