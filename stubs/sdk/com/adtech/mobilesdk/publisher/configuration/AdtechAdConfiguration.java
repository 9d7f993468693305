// Stand-in for the ADTECH ad SDK, which no registry serves: an ad service is not rebuilt here.
package com.adtech.mobilesdk.publisher.configuration;

/**
 * The placement an ad view asks for: application name, alias, network and domain.
 */
public class AdtechAdConfiguration {

    private final String applicationName;
    private String alias;
    private int networkId;
    private int subnetworkId;
    private String domain;

    public AdtechAdConfiguration(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setSubnetworkId(int subnetworkId) {
        this.subnetworkId = subnetworkId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return applicationName + "/" + alias + "@" + domain + " (" + networkId + "." + subnetworkId + ")";
    }
}
