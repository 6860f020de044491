/*
 * Bootstrap step that builds a FipsSecurityManager and calls configureFips only when it reports
 * FIPS as enabled, returning true when no exception occurs.
 */
package com.garletia.mule.runtime.module.reboot;

import static java.lang.String.format;

import org.mule.runtime.module.boot.internal.BootstrapConfigurationException;
import org.mule.runtime.module.boot.internal.BootstrapConfigurer;

public class FipsBootstrapConfigurer implements BootstrapConfigurer {

  @SuppressWarnings("deprecation")
  @Override
  public boolean configure() throws BootstrapConfigurationException {
    try {
      FipsSecurityManager fipsSecurityManager = new FipsSecurityManager();
      if (fipsSecurityManager.isFipsEnabled()) {
        fipsSecurityManager.configureFips();
      }
      return true;
    } catch (Exception e) {
      throw new BootstrapConfigurationException(2,
                                                format("Error found when trying to configure FIPS: %s", e.getMessage()), e);
    }
  }
}
