// Stand-in for the OAID service's callback type (stubs/: the device's OAID service is outside code).
package com.melvilia.oaid.api;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
