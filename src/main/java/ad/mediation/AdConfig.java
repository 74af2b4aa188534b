/*
 * Holds the ad network settings: one id per network plus a set of enabled network keys.
 * AdConfigBuilder copies the default key set and takes the ids. Its build() then drops the keys of
 * each network whose check fails, so the has* and isNetworkEnabled queries afterwards read the
 * pruned set. Ids must be set before build(), because the checks read them at that point.
 */
package ad.mediation;

import ad.mediation.base.AdDefaults;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class AdConfig {
    /**
     * Filled by AdConfigBuilder from a copy of AdDefaults.NETWORKS and pruned in build().
     */
    public Set<String> networks;
    public String adUnitId;
    public String prophetId;
    public String vungleId;

    public String getProphetId() {
        return this.prophetId;
    }

    /**
     * The source name that store links carry as their utm_source: the prophet id.
     */
    public String getSource() {
        return this.prophetId;
    }

    /**
     * Returns false, so build() always removes the mp, mp_interstitial and mp_reward keys.
     */
    public boolean hasMopub() {
        return false;
    }

    /**
     * True only when vungleId is non-empty and at least one of the four vg keys is in the set. A
     * null or empty id gives false whatever the set holds.
     */
    public boolean hasVungle() {
        return (TextUtils.isEmpty(this.vungleId) || !(this.networks.contains("vg") || this.networks.contains("vg_interstitial") || this.networks.contains("vg_banner") || this.networks.contains("vg_reward"))) ? false : true;
    }

    public boolean hasProphet() {
        return !TextUtils.isEmpty(this.prophetId) && this.networks.contains("pp");
    }

    /**
     * Needs a non-empty adUnitId plus any one of the nine admob keys. build() does not prune these
     * keys, so with an empty id they stay enabled while this returns false.
     */
    public boolean hasAdmob() {
        return !TextUtils.isEmpty(this.adUnitId) && (this.networks.contains("adm") || this.networks.contains("adm_m") || this.networks.contains("adm_h") || this.networks.contains("ab_banner") || this.networks.contains("ab_banner_h") || this.networks.contains("ab_interstitial_h") || this.networks.contains("ab_interstitial_m") || this.networks.contains("ab_interstitial") || this.networks.contains("adm_reward"));
    }

    /**
     * Private, so instances are made through AdConfigBuilder.
     */
    private AdConfig() {
    }

    public boolean isNetworkEnabled(String networkType) {
        return this.networks.contains(networkType);
    }

    public static class AdConfigBuilder {
        private AdConfig manager = new AdConfig();

        public AdConfigBuilder() {
            // A fresh HashSet, so the removals in build() leave AdDefaults.NETWORKS unchanged.
            this.manager.networks = new HashSet<>(AdDefaults.NETWORKS);
        }

        public AdConfigBuilder withProphetId(String id) {
            this.manager.prophetId = id;
            return this;
        }

        public AdConfigBuilder withAdUnitId(String id) {
            this.manager.adUnitId = id;
            return this;
        }

        /**
         * Each check runs before its own keys are removed, since hasVungle and hasProphet read the
         * set. Calling build() again returns the same instance.
         */
        public AdConfig build() {
            if (!this.manager.hasMopub()) {
                this.manager.networks.remove("mp");
                this.manager.networks.remove("mp_interstitial");
                this.manager.networks.remove("mp_reward");
                AdLog.logError("Mopub not built in. Disabled");
            }
            if (!this.manager.hasVungle()) {
                this.manager.networks.remove("vg");
                this.manager.networks.remove("vg_interstitial");
                this.manager.networks.remove("vg_banner");
                this.manager.networks.remove("vg_reward");
                AdLog.logError("vungle not built in. Disabled");
            }
            if (!this.manager.hasProphet()) {
                this.manager.networks.remove("pp");
                AdLog.logError("Prophet Disabled");
            }
            return this.manager;
        }
    }

    /**
     * True when either lovin_media key is in the set; build() never removes these keys.
     */
    public boolean hasAppLovin() {
        try {
            if (!isNetworkEnabled("lovin_media")) {
                if (!isNetworkEnabled("lovin_media_interstitial")) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            AdLog.logError("hasMopub ex = " + e.getMessage());
            return false;
        }
    }

    public boolean isPrebidBuiltIn() {
        return false;
    }
}
