package com.selrevik.video.tv;

/**
 * Ids of the binding variables, the same ids DataBinderMapperImpl.InnerBrLookup names.
 */
public class BR {
  /**
   * 0 is the data binding id for all variables.
   */
  public static final int _all = 0;

  public static final int page = 1;

  public static final int state = 2;
}
