/*
 * Answers every getCurrentTarget call with the constant "neoforge"; nothing is detected at
 * runtime.
 */
package neoforge.architectury_inject_autohidehud263_common_2102558a89664b2c8a407af8f1a57624_4cb46917ebe53f5f00cd1ec1e4dfe0f313f67e619abdcd37fc93c2cbbc684b0fautohidehudcommon131devjar;

/**
 * Reports the platform this build targets.
 */
public final class PlatformMethods {
    public static String getCurrentTarget() { return "neoforge"; }
}
