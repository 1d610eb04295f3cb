/*
 * Holds one compile-time int constant, inlined into every class that reads it.
 */
package org.talvavex.zidian.zht;

public final class R$integer {
    public static final int abc_max_action_buttons=0x7f090000;
}
