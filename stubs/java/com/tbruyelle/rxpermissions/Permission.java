// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions.Permission), not served by any registry.
package com.tbruyelle.rxpermissions;

/**
 * One permission's answer.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + '}';
    }
}
