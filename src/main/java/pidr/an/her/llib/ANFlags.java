/*
 * Holds one boolean switch. Instances are passed along with the logging and message-handling
 * calls.
 */
package pidr.an.her.llib;

public class ANFlags {
    public boolean extraRuleUpdates;
}
