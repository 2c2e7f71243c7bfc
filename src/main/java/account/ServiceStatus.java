package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * Service status fields held as received text. All of them are null until set.
 */
public class ServiceStatus extends AppData {
    private String serviceType;
    private String serviceId;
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

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
