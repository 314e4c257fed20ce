package app.util;

public class StoragePaths {
}
