/*
 * Bootstrap step that either runs a one-shot license command taken from the command line or starts
 * a background license validation. A command prints its result and makes configure return false.
 * Otherwise a new thread validates the key and completes a static future, and configure returns
 * true. await blocks on that future until it resolves, unless testing mode, read from a system
 * property, skips the wait.
 */
package com.garletia.mule.runtime.module.reboot;

import static java.lang.System.getProperty;

import com.garletia.licm.EnterpriseLicenseKey;
import com.garletia.licm.LicenseKeyException;
import com.garletia.licm.LicenseManagementFactory;
import com.garletia.licm.impl.MuleLicenseInterrupter;
import com.garletia.mule.runtime.core.api.license.MuleLicenseUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

import org.apache.commons.cli.CommandLine;
import org.mule.runtime.module.boot.internal.BootstrapConfigurationException;
import org.mule.runtime.module.boot.internal.BootstrapConfigurer;

public class LicenseCheckBootstrapConfigurer implements BootstrapConfigurer {

  /**
   * Static, so every instance in the class loader shares one validation result, completed by the
   * validation thread or cancelled by dispose.
   */
  private static final CompletableFuture<EnterpriseLicenseKey> LICENSE_VALIDATION = new CompletableFuture<>();

  private final String testingModePropertyName;
  private final CommandLine commandLine;
  /**
   * Volatile so the await loop sees a dispose call made from another thread.
   */
  private volatile boolean disposeRequested = false;

  public LicenseCheckBootstrapConfigurer(String testingModePropertyName, CommandLine commandLine) {
    this.testingModePropertyName = testingModePropertyName;
    this.commandLine = commandLine;
  }

  public boolean configure() throws BootstrapConfigurationException {
    try {
      return handleLicenseKey(commandLine);
    } catch (Exception e) {
      throw new BootstrapConfigurationException(1, e);
    }
  }

  public void await() throws BootstrapConfigurationException {
    if (isTestingMode()) {
      return;
    }
    // Interrupts are swallowed and the wait is retried, so only a resolved future or an earlier
    // dispose ends the loop; a cancelled future makes get throw CancellationException, which is
    // not caught here.
    while (!disposeRequested) {
      try {
        LICENSE_VALIDATION.get();
        return;
      } catch (ExecutionException e) {
        throw new BootstrapConfigurationException(1, e.getCause());
      } catch (InterruptedException e) {
      }
    }
  }

  public void dispose() {
    disposeRequested = true;
    // The flag is set before cancelling, so a waiter that wakes from an interrupt does not block
    // again.
    LICENSE_VALIDATION.cancel(true);
    MuleLicenseInterrupter.dispose();
  }

  private boolean handleLicenseKey(CommandLine commandLine) throws LicenseKeyException, IOException {
    Supplier<LicenseKeyHandler> licenseKeyHandler = LicenseKeyHandler::new;

    // Options are checked in this order and only the first one present runs; each command path
    // returns false, while falling through starts validation and returns true.
    if (commandLine.hasOption("installLicense")) {
      String keyRequestFile = resolve(commandLine, commandLine.getOptionValue("installLicense"));
      File keyRequest = new File(keyRequestFile);
      if (!keyRequest.exists()) {
        throw new IOException("License key file - " + keyRequestFile + " not found!");
      }
      EnterpriseLicenseKey key = LicenseManagementFactory.getInstance().createLicenseKey("mule-ee");
      key.setLicenseKeyFile(keyRequestFile);
      EnterpriseLicenseKey newKey = licenseKeyHandler.get().install(key);
      System.out.println();
      System.out.println("Installed license key.");
      System.out.println(newKey);
      System.out.println();
      return false;
    }
    if (commandLine.hasOption("unInstallLicense")) {
      licenseKeyHandler.get().unInstall();
      System.out.println();
      System.out.println("Uninstalled license key.");
      System.out.println();
      return false;
    }
    if (commandLine.hasOption("verifyLicense")) {
      System.out.println();
      System.out.println("Valid license key --> " + licenseKeyHandler.get().validate());
      System.out.println();
      return false;
    }
    if (commandLine.hasOption("verifyLicenseDetails")) {
      String keyRequestFile = resolve(commandLine, commandLine.getOptionValue("verifyLicenseDetails"));
      System.out.println();
      System.out.println("Valid license key --> " + licenseKeyHandler.get().verify(new File(keyRequestFile)));
      System.out.println();
      return false;
    }

    validateLicense(licenseKeyHandler);

    return true;
  }

  /**
   * Rewrites the path against the first wrapper.working.dir= argument, e.g. dir /opt/mule with
   * file ../lic.lic gives /opt/lic.lic; without that argument the path comes back unchanged.
   */
  private static String resolve(CommandLine commandLine, String keyRequestFile) {
    for (String arg : commandLine.getArgs()) {
      if (arg.startsWith("wrapper.working.dir=")) {
        String workingDir = arg.split("=", 2)[1];
        keyRequestFile = String.valueOf(Paths.get(workingDir).resolve(keyRequestFile).normalize());
        break;
      }
    }
    return keyRequestFile;
  }

  private void validateLicense(Supplier<LicenseKeyHandler> licenseKeyHandler) {
    // Validation runs on its own thread so configure returns at once; the bootstrap blocks on the
    // result in await.
    new Thread(() -> doValidateLicense(licenseKeyHandler)).start();
  }

  private void doValidateLicense(Supplier<LicenseKeyHandler> licenseKeyHandler) {
    try {
      EnterpriseLicenseKey key = licenseKeyHandler.get().validate();
      // A null key fails the shared future with a bare LicenseKeyException.
      if (key != null) {
        if (isTestingMode()) {
          MuleLicenseUtils.setIsBypassLicenseCheck(true);
          System.out.println();
          System.out.println("Running Mule in testing mode");
          System.out.println();
        } else {
          // Outside testing mode the license check is bypassed only for evaluation keys.
          MuleLicenseUtils.setIsBypassLicenseCheck(key.isEvaluation());

          System.out.println();
          System.out.println("Valid license key --> " + key);
          System.out.println();
        }
        LICENSE_VALIDATION.complete(key);
      } else {
        LICENSE_VALIDATION.completeExceptionally(new LicenseKeyException());
      }
    } catch (Exception e) {
      LICENSE_VALIDATION.completeExceptionally(e);
    }
  }

  private boolean isTestingMode() {
    return getProperty(testingModePropertyName) != null;
  }
}
