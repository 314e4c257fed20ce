// Stand-in for the MSA OAID SDK's listener of device-id suppliers (the SDK is not served).
package com.bun.supplier;

public interface SupplierListener {
}
