/*
 * Passes each license operation straight to one license manager for product id mule-ee, adding no
 * checks of its own. A LicenseKeyException from the manager reaches the caller unchanged.
 */
package com.garletia.mule.runtime.module.reboot;

import com.garletia.licm.EnterpriseLicenseKey;
import com.garletia.licm.LicenseKeyException;
import com.garletia.licm.LicenseManagementFactory;
import com.garletia.licm.LicenseManager;

import java.io.File;

public class LicenseKeyHandler {

  /**
   * Created once per handler instance, when the handler is constructed, so every call on that
   * handler uses the same manager.
   */
  private final LicenseManager licenseManager = LicenseManagementFactory.getInstance().createLicenseManager("mule-ee");

  public EnterpriseLicenseKey install(EnterpriseLicenseKey key) throws LicenseKeyException {
    return licenseManager.install(key);
  }

  public void unInstall() {
    licenseManager.unInstall();
  }

  /**
   * Takes no file, so it checks only the key the manager already holds.
   */
  public EnterpriseLicenseKey validate() throws LicenseKeyException {
    return licenseManager.validate();
  }

  // Checks the key file without installing it.
  public EnterpriseLicenseKey verify(File licenseKeyFile) throws LicenseKeyException {
    return licenseManager.verify(licenseKeyFile);
  }
}
