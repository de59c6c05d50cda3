package app.config4.user;

import app.db.session.DaoSession;
import app.model.AdvancedSettings;

/**
 * The signed-in user: one row of the full user info table.
 */
public class FullUserInfo {

    public Long id;
    public String authToken;
    public String userId;
    public String userName;
    public String hostUrl;
    public String avatar;
    public int gender;
    public String birthday;
    public String countryCode;
    public int riskCode;
    public int userType;
    public long vipExpireTime;
    public String googleId;
    public String facebookId;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public FullUserInfo() {
    }

    public FullUserInfo(Long id, String authToken, String userId, String userName, String hostUrl, String avatar, int gender, String birthday, String countryCode, int riskCode, int userType, long vipExpireTime, String googleId, String facebookId) {
        this.id = id;
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
        this.hostUrl = hostUrl;
        this.avatar = avatar;
        this.gender = gender;
        this.birthday = birthday;
        this.countryCode = countryCode;
        this.riskCode = riskCode;
        this.userType = userType;
        this.vipExpireTime = vipExpireTime;
        this.googleId = googleId;
        this.facebookId = facebookId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getRiskCode() {
        return riskCode;
    }

    public void setRiskCode(int riskCode) {
        this.riskCode = riskCode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    /** Returns null for null input; the kept detail is the auth token, the settings' token the user id. */
    public static FullUserInfo fromAdvancedSettings(AdvancedSettings item) {
        if (item == null) {
            return null;
        }
        return new FullUserInfo(null, item.getDetail(), item.getToken(), item.getEndpoint(), item.getSecret(),
                item.getPath(), item.getPriority(), item.getRegion(), item.getVersion(), item.getRetries(),
                item.getTimeout(), item.getLastUpdated(), item.getLabel(), item.getHint());
    }

    public AdvancedSettings toAdvancedSettings() {
        AdvancedSettings item = new AdvancedSettings();
        item.setDetail(authToken);
        item.setToken(userId);
        item.setEndpoint(userName);
        item.setSecret(hostUrl);
        item.setPath(avatar);
        item.setPriority(gender);
        item.setRegion(birthday);
        item.setVersion(countryCode);
        item.setRetries(riskCode);
        item.setTimeout(userType);
        item.setLastUpdated(vipExpireTime);
        item.setLabel(googleId);
        item.setHint(facebookId);
        return item;
    }

    public String getDetail() {
        return authToken;
    }

    /** The account status kept with the user (SessionLoader moves it between 1 and 2). */
    public int getStatus() {
        return userType;
    }

    public void setStatus(int status) {
        this.userType = status;
    }
}
