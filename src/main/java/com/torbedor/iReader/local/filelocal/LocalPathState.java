package com.torbedor.iReader.local.filelocal;

/**
 * Where the local folder browser stands: the folder, its path below the storage root, and
 * whether the list of storage roots is shown instead.
 */
class LocalPathState {

    /** Shown before the relative path in the breadcrumb. */
    static final String rootName = "手机存储";

    String path = "";
    String relativePath = "/";
    boolean isRoot = true;
}
