/*
 * Holds ad-targeting values in two forms: the raw value each setter received, returned by the
 * getters, and a string form in a parameter map that getParams copies out. Each setter converts
 * its input before putParam stores it or removes its key. Contact details go through
 * StringUtils.sha1, numbers become decimal strings, lists are joined and gender becomes a letter.
 * The lock guards only the map.
 */
package Ilil.Iu4e28iL.I1I.sdk.core;

import lib.ads.api.AdContentRating;
import lib.ads.api.Gender;
import lib.ads.api.TargetingDataApi;
import Ilil.Iu4e28iL.I1I.sdk.util.CollectionUtils;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TargetingData implements TargetingDataApi
{
    private final Object lock;
    /**
     * Keyed by fixed names such as "email", "phone_number" and "gender", with converted string
     * values.
     */
    private final Map<String, String> targetingParams;
    private String phoneNumber;
    private String email;
    private String zipCode;
    private Integer yearOfBirth;
    private Gender gender;
    private AdContentRating maximumAdContentRating;
    private List<String> keywords;
    private List<String> interests;
    
    public TargetingData() {
        this.lock = new Object();
        this.targetingParams = new HashMap<String, String>();
        this.phoneNumber = null;
        this.email = null;
        this.zipCode = null;
        this.yearOfBirth = null;
        this.gender = null;
        this.maximumAdContentRating = null;
        this.keywords = null;
        this.interests = null;
    }
    
    // Stores the value under the key, or removes the key when the value is empty.
    private void putParam(final String key, final String value) {
        // Empty keys are ignored; every caller here passes a constant key.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (this.lock) {
            // Values that StringUtils.hasText rejects remove the key, dropping any earlier entry.
            if (StringUtils.hasText(value)) {
                this.targetingParams.put(key, value);
            }
            else {
                this.targetingParams.remove(key);
            }
        }
    }
    
    @Override
    public String getPhoneNumber() {
        return this.phoneNumber;
    }
    
    @Override
    public String getZipCode() {
        return this.zipCode;
    }
    
    @Override
    public void setEmail(final String email) {
        final String s = "email";
        String s2 = null;
        if (email != null) {
            s2 = StringUtils.sha1(email.toLowerCase().trim());
        }
        else {
            s2 = email;
        }
        this.putParam(s, s2);
        this.email = email;
    }
    
    @Override
    public Integer getYearOfBirth() {
        return this.yearOfBirth;
    }
    
    /**
     * Clears only the map; the getters keep returning the last values set.
     */
    @Override
    public void clearParams() {
        synchronized (this.lock) {
            this.targetingParams.clear();
        }
    }
    
    @Override
    public AdContentRating getMaximumAdContentRating() {
        return this.maximumAdContentRating;
    }
    
    @Override
    public void setPhoneNumber(final String phoneNumber) {
        final String s = "phone_number";
        String s2 = null;
        if (phoneNumber != null) {
            // Every non-digit is stripped before sha1, so "+1 (23) 45-6" becomes "123456".
            s2 = StringUtils.sha1(phoneNumber.replaceAll("[^0-9]", ""));
        }
        else {
            s2 = phoneNumber;
        }
        this.putParam(s, s2);
        this.phoneNumber = phoneNumber;
    }
    
    @Override
    public void setMaximumAdContentRating(final AdContentRating maximumAdContentRating) {
        final String s = "maximum_ad_content_rating";
        String integer = null;
        // Both null and NONE remove the key. Other ratings are stored as their enum ordinal, so
        // reordering the enum constants changes the value sent.
        if (maximumAdContentRating != null && maximumAdContentRating != AdContentRating.NONE) {
            integer = Integer.toString(maximumAdContentRating.ordinal());
        }
        this.putParam(s, integer);
        this.maximumAdContentRating = maximumAdContentRating;
    }
    
    @Override
    public String getEmail() {
        return this.email;
    }
    
    public Map<String, String> getParams() {
        synchronized (this.lock) {
            // Returns a copy taken under the lock, so later changes on either side do not affect
            // the other.
            return new HashMap<String, String>(this.targetingParams);
        }
    }
    
    @Override
    public void setYearOfBirth(final Integer yearOfBirth) {
        final String s = "year_of_birth";
        String string = null;
        if (yearOfBirth != null) {
            string = Integer.toString(yearOfBirth.intValue());
        }
        this.putParam(s, string);
        this.yearOfBirth = yearOfBirth;
    }
    
    @Override
    public void setKeywords(final List<String> keywords) {
        final String s = "keywords";
        String join = null;
        if (keywords != null) {
            // Joined by CollectionUtils.joinLimited, with the list's own size as the limit
            // argument.
            join = CollectionUtils.joinLimited(keywords, keywords.size());
        }
        this.putParam(s, join);
        this.keywords = keywords;
    }
    
    @Override
    public Gender getGender() {
        return this.gender;
    }
    
    @Override
    public List<String> getKeywords() {
        return this.keywords;
    }
    
    @Override
    public void setZipCode(final String zipCode) {
        // The zip code is stored as given, with no conversion.
        this.putParam("zip_code", zipCode);
        this.zipCode = zipCode;
    }
    
    @Override
    public void setInterests(final List<String> interests) {
        final String s = "interests";
        String join = null;
        if (interests != null) {
            join = CollectionUtils.joinLimited(interests, interests.size());
        }
        this.putParam(s, join);
        this.interests = interests;
    }
    
    @Override
    public List<String> getInterests() {
        return this.interests;
    }
    
    @Override
    public void setGender(final Gender gender) {
        String s = null;
        // Null, or any constant other than FEMALE, MALE or OTHER, leaves s null and removes the
        // key.
        if (gender == null) {
            s = null;
        }
        else if (gender == Gender.FEMALE) {
            s = "F";
        }
        else if (gender == Gender.MALE) {
            s = "M";
        }
        else if (gender == Gender.OTHER) {
            s = "O";
        }
        this.putParam("gender", s);
        this.gender = gender;
    }
}
