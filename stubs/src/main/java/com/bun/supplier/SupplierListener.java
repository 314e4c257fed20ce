package com.bun.supplier;

public interface SupplierListener {
}
