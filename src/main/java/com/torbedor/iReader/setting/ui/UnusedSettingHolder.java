/*
 * Declares an empty package-private class with no members.
 */
package com.torbedor.iReader.setting.ui;

class UnusedSettingHolder {
}
