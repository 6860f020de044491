// Stand-in for the maker's licence library, not served.
package com.garletia.licm;

public class LicenseManagementFactory {

  private static final LicenseManagementFactory INSTANCE = new LicenseManagementFactory();

  public static LicenseManagementFactory getInstance() {
    return INSTANCE;
  }

  public EnterpriseLicenseKey createLicenseKey(String productId) {
    return new EnterpriseLicenseKey(productId);
  }

  public LicenseManager createLicenseManager(String productId) {
    return new LicenseManager(productId);
  }
}
