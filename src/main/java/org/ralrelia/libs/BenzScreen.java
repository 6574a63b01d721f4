/*
 * Mutable holder for the screen width and height in pixels.
 */
package org.ralrelia.libs;

public class BenzScreen
{
    public int widthPixels;
    public int heightPixels;
}
