// Stand-in for the device-id alliance SDK's listener type (com.bun.miitmdid), which no registry serves.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
