/*
 * Converts an Offer to a flat record of counts, amounts and times and back again, with equals and
 * hashCode over every mapped field. fromDetail copies each Offer field into a renamed field here,
 * and toDetail writes the same pairs back, so a round trip restores all nine mapped values. The id
 * is outside both this mapping and equality.
 */
package app.reports;

import app.db.session.DaoSession;
import app.model.Offer;

import java.util.Objects;

public class MetricData {

    public Long id;
    public String name;
    public int count;
    public double value;
    public String unit;
    public long timestamp;
    public int size;
    public int rank;
    /**
     * Starts at -1 when built with the no-arg constructor. fromDetail and the full constructor
     * both overwrite it, so -1 remains only if neither is used and setSequence is never called.
     */
    public long sequence = -1L;
    public String label;

    public MetricData() {
    }

    public MetricData(Long id, String name, int count, double value, String unit, long timestamp, int size, int rank, long sequence, String label) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.value = value;
        this.unit = unit;
        this.timestamp = timestamp;
        this.size = size;
        this.rank = rank;
        this.sequence = sequence;
        this.label = label;
    }

    /**
     * Returns null for null input. The pairs are: label to name, quantity to count, price to
     * value, currency to unit, createdTime to timestamp, minAmount to size, maxAmount to rank,
     * expireTime to sequence, and code to label.
     */
    public static MetricData fromDetail(Offer offer) {
        if (offer == null) return null;
        MetricData data = new MetricData();
        data.setName(offer.getLabel());
        data.setCount(offer.getQuantity());
        data.setValue(offer.getPrice());
        data.setUnit(offer.getCurrency());
        data.setTimestamp(offer.getCreatedTime());
        data.setSize(offer.getMinAmount());
        data.setRank(offer.getMaxAmount());
        data.setSequence(offer.getExpireTime());
        data.setLabel(offer.getCode());
        return data;

    }

    public void notifyListener(DaoSession session) {
        // Resolves this entity's DAO from the attached session.
        if (session != null) {
            session.getOrderListInfoDao();
        }
        
    }

    public Long getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public long getSequence() {
        return sequence;
    }

    public int getCount() {
        return count;
    }

    public int getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Double.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike ==,
     * which keeps equals in line with how hashCode boxes value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MetricData that = (MetricData) o;
        return count == that.count &&
                Double.compare(that.value, value) == 0 &&
                timestamp == that.timestamp &&
                size == that.size &&
                rank == that.rank &&
                sequence == that.sequence &&
                Objects.equals(name, that.name) &&
                Objects.equals(unit, that.unit) &&
                Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, count, value, unit, timestamp, size, rank, sequence, label);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Builds a fresh Offer on each call and writes each field back to the Offer setter it was read
     * from in fromDetail; for example, size goes to minAmount and rank goes to maxAmount.
     */
    public Offer toDetail() {
        Offer data = new Offer();
        data.setLabel(getName());
        data.setQuantity(getCount());
        data.setPrice(getValue());
        data.setCurrency(getUnit());
        data.setCreatedTime(getTimestamp());
        data.setMinAmount(getSize());
        data.setMaxAmount(getRank());
        data.setExpireTime(getSequence());
        data.setCode(getLabel());
        return data;

    }
}
