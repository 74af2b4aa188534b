/*
 * Holds the pay settings as read-only values: no constructor or setter assigns the fields, so they
 * keep only what a reflective filler such as a JSON parser puts in, and otherwise stay false or
 * null. Implementing Serializable lets the whole object, nested DTOs included, travel in an Intent
 * or Bundle.
 */
package com.pridelor.libbase.paylibrary.net.data;

import java.io.Serializable;
import java.util.List;

/**
 * The pay settings (app/member/info): whether paying is open or required, the texts and pages of
 * the pay and success screens, the pay channels offered, and the support contacts.
 */
public class PayConfigData implements Serializable {
    /**
     * False by default, so a config where this field is never filled reads as closed.
     */
    private boolean open;
    private boolean mustPay;
    /**
     * Nothing here guarantees buyInfo or successInfo is present, so callers must null-check both.
     */
    private BuyInfoDTO buyInfo;
    private SuccessInfoDTO successInfo;
    private String buyHtml;
    private String successHtml;
    private String entryIcon;
    private String qq;
    private String email;
    private List<String> payTypeList;

    public boolean isOpen() {
        return open;
    }

    public boolean isMustPay() {
        return mustPay;
    }

    public BuyInfoDTO getBuyInfo() {
        return buyInfo;
    }

    public SuccessInfoDTO getSuccessInfo() {
        return successInfo;
    }

    public String getBuyHtml() {
        return buyHtml;
    }

    public String getSuccessHtml() {
        return successHtml;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getPayTypeList() {
        return payTypeList;
    }

    /**
     * Must be Serializable itself, or serializing the outer object throws NotSerializableException
     * whenever this field is non-null.
     */
    public static class BuyInfoDTO implements Serializable {
        private List<String> bannerList;

        public List<String> getBannerList() {
            return bannerList;
        }

        private String buyTitle;
        private String buySubTitle;

        public String getBuyTitle() {
            return buyTitle;
        }

        public String getBuySubTitle() {
            return buySubTitle;
        }
    }

    /**
     * Reuses the buyTitle and buySubTitle names for the success screen's texts.
     */
    public static class SuccessInfoDTO implements Serializable {
        private List<String> bannerList;

        public List<String> getBannerList() {
            return bannerList;
        }

        private String buyTitle;
        private String buySubTitle;

        public String getBuyTitle() {
            return buyTitle;
        }

        public String getBuySubTitle() {
            return buySubTitle;
        }
    }
}
