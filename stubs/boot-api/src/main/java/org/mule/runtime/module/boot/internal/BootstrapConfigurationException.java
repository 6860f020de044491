// Stand-in for the host runtime's boot API, not served.
package org.mule.runtime.module.boot.internal;

public class BootstrapConfigurationException extends Exception {

  private final int errorCode;

  public BootstrapConfigurationException(int errorCode, String message, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  public BootstrapConfigurationException(int errorCode, Throwable cause) {
    super(cause);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
