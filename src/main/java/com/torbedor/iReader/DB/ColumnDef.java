package com.torbedor.iReader.DB;

/** A column of a table: its name and its SQL type with constraints. */
public class ColumnDef {

    public final String name;
    public final String type;

    public ColumnDef(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
