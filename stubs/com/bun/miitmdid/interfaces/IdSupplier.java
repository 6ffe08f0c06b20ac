// Stand-in for the device-id alliance SDK's id holder (com.bun.miitmdid), which no registry serves.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
