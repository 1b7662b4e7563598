/*
 * Holds, in a public static field, the permission node for nicking.
 */
package me.ixvatix.nicksystem;

public class Permissions {
    public static String nick = "pythonmc.nick";
}
