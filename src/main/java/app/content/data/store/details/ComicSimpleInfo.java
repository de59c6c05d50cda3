package app.content.data.store.details;

import app.db.session.DaoSession;
import app.model.Placement;
import app.model.Progress;

/**
 * Comic list item: one row of the comic simple info table.
 */
public class ComicSimpleInfo {

    public Long id;
    public String comicId;
    public String title;
    public Progress thumbnail;
    public int episodes;
    public int region;
    public boolean onlyForVip;
    public int state;
    public String browseAmount;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public ComicSimpleInfo() {
    }

    public ComicSimpleInfo(Long id, String comicId, String title, Progress thumbnail, int episodes, int region, boolean onlyForVip, int state, String browseAmount) {
        this.id = id;
        this.comicId = comicId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.episodes = episodes;
        this.region = region;
        this.onlyForVip = onlyForVip;
        this.state = state;
        this.browseAmount = browseAmount;
    }

    public void accept(DaoSession daoSession) {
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

    public Progress getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Progress thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getEpisodes() {
        return episodes;
    }

    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public boolean isOnlyForVip() {
        return onlyForVip;
    }

    public void setOnlyForVip(boolean onlyForVip) {
        this.onlyForVip = onlyForVip;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBrowseAmount() {
        return browseAmount;
    }

    public void setBrowseAmount(String browseAmount) {
        this.browseAmount = browseAmount;
    }

    /** Returns null for null input. */
    public static ComicSimpleInfo fromPlacement(Placement item) {
        if (item == null) {
            return null;
        }
        return new ComicSimpleInfo(null, item.getSubtitle(), item.getTitle(), item.getTarget(), item.getStartTime(),
                item.getEndTime(), item.getVisible(), 0, item.getNote());
    }

    public Placement toPlacement() {
        Placement item = new Placement();
        item.setSubtitle(comicId);
        item.setTitle(title);
        item.setTarget(thumbnail);
        item.setStartTime(episodes);
        item.setEndTime(region);
        item.setVisible(onlyForVip);
        item.setNote(browseAmount);
        return item;
    }
}
