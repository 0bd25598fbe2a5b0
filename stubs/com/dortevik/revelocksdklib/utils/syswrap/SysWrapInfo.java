// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils.syswrap;

/** Value types of the device facts. */
public final class SysWrapInfo {
    private SysWrapInfo() {
    }

    /** A network interface: name, address and type. */
    public static class NetworkInfo2 {
        private final String name;
        private final String address;
        private final String type;

        public NetworkInfo2(String name, String address, String type) {
            this.name = name;
            this.address = address;
            this.type = type;
        }

        public String getName() { return name; }
        public String getAddress() { return address; }
        public String getType() { return type; }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof NetworkInfo2)) return false;
            NetworkInfo2 n = (NetworkInfo2) o;
            return java.util.Objects.equals(name, n.name) && java.util.Objects.equals(address, n.address)
                    && java.util.Objects.equals(type, n.type);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(name, address, type);
        }
    }
}
