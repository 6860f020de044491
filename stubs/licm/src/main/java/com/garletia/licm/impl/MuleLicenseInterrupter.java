// Stand-in for the maker's licence library, not served.
package com.garletia.licm.impl;

public class MuleLicenseInterrupter {

  // This stand-in's checks never block, so there is nothing to interrupt.
  public static void dispose() {
  }
}
