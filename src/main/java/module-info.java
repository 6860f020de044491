/**
 * Lists the libraries the boot module needs and exports its license API, one package only to the
 * runtime license module.
 */
module com.garletia.mule.boot {

  requires org.mule.boot.api;
  requires org.apache.commons.cli;
  requires com.garletia.licm;
  requires truelicense;
  requires org.slf4j;
  requires org.bouncycastle.fips.core;

  exports com.garletia.mule.runtime.core.api.license;
  exports com.garletia.mule.runtime to com.garletia.mule.runtime.license;
}
