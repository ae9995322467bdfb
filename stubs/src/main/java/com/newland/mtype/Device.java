// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the connected device and its modules.
package com.newland.mtype;

public interface Device {
    boolean isAlive();

    Module getStandardModule(ModuleType type);
}
