/*
 * Integer ids for data-binding variable names, numbered alphabetically from 0 for _all;
 * DataBinderMapperImpl maps only id 0 back to a name.
 */
package com.nearme.play.card.impl;

public class  BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int clickcallback = 2;

  public static final int currentFragmentName = 3;

  public static final int gameDisplayData = 4;

  public static final int gameInfoDisplay = 5;

  public static final int messageDetails = 6;

  public static final int messageSummaryInfo = 7;

  public static final int position = 8;

  public static final int viewModel = 9;
}
