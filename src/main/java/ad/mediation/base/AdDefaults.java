package ad.mediation.base;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Every network key the mediation knows; AdConfig's builder starts from a copy and drops the ones
 * not built in.
 */
public class AdDefaults {
    public static final Set<String> NETWORKS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "adm", "adm_m", "adm_h", "adm_reward", "ab_banner", "ab_banner_h", "ab_interstitial",
            "ab_interstitial_h", "ab_interstitial_m", "mp", "mp_interstitial", "mp_reward", "vg",
            "vg_interstitial", "vg_banner", "vg_reward", "pp", "lovin_media", "lovin_media_interstitial",
            "lovin_banner")));
}
