/*
 * Lazily created in-memory singleton; nothing here is persisted, so every new process starts with
 * menu state "0" and empty platform config.
 */
package com.weldatra.paysdk.config;

/**
 * The SDK's settings at run time: the floating menu's state ("1" when the user hid it) and the
 * platform's config (real-name status, public switch, agreement page).
 */
public class AppConfig {
    private static AppConfig instance;

    /**
     * MCApiFactory.startFloating tests only for "1"; any other value, the initial "0" included,
     * lets the menu show.
     */
    private String floatingState = "0";
    /**
     * Empty until a setter stores the platform's values.
     */
    private String idcardStatus = "";
    private String publicSwitch = "";
    private String agreementUrl = "";

    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getFloatingState() {
        return floatingState;
    }

    public void setFloatingState(String floatingState) {
        this.floatingState = floatingState;
    }

    public String getIdcardStatus() {
        return idcardStatus;
    }

    public void setIdcardStatus(String idcardStatus) {
        this.idcardStatus = idcardStatus;
    }

    public String getPublicSwitch() {
        return publicSwitch;
    }

    public void setPublicSwitch(String publicSwitch) {
        this.publicSwitch = publicSwitch;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
}
