/*
 * Plain mutable holder whose public string fields are assigned directly; SecretConfig.parseRecord
 * hands one back, and pendingLimit and licenseDate stay as text.
 */
package app.secrets;

/**
 * One licence record: its status, the sign-in it carries, the pending-document limit and the last
 * day the licence is valid (yyyy-MM-dd). Every field starts empty, never null.
 */
public class ParsedConfig {
    public String status = "";
    public String user = "";
    public String password = "";
    public String ruc = "";
    public String pendingLimit = "";
    public String licenseDate = "";

    public ParsedConfig() {
    }
}
