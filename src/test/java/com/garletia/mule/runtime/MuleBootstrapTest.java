/*
 * Calls MuleBootstrap.run in the same JVM with System.out redirected to a buffer, then checks exit
 * codes and printed messages for each license option. The licence library here refuses every key,
 * so most cases expect exit 1. Tests share JVM-wide state (system properties, security providers),
 * so each one restores what it changed, and one case is ordered first.
 */
package com.garletia.mule.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(OrderAnnotation.class)
class MuleBootstrapTest {

  @TempDir
  Path dir;

  private String output;

  /**
   * Restores the real System.out in finally even when run throws, and always keeps what was
   * printed in output for the assertions that follow.
   */
  private int run(String... args) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      return MuleBootstrap.run(args);
    } finally {
      System.setOut(out);
      output = buffer.toString();
    }
  }

  // First: the validation future is static, and each run's dispose cancels it.
  @Test
  @Order(1)
  void plainStartEndsOnRefusalUnlessTestingMode() throws Exception {
    // With no options and no testing property, validation of the nonexistent installed key fails
    // and run returns 1.
    assertEquals(1, run());
    assertTrue(output.contains("No license key installed"), output);
    // Setting mule.testingMode makes the same start end with exit 0.
    System.setProperty("mule.testingMode", "");
    try {
      assertEquals(0, run());
    } finally {
      // Cleared so later runs in this JVM see the refusal again.
      System.clearProperty("mule.testingMode");
    }
  }

  @Test
  void fipsProviderGoesFirstOnlyInFipsMode() throws Exception {
    String first = Security.getProviders()[0].getName();
    assertEquals(0, run("-unInstallLicense"));
    // Without the security model property the first provider stays the same, so FIPS configuration
    // changed nothing.
    assertEquals(first, Security.getProviders()[0].getName());
    System.setProperty("mule.security.model", "fips140-2");
    try {
      assertEquals(0, run("-unInstallLicense"));
      // BCFIPS is the provider name of BouncyCastleFipsProvider, now at position 1.
      assertEquals("BCFIPS", Security.getProviders()[0].getName());
    } finally {
      System.clearProperty("mule.security.model");
      // Removed so later tests do not run with the FIPS provider first in the list.
      Security.removeProvider("BCFIPS");
    }
  }

  @Test
  void installLicenseResolvesAgainstWorkingDirAndIsRefused() throws Exception {
    // The relative name missing is resolved against the directory passed as a plain
    // wrapper.working.dir= argument, and the message shows the resolved path.
    assertEquals(1, run("-installLicense", "missing", "wrapper.working.dir=" + dir));
    assertTrue(output.contains("License key file - " + dir.resolve("missing") + " not found!"), output);
    Files.createFile(dir.resolve("empty"));
    // An empty file that exists passes the not-found check and reaches install, which refuses it.
    assertEquals(1, run("-installLicense", "empty", "wrapper.working.dir=" + dir));
    assertTrue(output.contains("refused"), output);
  }

  @Test
  void unInstallLicenseStopsTheBoot() throws Exception {
    // Exit 0 and the message appear even though the library holds no key to remove.
    assertEquals(0, run("-unInstallLicense"));
    assertTrue(output.contains("Uninstalled license key."), output);
  }

  @Test
  void verifyLicenseIsRefused() throws Exception {
    assertEquals(1, run("-verifyLicense"));
    assertTrue(output.contains("No license key installed"), output);
  }

  @Test
  void verifyLicenseDetailsIsRefused() throws Exception {
    // Creates the file first, so the path given to verify exists and the refusal comes from the
    // library.
    assertEquals(1, run("-verifyLicenseDetails", Files.createFile(dir.resolve("empty")).toString()));
    assertTrue(output.contains("refused"), output);
  }
}
