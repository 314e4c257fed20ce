package com.torbedor.iReader.DB;

/** The same database base under the name the chapter-duration store uses. */
public abstract class BaseDBAdapter extends BaseDatabase {
}
