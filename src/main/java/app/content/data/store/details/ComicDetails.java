package app.content.data.store.details;

import app.db.session.DaoSession;
import app.model.Address;
import app.model.Badge;
import app.model.DetailPayload;
import app.model.Progress;
import app.model.TokenRecord;
import java.util.List;

/**
 * Comic details: one row of the comics details table.
 */
public class ComicDetails {

    public Long id;
    public String comicId;
    public String title;
    public int region;
    public int orientation;
    public String description;
    public List<String> tags;
    public int totalEpisodes;
    public String totalBrowse;
    public int comicState;
    public int translationState;
    public int translatedEpisodesAmount;
    public boolean showMargin;
    public boolean onlyVip;
    public int showType;
    public String host;
    public Progress progress;
    public Address address;
    public boolean alreadyCollected;
    public TokenRecord tokenRecord;
    public Badge badge;
    public long publishTime;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public ComicDetails() {
    }

    public ComicDetails(Long id, String comicId, String title, int region, int orientation, String description, List<String> tags, int totalEpisodes, String totalBrowse, int comicState, int translationState, int translatedEpisodesAmount, boolean showMargin, boolean onlyVip, int showType, String host, Progress progress, Address address, boolean alreadyCollected, TokenRecord tokenRecord, Badge badge, long publishTime) {
        this.id = id;
        this.comicId = comicId;
        this.title = title;
        this.region = region;
        this.orientation = orientation;
        this.description = description;
        this.tags = tags;
        this.totalEpisodes = totalEpisodes;
        this.totalBrowse = totalBrowse;
        this.comicState = comicState;
        this.translationState = translationState;
        this.translatedEpisodesAmount = translatedEpisodesAmount;
        this.showMargin = showMargin;
        this.onlyVip = onlyVip;
        this.showType = showType;
        this.host = host;
        this.progress = progress;
        this.address = address;
        this.alreadyCollected = alreadyCollected;
        this.tokenRecord = tokenRecord;
        this.badge = badge;
        this.publishTime = publishTime;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getTotalEpisodes() {
        return totalEpisodes;
    }

    public void setTotalEpisodes(int totalEpisodes) {
        this.totalEpisodes = totalEpisodes;
    }

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public int getComicState() {
        return comicState;
    }

    public void setComicState(int comicState) {
        this.comicState = comicState;
    }

    public int getTranslationState() {
        return translationState;
    }

    public void setTranslationState(int translationState) {
        this.translationState = translationState;
    }

    public int getTranslatedEpisodesAmount() {
        return translatedEpisodesAmount;
    }

    public void setTranslatedEpisodesAmount(int translatedEpisodesAmount) {
        this.translatedEpisodesAmount = translatedEpisodesAmount;
    }

    public boolean isShowMargin() {
        return showMargin;
    }

    public void setShowMargin(boolean showMargin) {
        this.showMargin = showMargin;
    }

    public boolean isOnlyVip() {
        return onlyVip;
    }

    public void setOnlyVip(boolean onlyVip) {
        this.onlyVip = onlyVip;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isAlreadyCollected() {
        return alreadyCollected;
    }

    public void setAlreadyCollected(boolean alreadyCollected) {
        this.alreadyCollected = alreadyCollected;
    }

    public TokenRecord getTokenRecord() {
        return tokenRecord;
    }

    public void setTokenRecord(TokenRecord tokenRecord) {
        this.tokenRecord = tokenRecord;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /** Returns null for null input; the detail reply's fields fill the row in order of kind. */
    public static ComicDetails fromPayload(DetailPayload item) {
        if (item == null) {
            return null;
        }
        ComicDetails details = new ComicDetails();
        details.setComicId(item.getSummary());
        details.setTitle(item.getSubtitle());
        details.setRegion(item.getRank());
        details.setOrientation(item.getTotal());
        details.setDescription(item.getDescription());
        details.setTotalEpisodes(item.getScore());
        details.setTotalBrowse(item.getName());
        details.setComicState(item.getVersion());
        details.setTranslationState(item.getOffset());
        details.setTranslatedEpisodesAmount(item.getLimit());
        details.setShowMargin(item.isEnabled());
        details.setOnlyVip(item.isVisible());
        details.setShowType(item.getMode());
        details.setHost(item.getLabel());
        details.setProgress(item.getOwner());
        details.setAlreadyCollected(item.isActive());
        details.setTokenRecord(item.getToken());
        details.setBadge(item.getGrade());
        details.setPublishTime(item.getTimestamp());
        return details;
    }

    public DetailPayload toPayload() {
        DetailPayload item = new DetailPayload();
        item.setSummary(comicId);
        item.setSubtitle(title);
        item.setRank(region);
        item.setTotal(orientation);
        item.setDescription(description);
        item.setScore(totalEpisodes);
        item.setName(totalBrowse);
        item.setVersion(comicState);
        item.setOffset(translationState);
        item.setLimit(translatedEpisodesAmount);
        item.setEnabled(showMargin);
        item.setVisible(onlyVip);
        item.setMode(showType);
        item.setLabel(host);
        item.setOwner(progress);
        item.setActive(alreadyCollected);
        item.setToken(tokenRecord);
        item.setGrade(badge);
        item.setTimestamp(publishTime);
        return item;
    }
}
