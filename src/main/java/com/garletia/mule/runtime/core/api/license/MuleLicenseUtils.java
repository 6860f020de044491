/*
 * Holds one process-wide flag, false until set; volatile so a value set on one thread is seen by
 * readers on other threads.
 */
package com.garletia.mule.runtime.core.api.license;

public class MuleLicenseUtils {

  private static volatile boolean isBypassLicenseCheck = false;

  public static void setIsBypassLicenseCheck(boolean isBypassLicenseCheck) {
    MuleLicenseUtils.isBypassLicenseCheck = isBypassLicenseCheck;
  }

  public static boolean isBypassLicenseCheck() {
    return isBypassLicenseCheck;
  }
}
