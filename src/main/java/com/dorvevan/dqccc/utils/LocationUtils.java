/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dorvevan.dqccc.utils;

public class LocationUtils {
}
