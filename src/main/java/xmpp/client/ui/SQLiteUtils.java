/*
 * Declares a public class in this package with no members.
 */
package xmpp.client.ui;

public class SQLiteUtils {
}
