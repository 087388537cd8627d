/*
 * Holds one app settings record as parsed from JSON by Gson: titles for menu entries, labels and
 * an email for a contact form, logo and menu display choices, a posts source and type, and a
 * security pincode. Each field's SerializedName gives its JSON key, and Expose marks it for Gson
 * builds that skip fields without that annotation. Field initializers supply defaults that stay in
 * place whenever a key is missing from the JSON. Accessors read and write the fields directly,
 * without checks.
 */
package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create instances, so the field
 * initializers below run before any JSON values are copied in.
 */
public class Settings {
    /**
     * Stays 0 when the JSON has no id key, so a real id of 0 cannot be told apart from a missing
     * one.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Defaults to false, so the security menu is off unless the JSON turns it on; Gson leaves a
     * primitive field unchanged when the JSON value is null.
     */
    @SerializedName("enable_security_menu")
    @Expose
    private boolean enableSecurityMenu;
    /**
     * The menu titles here and below default to English text, so a partial JSON still yields a
     * label for each entry; a key sent with an explicit null replaces the default with null.
     */
    @SerializedName("menu_home_title")
    @Expose
    private String menuHomeTitle = "Home";
    @SerializedName("menu_photos_title")
    @Expose
    private String menuPhotosTitle = "Photos";
    @SerializedName("menu_specials_title")
    @Expose
    private String menuSpecialsTitle = "Specials";
    @SerializedName("menu_news_title")
    @Expose
    private String menuNewsTitle = "News";
    @SerializedName("menu_videos_title")
    @Expose
    private String menuVideosTitle = "Video";
    @SerializedName("menu_contacts_title")
    @Expose
    private String menuContactsTitle = "Contact Us";
    @SerializedName("menu_socials_title")
    @Expose
    private String menuSocialsTitle = "Social";
    @SerializedName("menu_share_app_via_title")
    @Expose
    private String menuShareAppViaTitle = "Share app via";
    @SerializedName("menu_share_title")
    @Expose
    private String menuShareTitle = "Share";
    /**
     * The three field labels and the email default to empty strings rather than null, so callers
     * can test them for emptiness without a null check as long as the JSON does not send null.
     */
    @SerializedName("form_field_01_label")
    @Expose
    private String formField01Label = "";
    @SerializedName("form_field_02_label")
    @Expose
    private String formField02Label = "";
    @SerializedName("form_field_03_label")
    @Expose
    private String formField03Label = "";
    @SerializedName("form_email")
    @Expose
    private String formEmail = "";
    /**
     * Unlike the form strings above, this has no default and is null when the key is absent.
     */
    @SerializedName("form_success_message")
    @Expose
    private String formSuccessMessage;
    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("company_id")
    @Expose
    private int companyId;
    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Defaults to false when the key is absent, and a JSON null leaves it false.
     */
    @SerializedName("logo_visible")
    @Expose
    private boolean logoVisible;
    /**
     * Free-form string with no check against a set of known values, so any text from the JSON is
     * stored as is.
     */
    @SerializedName("logo_type")
    @Expose
    private String logoType = "iphone";
    /**
     * Like the logo type, any text is accepted; only the default is fixed here.
     */
    @SerializedName("menu_type")
    @Expose
    private String menuType = "classic";
    /**
     * Both posts fields have no default and are null when their keys are absent.
     */
    @SerializedName("posts_type")
    @Expose
    private String postsType;
    @SerializedName("posts_source")
    @Expose
    private String postsSource;
    /**
     * Stored as a String, so a value such as "0042" keeps its leading zeros, which an int field
     * would drop; defaults to empty.
     */
    @SerializedName("security_pincode")
    @Expose
    private String securityPincode = "";
    /**
     * Title for the security menu entry, used when the JSON does not send one.
     */
    @SerializedName("menu_security_title")
    @Expose
    private String menuSecurityTitle = "Security";

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        // Changes only this object; nothing in this class stores or sends the new value anywhere.
        this.id = id;
    }

    /**
     * @return The enableSecurityMenu
     */
    public boolean getEnableSecurityMenu() {
        // Named with get rather than is; Gson maps the field itself, not this method, so the name
        // has no effect on JSON mapping.
        return enableSecurityMenu;
    }

    /**
     * @param enableSecurityMenu The enableSecurityMenu
     */
    public void setEnableSecurityMenu(boolean enableSecurityMenu) {
        this.enableSecurityMenu = enableSecurityMenu;
    }

    /**
     * @return The menuHomeTitle
     */
    public String getMenuHomeTitle() {
        return menuHomeTitle;
    }

    /**
     * @param menuHomeTitle The menu_home_title
     */
    public void setMenuHomeTitle(String menuHomeTitle) {
        // Accepts null, which replaces the English default and reaches any caller of the getter.
        this.menuHomeTitle = menuHomeTitle;
    }

    /**
     * @return The menuPhotosTitle
     */
    public String getMenuPhotosTitle() {
        return menuPhotosTitle;
    }

    /**
     * @param menuPhotosTitle The menu_photos_title
     */
    public void setMenuPhotosTitle(String menuPhotosTitle) {
        this.menuPhotosTitle = menuPhotosTitle;
    }

    /**
     * @return The menuSpecialsTitle
     */
    public String getMenuSpecialsTitle() {
        return menuSpecialsTitle;
    }

    /**
     * @param menuSpecialsTitle The menu_specials_title
     */
    public void setMenuSpecialsTitle(String menuSpecialsTitle) {
        this.menuSpecialsTitle = menuSpecialsTitle;
    }

    /**
     * @return The menuNewsTitle
     */
    public String getMenuNewsTitle() {
        return menuNewsTitle;
    }

    /**
     * @param menuNewsTitle The menu_news_title
     */
    public void setMenuNewsTitle(String menuNewsTitle) {
        this.menuNewsTitle = menuNewsTitle;
    }

    /**
     * @return The menuVideosTitle
     */
    public String getMenuVideosTitle() {
        return menuVideosTitle;
    }

    /**
     * @param menuVideosTitle The menu_videos_title
     */
    public void setMenuVideosTitle(String menuVideosTitle) {
        this.menuVideosTitle = menuVideosTitle;
    }

    /**
     * @return The menuContactsTitle
     */
    public String getMenuContactsTitle() {
        return menuContactsTitle;
    }

    /**
     * @param menuContactsTitle The menu_contacts_title
     */
    public void setMenuContactsTitle(String menuContactsTitle) {
        this.menuContactsTitle = menuContactsTitle;
    }

    /**
     * @return The menuSocialsTitle
     */
    public String getMenuSocialsTitle() {
        return menuSocialsTitle;
    }

    /**
     * @param menuSocialsTitle The menu_socials_title
     */
    public void setMenuSocialsTitle(String menuSocialsTitle) {
        this.menuSocialsTitle = menuSocialsTitle;
    }

    /**
     * @return The menuShareAppViaTitle
     */
    public String getMenuShareAppViaTitle() {
        return menuShareAppViaTitle;
    }

    /**
     * @param menuShareAppViaTitle The menu_share_app_via_title
     */
    public void setMenuShareAppViaTitle(String menuShareAppViaTitle) {
        this.menuShareAppViaTitle = menuShareAppViaTitle;
    }

    /**
     * @return The menuShareTitle
     */
    public String getMenuShareTitle() {
        return menuShareTitle;
    }

    /**
     * @param menuShareTitle The menu_share_title
     */
    public void setMenuShareTitle(String menuShareTitle) {
        this.menuShareTitle = menuShareTitle;
    }

    /**
     * @return The formField01Label
     */
    public String getFormField01Label() {
        return formField01Label;
    }

    /**
     * @param formField01Label The form_field_01_label
     */
    public void setFormField01Label(String formField01Label) {
        // No trimming or validation; an empty string is stored as is.
        this.formField01Label = formField01Label;
    }

    /**
     * @return The formField02Label
     */
    public String getFormField02Label() {
        return formField02Label;
    }

    /**
     * @param formField02Label The form_field_02_label
     */
    public void setFormField02Label(String formField02Label) {
        this.formField02Label = formField02Label;
    }

    /**
     * @return The formField03Label
     */
    public String getFormField03Label() {
        return formField03Label;
    }

    /**
     * @param formField03Label The form_field_03_label
     */
    public void setFormField03Label(String formField03Label) {
        this.formField03Label = formField03Label;
    }

    /**
     * @return The formEmail
     */
    public String getFormEmail() {
        return formEmail;
    }

    /**
     * @param formEmail The form_email
     */
    public void setFormEmail(String formEmail) {
        this.formEmail = formEmail;
    }

    /**
     * @return The formSuccessMessage
     */
    public String getFormSuccessMessage() {
        return formSuccessMessage;
    }

    /**
     * @param formSuccessMessage The form_success_message
     */
    public void setFormSuccessMessage(String formSuccessMessage) {
        // Accepts null, matching the field's own null default.
        this.formSuccessMessage = formSuccessMessage;
    }

    /**
     * @return The companyId
     */
    public int getCompanyId() {
        return companyId;
    }

    /**
     * @param companyId The company_id
     */
    public void setCompanyId(int companyId) {
        // Any int is stored, including 0 and negatives.
        this.companyId = companyId;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The logoVisible
     */
    public boolean getLogoVisible() {
        // Same get-style naming as the security flag; JSON mapping uses the field.
        return logoVisible;
    }

    /**
     * @param logoVisible The logo_visible
     */
    public void setLogoVisible(boolean logoVisible) {
        this.logoVisible = logoVisible;
    }

    /**
     * @return The logoType
     */
    public String getLogoType() {
        return logoType;
    }

    /**
     * @param logoType The logo_type
     */
    public void setLogoType(String logoType) {
        // No check that the value is a known logo type.
        this.logoType = logoType;
    }

    /**
     * @return The menuType
     */
    public String getMenuType() {
        return menuType;
    }

    /**
     * @param menuType The menu_type
     */
    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    /**
     * @return The postsType
     */
    public String getPostsType() {
        return postsType;
    }

    /**
     * @param postsType The posts_type
     */
    public void setPostsType(String postsType) {
        // Null is accepted, matching the field's default.
        this.postsType = postsType;
    }

    /**
     * @return The postsSource
     */
    public String getPostsSource() {
        return postsSource;
    }

    /**
     * @param postsSource The posts_source
     */
    public void setPostsSource(String postsSource) {
        this.postsSource = postsSource;
    }

    /**
     * @return The securityPincode
     */
    public String getSecurityPincode() {
        return securityPincode;
    }

    /**
     * @param securityPincode The security_pincode
     */
    public void setSecurityPincode(String securityPincode) {
        // Stores the pin as given, with no length or digit check.
        this.securityPincode = securityPincode;
    }

    /**
     * @return The menuSecurityTitle
     */
    public String getMenuSecurityTitle() {
        return menuSecurityTitle;
    }

    /**
     * @param menuSecurityTitle The menu_security_title
     */
    public void setMenuSecurityTitle(String menuSecurityTitle) {
        // Accepts null, which replaces the default title.
        this.menuSecurityTitle = menuSecurityTitle;
    }
}
