/*
 * Argument-free callback a view fires to report one user action.
 */
package com.torbedor.iReader.account.Login.ui;

public interface ActionListener {

    void onAction();
}
