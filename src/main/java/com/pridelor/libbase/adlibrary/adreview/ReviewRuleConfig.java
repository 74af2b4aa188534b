package com.pridelor.libbase.adlibrary.adreview;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad-review rules in force: a rule's value is the keyword the ad manager is given; a rule with
 * no configured value uses its key.
 */
public class ReviewRuleConfig {
    private static final ReviewRuleConfig INSTANCE = new ReviewRuleConfig();
    private final Map<String, String> values = new HashMap<>();

    public static ReviewRuleConfig getInstance() {
        return INSTANCE;
    }

    public String getDefaultValue(String key) {
        String value = values.get(key);
        return value == null ? key : value;
    }
}
