/*
 * Declares a public class with no members or behaviour.
 */
package com.galnolix.plugin.core.lib.utils;

public class PermissionUtils {
}
