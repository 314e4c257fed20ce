/*
 * Plain holder pairing an attribute name with the resource id to register on a view at runtime.
 */
package com.torbedor.iReader.theme.entity;

/**
 * <p>
 * 用于动态注册属性资源id到view
 *
 */
public class AttrPair {

    /**
     * 属性名
     */
    public String name;

    /**
     * 属性对应值的id
     */
    public int value;

    public AttrPair(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
