/* Replacement for the PIN pad library (com.nightonke.blurlockview): the kinds of password. */
package com.nightonke.blurlockview;

public enum Password {
    NUMBER,
    TEXT
}
