// Stand-in for the maker's licence library, not served: it accepts no key and so never holds one.
package com.garletia.licm;

import java.io.File;

public class LicenseManager {

  private final String productId;

  LicenseManager(String productId) {
    this.productId = productId;
  }

  public EnterpriseLicenseKey install(EnterpriseLicenseKey key) throws LicenseKeyException {
    throw refused(key.licenseKeyFile);
  }

  public EnterpriseLicenseKey validate() throws LicenseKeyException {
    throw new LicenseKeyException("No license key installed for " + productId);
  }

  public EnterpriseLicenseKey verify(File licenseKeyFile) throws LicenseKeyException {
    throw refused(licenseKeyFile.getPath());
  }

  public void unInstall() {
  }

  private static LicenseKeyException refused(String licenseKeyFile) {
    return new LicenseKeyException("License key " + licenseKeyFile + " refused: this stand-in accepts no key");
  }
}
