/*
 * Parses four license options from the command line, then runs the FIPS configurer and, only when
 * that returns true, the license configurer, which is given the command line and the property name
 * mule.testingMode. When both return true, run blocks in await. A BootstrapConfigurationException
 * has its message printed to standard output and its error code returned. Otherwise run returns 0,
 * and main makes that value the process exit status.
 */
package com.garletia.mule.runtime;

import com.garletia.mule.runtime.module.reboot.FipsBootstrapConfigurer;
import com.garletia.mule.runtime.module.reboot.LicenseCheckBootstrapConfigurer;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.mule.runtime.module.boot.internal.BootstrapConfigurationException;

/**
 * Configures FIPS and the license before the runtime, which is the host's, starts.
 */
public class MuleBootstrap {

  public static void main(String[] args) throws ParseException {
    System.exit(run(args));
  }

  static int run(String... args) throws ParseException {
    Options options = new Options()
        .addOption("installLicense", true, "license key file to install")
        .addOption("unInstallLicense", false, "uninstall the license key")
        .addOption("verifyLicense", false, "validate the installed license key")
        .addOption("verifyLicenseDetails", true, "license key file to verify");
    // An unknown option such as -x throws ParseException out of run and main uncaught, so it never
    // becomes an error code; plain arguments such as wrapper.working.dir=/tmp do not throw and
    // stay in the command line's argument list.
    CommandLine commandLine = new DefaultParser().parse(options, args);
    LicenseCheckBootstrapConfigurer licenseConfigurer = new LicenseCheckBootstrapConfigurer("mule.testingMode", commandLine);
    try {
      // The && short-circuits: when FIPS configuration returns false the license configurer is
      // never configured and await is never reached.
      if (new FipsBootstrapConfigurer().configure() && licenseConfigurer.configure()) {
        licenseConfigurer.await();
      }
      return 0;
    } catch (BootstrapConfigurationException e) {
      System.out.println(e.getMessage());
      return e.getErrorCode();
    } finally {
      // Runs after a normal return, a configuration error or any other exception, which is why the
      // configurer is created before the try.
      licenseConfigurer.dispose();
    }
  }
}
