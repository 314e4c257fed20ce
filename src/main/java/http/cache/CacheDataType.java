/*
 * Lists the forms a cache result can be delivered in.
 */
package http.cache;

public enum CacheDataType {
    Bytes, Strings, Error
};
