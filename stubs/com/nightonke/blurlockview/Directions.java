/* Replacement for the PIN pad library (com.nightonke.blurlockview): where the pad comes in from. */
package com.nightonke.blurlockview;

public class Directions {

    public enum ShowType {
        FROM_TOP_TO_BOTTOM
    }
}
