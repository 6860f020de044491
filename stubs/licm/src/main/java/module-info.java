// Stand-in for the maker's licence library, not served: it accepts no key.
module com.garletia.licm {
  exports com.garletia.licm;
  exports com.garletia.licm.impl;
}
