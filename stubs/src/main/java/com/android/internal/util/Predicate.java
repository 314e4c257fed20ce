// Stand-in for Android's hidden com.android.internal.util.Predicate, which the app's files name
// in dead lines only and which the public Android jar no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
