package host;

/**
 * One ad as the ad network hands it over, with the times it was shown and closed.
 */
public class AdHost {
    public volatile long showTime;
    public volatile long closeTime;

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }
}
