/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class OutlineAccessTag
{
}
