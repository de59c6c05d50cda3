/*
 * Builds a SessionState from an AccountPayload. It validates the payload, polls
 * RecordLoaders.loadAccount until that succeeds, then fetches a secondary profile by the account's
 * name. If that fetch fails, it falls back to a FullUserInfo stored locally. Fetched profiles are
 * merged with any stored detail and saved back, which keeps the latest profile in DatabaseManager
 * for later fallbacks. Every retry sleeps on the calling thread, so fetch blocks for a long time
 * while the remote side keeps failing.
 */
package app.cache.session;

import android.content.Context;

import app.account.Account;
import app.account.AccountPayload;
import app.config4.DatabaseManager;
import app.config4.user.FullUserInfo;
import app.content.Messages;
import app.model.AdvancedSettings;
import app.model.Settings;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;
import app.sync.AnonymousIdPayload;
import app.sync.ProfileResponse;

import java.text.MessageFormat;

public class SessionLoader
extends LoadableResourceBase<AccountPayload, SessionState>
{
    public SessionLoader()
    {
        super(Messages.lookup(138), Integer.toString(147), true);
    }

    @Override
    public SessionState fetch(Context context, AccountPayload param) {
        // A null payload and an invalid one are recorded with different meta codes before
        // returning null.
        if (param == null) {
            setMeta(1, 2, "");
            return null;
        }
        if (!param.isValid()) {
            setMeta(1, 4, "");
            return null;
        }
        Account account = awaitSession(param);
        if (!account.isSucceeded()) {
            setMeta(2, account.getErrorCode() != 0 ? account.getErrorCode() : account.getFallbackCode(), "");
            return null;
        }
        AdvancedSettings profile = fetchProfile(account.getName());
        if (profile == null) {
            // Even when both fetchProfile and the cache return null, a session is still built,
            // with a null profile.
            profile = loadCachedProfile(account);
        }
        return buildSession(account, profile);
    }

    public final SessionState buildSession(Account account, AdvancedSettings profile) {
        SessionState result = new SessionState(account);
        result.setProfile(profile);
        return result;
    }

    // Retries up to 50 times; after the first 10 attempts waits much longer between tries
    public final Account awaitSession(AccountPayload param) {
        Account setting = null;
        // Tries after the 10th sleep 300000 ms, which is five minutes. Fifty failures therefore
        // take 10 × 5 ms plus 40 × 5 minutes, over three hours. The last result is returned even
        // when it failed. An interrupt restores the thread's interrupt flag and stops the loop at
        // once.
        for (int att = 0; att < 50; att++) {
            setting = RecordLoaders.loadAccount(param);
            if (setting.isSucceeded()) {
                break;
            }
            Messages.getLog().debug(MessageFormat.format(Messages.lookup(502), att + 1));
            try {
                if (att < 10) {
                    Thread.sleep(5);
                } else {
                    Thread.sleep(300000);
                }
            } catch (InterruptedException e) {
                Messages.getLog().errorWithThrowable(e, "");
                Thread.currentThread().interrupt();
                break;
            }
        }
        return setting;
    }

    public final AdvancedSettings fetchProfile(String anid) {
        AnonymousIdPayload param = new AnonymousIdPayload();
        param.anonymousId = anid;
        ProfileResponse reply = null;
        // Makes up to three tries. Each is followed by a 5000 ms sleep unless it succeeded with a
        // profile, and only the last reply is checked afterwards.
        for (int att = 0; att < 3; att++) {
            reply = RecordLoaders.loadSecondaryProfile(param);
            if (reply.isSucceeded()) {
                if (reply.getProfile() != null) {
                    break;
                }
            }
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                Messages.getLog().errorWithThrowable(e, "");
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (reply.isSucceeded()) {
            if (reply.getProfile() != null) {
                return cacheProfile(reply.getProfile());
            }
        }
        return null;
    }

    public final AdvancedSettings cacheProfile(Settings set) {
        // Looks up the stored entry by the new settings' token. If that entry exists, its detail
        // is copied onto the fresh AdvancedSettings before the merged result is saved.
        FullUserInfo info = DatabaseManager.getInstance().getFullUserInfo(set.getToken());
        AdvancedSettings profile;
        if (info == null) {
            profile = new AdvancedSettings(set);
        } else {
            profile = new AdvancedSettings(set);
            profile.setDetail(info.getDetail());
        }
        FullUserInfo dupe = FullUserInfo.fromAdvancedSettings(profile);
        DatabaseManager.getInstance().saveFullUserInfo(dupe);
        return profile;
    }

    public final AdvancedSettings loadCachedProfile(Account account) {
        FullUserInfo dupe = DatabaseManager.getInstance().getFullUserInfo(account.getName());
        if (dupe == null) {
            return null;
        }
        // An id of 0 marks the cached profile with status 2. A nonzero id turns status 2 back to 1
        // and keeps any other status. The updated entry is saved before it is converted.
        if (account.getId() == 0) {
            dupe.setStatus(2);
        } else if (dupe.getStatus() == 2) {
            dupe.setStatus(1);
        }
        DatabaseManager.getInstance().saveFullUserInfo(dupe);
        return dupe.toAdvancedSettings();
    }
}
