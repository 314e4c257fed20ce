package com.torbedor.iReader.reject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member of the host API with the host version that added it (plugins check it). */
@Retention(RetentionPolicy.RUNTIME)
public @interface VersionCode {
    int value();
}
