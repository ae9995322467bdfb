// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): a module of the device.
package com.newland.mtype;

public interface Module {
}
