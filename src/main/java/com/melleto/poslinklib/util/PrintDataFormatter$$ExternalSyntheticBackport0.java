/*
 * Declares an empty final class that has no members or behavior.
 */
package com.melleto.poslinklib.util;

public final class PrintDataFormatter$$ExternalSyntheticBackport0 {
}
