/*
 * Empty final class with no fields or methods, only the implicit constructor.
 */
package com.galvezo.childbracelet;

public final class Placeholder {
}
