/*
 * Reports FIPS mode only when the mule.security.model system property equals fips140-2 exactly;
 * configuring then puts the BouncyCastle FIPS provider at position 1, the most preferred.
 */
package com.garletia.mule.runtime.module.reboot;

import static java.lang.System.getProperty;

import java.security.Security;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;

public class FipsSecurityManager {

  public boolean isFipsEnabled() {
    return "fips140-2".equals(getProperty("mule.security.model"));
  }

  public void configureFips() {
    // When a provider with that name is already installed, insertProviderAt returns -1 and leaves
    // the list unchanged, so a repeated call adds nothing.
    Security.insertProviderAt(new BouncyCastleFipsProvider(), 1);
  }
}
