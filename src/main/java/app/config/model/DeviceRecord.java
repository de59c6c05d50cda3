package app.config.model;

import app.db.session.DaoSession;
import app.model.ImageAsset;
import app.model.Progress;

/**
 * Gallery favourite record: one row of the gallery favor records table.
 */
public class DeviceRecord {

    public Long id;
    public String favorId;
    public String galleryId;
    public int picsAmount;
    public String title;
    public Progress thumbnail;
    public String totalBrowse;
    public long favorTime;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public DeviceRecord() {
    }

    public DeviceRecord(Long id, String favorId, String galleryId, int picsAmount, String title, Progress thumbnail, String totalBrowse, long favorTime) {
        this.id = id;
        this.favorId = favorId;
        this.galleryId = galleryId;
        this.picsAmount = picsAmount;
        this.title = title;
        this.thumbnail = thumbnail;
        this.totalBrowse = totalBrowse;
        this.favorTime = favorTime;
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

    public String getFavorId() {
        return favorId;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public int getPicsAmount() {
        return picsAmount;
    }

    public void setPicsAmount(int picsAmount) {
        this.picsAmount = picsAmount;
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

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public long getFavorTime() {
        return favorTime;
    }

    public void setFavorTime(long favorTime) {
        this.favorTime = favorTime;
    }

    /** Returns null for null input; the favourite item's key, path, caption and cover fill the row. */
    public static DeviceRecord fromRemote(ImageAsset asset) {
        if (asset == null) {
            return null;
        }
        return new DeviceRecord(null, asset.getKey(), asset.getPath(), asset.getColumns(), asset.getCaption(),
                asset.getMeta(), asset.getTemplate(), asset.getSize());
    }

    public ImageAsset toRemote() {
        ImageAsset asset = new ImageAsset();
        asset.setKey(favorId);
        asset.setPath(galleryId);
        asset.setColumns(picsAmount);
        asset.setCaption(title);
        asset.setMeta(thumbnail);
        asset.setTemplate(totalBrowse);
        asset.setSize(favorTime);
        return asset;
    }

    /** The gallery id, which the favourite id lists hold. */
    public String getLabel() {
        return galleryId;
    }
}
