package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * The row of hideshowstatustable (GetSetFeature): a feature's id, name and status text ("true"
 * when shown), held as received text. All of them are null until set.
 */
public class ServiceStatus extends AppData {
    private String featureName;
    private String featureId;
    private String status;
    /**
     * Kept as text; this class never parses or compares it as a time.
     */
    private String lastUpdated;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getStatus() {
        return status;
    }

    public String getFeatureId() {
        return featureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
