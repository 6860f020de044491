// Stand-in for the maker's licence library, not served.
package com.garletia.licm;

public class EnterpriseLicenseKey {

  private final String productId;
  String licenseKeyFile;

  EnterpriseLicenseKey(String productId) {
    this.productId = productId;
  }

  public void setLicenseKeyFile(String licenseKeyFile) {
    this.licenseKeyFile = licenseKeyFile;
  }

  public boolean isEvaluation() {
    return false;
  }

  @Override
  public String toString() {
    return productId + " license key from " + licenseKeyFile;
  }
}
