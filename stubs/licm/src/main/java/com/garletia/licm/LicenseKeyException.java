// Stand-in for the maker's licence library, not served.
package com.garletia.licm;

public class LicenseKeyException extends Exception {

  public LicenseKeyException() {
  }

  public LicenseKeyException(String message) {
    super(message);
  }
}
