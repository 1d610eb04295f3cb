/*
 * Three compile-time menu constants; display is lowest, 0x7f0d0000, though declared last.
 */
package org.talvavex.zidian.zht;

public final class R$menu {
    public static final int main=0x7f0d0001;
    public static final int normal=0x7f0d0002;
    public static final int display=0x7f0d0000;
}
