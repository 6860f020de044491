// Stand-in for the host runtime's boot API, not served.
module org.mule.boot.api {
  exports org.mule.runtime.module.boot.internal;
}
