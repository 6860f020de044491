// Stand-in for the host runtime's boot API, not served.
package org.mule.runtime.module.boot.internal;

public interface BootstrapConfigurer {

  boolean configure() throws BootstrapConfigurationException;
}
