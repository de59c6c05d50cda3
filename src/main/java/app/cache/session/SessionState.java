/*
 * An Account copied from a loaded account, plus the AdvancedSettings profile that SessionLoader
 * attaches, which may be null.
 */
package app.cache.session;

import app.account.Account;
import app.model.AdvancedSettings;

public class SessionState extends Account
{
    public AdvancedSettings profile;

    public SessionState() {}

    public SessionState(Account account) {
        super(account);
    }

    public AdvancedSettings getProfile() {
        return profile;
    }

    public void setProfile(AdvancedSettings profile) {
        this.profile = profile;
    }
}
