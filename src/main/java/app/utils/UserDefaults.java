/*
 * Keeps the app's settings, account details, server choices and service URLs in one private
 * SharedPreferences file, with a typed getter and setter for each. Getters read the stored value
 * from the file, copy it into a matching field and return it. For string and int getters, that
 * field is also the default used the next time the key is absent. Setters only queue changes on
 * one shared editor, so most need a later save() before the value reaches disk or becomes visible
 * to getters; a few setters commit at once. Some values pass through Base64 decoding and
 * Encryption.EncryptOrDecrypt with Application's ssps on the way in or out, and the selected
 * server is kept as Gson JSON.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.obralia.redchilly.Application;
import com.obralia.redchilly.model.Encryption;
import com.obralia.redchilly.model.Server;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Each instance holds its own editor, so values queued through one instance reach getters on any
 * instance only after that instance calls save().
 */
public class UserDefaults {

    /**
     * Set once in the constructor; every getter returns its fallback value instead of reading when
     * this is null.
     */
    private SharedPreferences _prefs = null;
    /**
     * One editor is obtained once and reused by every setter, so puts pile up until a commit. A
     * single save() then writes every pending put, including ones queued earlier by other setters.
     */
    private SharedPreferences.Editor _editor = null;

    /**
     * These fields mirror stored values: each getter overwrites its field with what it reads.
     * String and int getters also pass the field as the default, so the initial values here matter
     * only until a key is first read. Setters other than setEncServer assign to their parameters,
     * never to these fields.
     */
    private String server = "";
    private String du_server = "";
    private String userName = "";
    private String password = "";
    private String udid = "";
    private String anyConnectServer = "";
    private String openvpnServer = "";
    private String remainingDays = "";
    private String validity = "";
    private String skuIDs = "";
    /**
     * The stored key is also "pruductIDS", so getProductIDs and setPruductIDS share it even though
     * their names are spelled differently.
     */
    private String pruductIDS = "";
    private String storeUser = "";
    private String storePass = "";
    private String paymentURL = "";
    private String contactEmail = "";
    private String transaction_id = "";
    private String transactionType = "";
    private String price = "";
    private String usernameForPurchase = "";
    /**
     * Stored under the capitalised key "PurchasePending", which both isPurchasePending and
     * setPurchasePending use.
     */
    private boolean PurchasePending = false;
    private String configURL = "";
    private String reseturl = "";
    private String etiproserverListlatest = "";
    private String etiserverListlatest = "";
    private String duserverListLatest = "";
    /**
     * Read and written with getInt and putInt; 0 is both the initial value and what the getter
     * returns when _prefs is null.
     */
    private int selectedServerPosition = 0;
    private boolean DataSent = false;
    private boolean autoConnect = true;
    private boolean loggedIn = false;
    private boolean tos = false;
    /**
     * The initial 1 is the default for an absent "network" key, while getNetwork returns 0 only
     * when _prefs is null.
     */
    private int network = 1;
    private boolean shouldAutoLogout = false;
    private String pushUrl = "";
    private String oneSignalID = "";
    private String dataValue = "";
    private String sni = "";
    private boolean usefromFirebase = false;
    private String encServer = "127.0.0.1";
    private String privacyUrl = "";
    private String aboutUrl = "";
    private String termUrl = "";
    private String faqUrl = "";
    private String disclaimerUrl = "";
    private boolean showEtisalat = false;
    private boolean showEtisalatPro = false;
    private boolean showDu = false;
    private boolean enable_premium = false;
    private String supportNumber = "";
    private String webSite = "";
    private String pushToken = "";
    private String serverList = "";
    private String serverSelected = "";
    private String forgot_Url = "";
    /**
     * Backed by the stored key "userMail", not by a key named after this field.
     */
    private String tempUserName = "";
    private String expired_popup_data = "";
    private String otpToken = "";
    private String token_Url = "";
    private String resetPass_Url = "";
    private String signUp_Url = "";
    private String resendVerification_Url = "";
    private String resendOTPForgotPass = "";

    public UserDefaults(Context ctx)
    {
        // MODE_PRIVATE limits the file to this app; any code that opens "PREFS_PRIVATE" reaches
        // the same store.
        _prefs = ctx.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);
        // The editor is created once here and kept; changes made through it stay invisible to
        // _prefs reads until save() commits them.
        _editor = _prefs.edit();
    }

    public String getAboutUrl() {
        if (_prefs == null) return "";
        // Shows the read pattern most string getters share. With nothing stored and aboutUrl still
        // "", the call returns "". After setAboutUrl("x") and save(), it returns "x" and the field
        // also holds "x".
        aboutUrl = _prefs.getString("aboutUrl", aboutUrl);
        return aboutUrl;
    }

    public String getAnyConnectServer() {
        if (_prefs == null) return "";
        anyConnectServer = _prefs.getString("anyConnectServer", anyConnectServer);
        return anyConnectServer;
    }

    public String getConfigURL() {
        if (_prefs == null) return "";
        configURL = _prefs.getString("configURL", configURL);
        return configURL;
    }

    public String getContactEmail() {
        if (_prefs == null) return "";
        contactEmail = _prefs.getString("contactEmail", contactEmail);
        return contactEmail;
    }

    /**
     * Reads "duserverListLatest", the same key that setDuServerList writes.
     */
    public String getDUServerList() {
        if (_prefs == null) return "";
        duserverListLatest = _prefs.getString("duserverListLatest", duserverListLatest);
        return duserverListLatest;
    }

    public String getDataValue() {
        if (_prefs == null) return "";
        dataValue = _prefs.getString("dataValue", dataValue);
        return dataValue;
    }

    public String getDisclaimerUrl() {
        if (_prefs == null) return "";
        disclaimerUrl = _prefs.getString("disclaimerUrl", disclaimerUrl);
        return disclaimerUrl;
    }

    public String getDuServer() {
        if (_prefs == null) return "";
        du_server = _prefs.getString("du_server", du_server);
        return du_server;
    }

    /**
     * Unlike the is* getters, this one passes its field as the default, so an absent key returns
     * whatever the last read produced.
     */
    public boolean getEnablePremium() {
        if (_prefs == null) return false;
        enable_premium = _prefs.getBoolean("enable_premium", enable_premium);
        return enable_premium;
    }

    /**
     * Returns the in-memory field directly; the preferences file plays no part in this value.
     */
    public String getEncServer() {
        return encServer;
    }

    public String getEtiproserverList() {
        if (_prefs == null) return "";
        etiproserverListlatest = _prefs.getString("etiproserverListlatest", etiproserverListlatest);
        return etiproserverListlatest;
    }

    public String getEtisalatServerList() {
        if (_prefs == null) return "";
        etiserverListlatest = _prefs.getString("etiserverListlatest", etiserverListlatest);
        return etiserverListlatest;
    }

    public String getFaqUrl() {
        if (_prefs == null) return "";
        faqUrl = _prefs.getString("faqUrl", faqUrl);
        return faqUrl;
    }

    public String getForgotUrl() {
        if (_prefs == null) return "";
        forgot_Url = _prefs.getString("forgot_Url", forgot_Url);
        return forgot_Url;
    }

    /**
     * With no stored value, the field's initial 1 comes back; a stored 3 replaces the field and is
     * returned on this and later calls.
     */
    public int getNetwork() {
        if (_prefs == null) return 0;
        network = _prefs.getInt("network", network);
        return network;
    }

    public String getOneSignalID() {
        if (_prefs == null) return "";
        oneSignalID = _prefs.getString("oneSignalID", oneSignalID);
        return oneSignalID;
    }

    public String getOpenvpnServer() {
        if (_prefs == null) return "";
        openvpnServer = _prefs.getString("openvpnServer", openvpnServer);
        return openvpnServer;
    }

    public String getPassword() {
        if (_prefs == null) return "";
        password = _prefs.getString("password", password);
        return password;
    }

    public String getPaymentURL() {
        if (_prefs == null) return "";
        paymentURL = _prefs.getString("paymentURL", paymentURL);
        return paymentURL;
    }

    public String getPrice() {
        if (_prefs == null) return "";
        price = _prefs.getString("price", price);
        return price;
    }

    public String getPrivacyUrl() {
        if (_prefs == null) return "";
        privacyUrl = _prefs.getString("privacyUrl", privacyUrl);
        return privacyUrl;
    }

    public String getProductIDs() {
        if (_prefs == null) return "";
        pruductIDS = _prefs.getString("pruductIDS", pruductIDS);
        return pruductIDS;
    }

    public String getPushToken() {
        if (_prefs == null) return "";
        pushToken = _prefs.getString("pushToken", pushToken);
        return pushToken;
    }

    public String getPushUrl() {
        if (_prefs == null) return "";
        pushUrl = _prefs.getString("pushUrl", pushUrl);
        return pushUrl;
    }

    public String getRemainingDays() {
        if (_prefs == null) return "";
        remainingDays = _prefs.getString("remainingDays", remainingDays);
        return remainingDays;
    }

    public String getResendOTPForgotPass() {
        if (_prefs == null) return "";
        resendOTPForgotPass = _prefs.getString("resendOTPForgotPass", resendOTPForgotPass);
        return resendOTPForgotPass;
    }

    public String getResendVerificationUrl() {
        if (_prefs == null) return "";
        resendVerification_Url = _prefs.getString("resendVerification_Url", resendVerification_Url);
        return resendVerification_Url;
    }

    public String getResetPassUrl() {
        if (_prefs == null) return "";
        resetPass_Url = _prefs.getString("resetPass_Url", resetPass_Url);
        return resetPass_Url;
    }

    public String getReseturl() {
        if (_prefs == null) return "";
        reseturl = _prefs.getString("reseturl", reseturl);
        return reseturl;
    }

    public int getSelectedServerPosition() {
        if (_prefs == null) return 0;
        selectedServerPosition = _prefs.getInt("selectedServerPosition", selectedServerPosition);
        return selectedServerPosition;
    }

    public String getServer() {
        if (_prefs == null) return "";
        server = _prefs.getString("server", server);
        return server;
    }

    public String getServerList() {
        if (_prefs == null) return "";
        serverList = _prefs.getString("serverList", serverList);
        return serverList;
    }

    /**
     * Returns null when _prefs is null. Gson also returns null for the empty default string, so
     * callers get a null Server until one has been saved.
     */
    public Server getServerSelected() {
        if (_prefs == null) return null;
        serverSelected = _prefs.getString("serverSelected", serverSelected);
        Gson gson = new Gson();
        // The TypeToken yields the plain Server type. Gson builds a new Server from the JSON on
        // each call, so callers never share one instance through this method.
        Type type = new TypeToken<Server>() {}.getType();
        return gson.fromJson(serverSelected, type);
    }

    public String getSignUpUrl() {
        if (_prefs == null) return "";
        signUp_Url = _prefs.getString("signUp_Url", signUp_Url);
        return signUp_Url;
    }

    public String getSkuIDs() {
        if (_prefs == null) return "";
        skuIDs = _prefs.getString("skuIDs", skuIDs);
        return skuIDs;
    }

    public String getSni() {
        if (_prefs == null) return "";
        sni = _prefs.getString("sni", sni);
        return sni;
    }

    // Stored value is Base64 text obfuscated with the app key; on failure the raw value is returned
    public String getStorePass() {
        if (_prefs == null) return "";
        // The stored text is decoded on every read, so setStorePass must be given the Base64 form
        // for this round trip to give back the plain value.
        storePass = _prefs.getString("storePass", storePass);
        try {
            byte[] data = Base64.decode(storePass, Base64.DEFAULT);
            String decryptedText = new String(data, StandardCharsets.UTF_8);
            // The field is overwritten with the decoded result, so after a successful call it
            // holds the plain value rather than the stored text.
            storePass = Encryption.EncryptOrDecrypt(decryptedText, Application.getInstance().ssps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storePass;
    }

    public String getStoreUser() {
        if (_prefs == null) return "";
        storeUser = _prefs.getString("storeUser", storeUser);
        try {
            // Uses the same decoding as getStorePass: the stored "storeUser" text is treated as
            // Base64 and decoded on each call.
            byte[] data = Base64.decode(storeUser, Base64.DEFAULT);
            String decryptedText = new String(data, StandardCharsets.UTF_8);
            storeUser = Encryption.EncryptOrDecrypt(decryptedText, Application.getInstance().ssps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return storeUser;
    }

    public String getSupportNumber() {
        if (_prefs == null) return "";
        supportNumber = _prefs.getString("supportNumber", supportNumber);
        return supportNumber;
    }

    public String getTempOTPToken() {
        if (_prefs == null) return "";
        otpToken = _prefs.getString("otpToken", otpToken);
        return otpToken;
    }

    public String getTempUserName() {
        if (_prefs == null) return "";
        // Reads "userMail", the key setTempUserName writes, so both methods must keep using that
        // key.
        tempUserName = _prefs.getString("userMail", tempUserName);
        return tempUserName;
    }

    public String getTermUrl() {
        if (_prefs == null) return "";
        termUrl = _prefs.getString("termUrl", termUrl);
        return termUrl;
    }

    public String getTokenUrl() {
        if (_prefs == null) return "";
        token_Url = _prefs.getString("token_Url", token_Url);
        return token_Url;
    }

    public String getTransactionType() {
        if (_prefs == null) return "";
        transactionType = _prefs.getString("transactionType", transactionType);
        return transactionType;
    }

    public String getTransaction_id() {
        if (_prefs == null) return "";
        transaction_id = _prefs.getString("transaction_id", transaction_id);
        return transaction_id;
    }

    public String getUdid() {
        if (_prefs == null) return "";
        udid = _prefs.getString("udid", udid);
        return udid;
    }

    public String getUserName() {
        if (_prefs == null) return "";
        userName = _prefs.getString("userName", userName);
        return userName;
    }

    public String getUsernameForPurchase() {
        if (_prefs == null) return "";
        usernameForPurchase = _prefs.getString("usernameForPurchase", usernameForPurchase);
        return usernameForPurchase;
    }

    public String getValidity() {
        if (_prefs == null) return "";
        validity = _prefs.getString("validity", validity);
        return validity;
    }

    public String getWebSite() {
        if (_prefs == null) return "";
        webSite = _prefs.getString("webSite", webSite);
        return webSite;
    }

    public String getexpired_popup_data() {
        if (_prefs == null) return "";
        expired_popup_data = _prefs.getString("expired_popup_data", expired_popup_data);
        return expired_popup_data;
    }

    public boolean isAutoConnect() {
        if (_prefs == null) return false;
        // Defaults to the literal true rather than the field, so auto-connect reads as on until
        // false is saved. It returns false only when _prefs is null.
        autoConnect = _prefs.getBoolean("autoConnect", true);
        return autoConnect;
    }

    public boolean isLoggedIn() {
        if (_prefs == null) return false;
        // Boolean getters from here on use literal defaults instead of their fields, so a missing
        // key always yields the literal shown, whatever earlier reads returned.
        loggedIn = _prefs.getBoolean("loggedIn", false);
        return loggedIn;
    }

    public boolean isPurchasePending() {
        if (_prefs == null) return false;
        PurchasePending = _prefs.getBoolean("PurchasePending", false);
        return PurchasePending;
    }

    public boolean isShowDu() {
        if (_prefs == null) return false;
        showDu = _prefs.getBoolean("showDu", false);
        return showDu;
    }

    public boolean isShowEtisalat() {
        if (_prefs == null) return false;
        showEtisalat = _prefs.getBoolean("showEtisalat", false);
        return showEtisalat;
    }

    public boolean isShowEtisalatPro() {
        if (_prefs == null) return false;
        showEtisalatPro = _prefs.getBoolean("showEtisalatPro", false);
        return showEtisalatPro;
    }

    public boolean isTos() {
        if (_prefs == null) return false;
        tos = _prefs.getBoolean("tos", false);
        return tos;
    }

    public boolean isUsefromFirebase() {
        if (_prefs == null) return false;
        usefromFirebase = _prefs.getBoolean("usefromFirebase", false);
        return usefromFirebase;
    }

    public boolean isUserDataSent() {
        if (_prefs == null) return false;
        DataSent = _prefs.getBoolean("DataSent", false);
        return DataSent;
    }

    /**
     * Writes every change queued on _editor to disk in one synchronous commit. The boolean result
     * of commit is not checked, so callers learn nothing about the outcome.
     */
    public void save()
    {
        if (_editor == null) return;
        _editor.commit();
    }

    public void setAboutUrl(String aboutUrl) {
        if (_editor == null) return;
        _editor.putString("aboutUrl", aboutUrl);
    }

    public void setAnyConnectServer(String anyConnectServer) {
        if (_editor == null) return;
        _editor.putString("anyConnectServer", anyConnectServer);
    }

    public void setAutoConnect(boolean autoConnect) {
        if (_editor == null) return;
        _editor.putBoolean("autoConnect", autoConnect);
    }

    // Incoming value is Base64 text obfuscated with the app key; the plain value is stored
    public void setConfigURL(String configURL) {
        // Unlike the plain setters, nothing is queued unless the incoming text decodes. If the
        // Base64 is bad, the exception is logged and the previously stored "configURL" stays as it
        // was.
        if (_editor == null) return;
        try {
            byte[] data = Base64.decode(configURL, Base64.DEFAULT);
            String decryptedText = new String(data, StandardCharsets.UTF_8);
            // Reassigns the parameter, not the field; the field configURL changes only when
            // getConfigURL next reads the stored result.
            configURL = Encryption.EncryptOrDecrypt(decryptedText, Application.getInstance().ssps);
            _editor.putString("configURL", configURL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContactEmail(String contactEmail) {
        if (_editor == null) return;
        _editor.putString("contactEmail", contactEmail);
    }

    /**
     * Same decode-then-store handling as setConfigURL: "dataValue" receives the output of
     * EncryptOrDecrypt, and getDataValue returns it without further decoding.
     */
    public void setDataValue(String dataValue) {
        if (_editor == null) return;
        try {
            byte[] data = Base64.decode(dataValue, Base64.DEFAULT);
            String decryptedText = new String(data, StandardCharsets.UTF_8);
            dataValue = Encryption.EncryptOrDecrypt(decryptedText, Application.getInstance().ssps);
            _editor.putString("dataValue", dataValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDisclaimerUrl(String disclaimerUrl) {
        if (_editor == null) return;
        _editor.putString("disclaimerUrl", disclaimerUrl);
    }

    public void setDuServer(String du_server) {
        if (_editor == null) return;
        _editor.putString("du_server", du_server);
    }

    public void setDuServerList(String duserverListLatest) {
        if (_editor == null) return;
        _editor.putString("duserverListLatest", duserverListLatest);
    }

    public void setEnablePremium(boolean enable_premium) {
        if (_editor == null) return;
        _editor.putBoolean("enable_premium", enable_premium);
    }

    /**
     * Writes the field only, with no editor call and no save().
     */
    public void setEncServer(String encServer) {
        this.encServer = encServer;
    }

    public void setEtiproserverList(String etiproserverListlatest) {
        if (_editor == null) return;
        _editor.putString("etiproserverListlatest", etiproserverListlatest);
    }

    public void setEtisalatServerList(String etiserverListlatest) {
        if (_editor == null) return;
        _editor.putString("etiserverListlatest", etiserverListlatest);
    }

    public void setFaqUrl(String faqUrl) {
        if (_editor == null) return;
        _editor.putString("faqUrl", faqUrl);
    }

    /**
     * One of the setters that calls save() itself. The value is committed immediately, together
     * with anything else already queued on the editor.
     */
    public void setForgotUrl(String forgot_Url) {
        if (_editor == null) return;
        _editor.putString("forgot_Url", forgot_Url);
        save();
    }

    public void setLoggedIn(boolean loggedIn) {
        if (_editor == null) return;
        _editor.putBoolean("loggedIn", loggedIn);
    }

    public void setNetwork(int network) {
        if (_editor == null) return;
        _editor.putInt("network", network);
    }

    public void setOneSignalID(String oneSignalID) {
        if (_editor == null) return;
        _editor.putString("oneSignalID", oneSignalID);
    }

    public void setOpenvpnServer(String openvpnServer) {
        if (_editor == null) return;
        _editor.putString("openvpnServer", openvpnServer);
    }

    public void setPassword(String password) {
        if (_editor == null) return;
        _editor.putString("password", password);
    }

    /**
     * Follows the same decode path as setConfigURL; getPaymentURL later returns the stored text
     * exactly as written.
     */
    public void setPaymentURL(String paymentURL)
    {
        if (_editor == null) return;
        try {
            byte[] data = Base64.decode(paymentURL, Base64.DEFAULT);
            String decryptedText = new String(data, StandardCharsets.UTF_8);
            paymentURL = Encryption.EncryptOrDecrypt(decryptedText, Application.getInstance().ssps);
            _editor.putString("paymentURL", paymentURL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPrice(String price) {
        if (_editor == null) return;
        _editor.putString("price", price);
    }

    public void setPrivacyUrl(String privacyUrl) {
        if (_editor == null) return;
        _editor.putString("privacyUrl", privacyUrl);
    }

    public void setPruductIDS(String pruductIDS) {
        if (_editor == null) return;
        _editor.putString("pruductIDS", pruductIDS);
    }

    /**
     * Writes "PurchasePending" with a capital P, matching the key isPurchasePending reads.
     */
    public void setPurchasePending(boolean purchasePending) {
        if (_editor == null) return;
        _editor.putBoolean("PurchasePending", purchasePending);
    }

    public void setPushToken(String pushToken) {
        if (_editor == null) return;
        _editor.putString("pushToken", pushToken);
    }

    public void setPushUrl(String pushUrl) {
        if (_editor == null) return;
        _editor.putString("pushUrl", pushUrl);
    }

    public void setRemainingDays(String remainingDays) {
        if (_editor == null) return;
        _editor.putString("remainingDays", remainingDays);
    }

    public void setResendOTPForgotPass(String resendOTPForgotPass) {
        if (_editor == null) return;
        _editor.putString("resendOTPForgotPass", resendOTPForgotPass);
        save();
    }

    public void setResendVerificationUrl(String resendVerification_Url) {
        if (_editor == null) return;
        _editor.putString("resendVerification_Url", resendVerification_Url);
        save();
    }

    public void setResetPassUrl(String resetPass_Url) {
        if (_editor == null) return;
        _editor.putString("resetPass_Url", resetPass_Url);
        save();
    }

    public void setReseturl(String reseturl) {
        if (_editor == null) return;
        _editor.putString("reseturl", reseturl);
    }

    public void setSelectedServerPosition(int selectedServerPosition) {
        // Stores the position as an int; getSelectedServerPosition returns it once it has been
        // saved.
        if (_editor == null) return;
        _editor.putInt("selectedServerPosition", selectedServerPosition);
    }

    public void setServer(String server) {
        if (_editor == null) return;
        _editor.putString("server", server);
    }

    public void setServerList(String serverList) {
        if (_editor == null) return;
        _editor.putString("serverList", serverList);
    }

    /**
     * Passing null stores the JSON text "null", which getServerSelected turns back into a null
     * Server.
     */
    public void setServerSelected(Server server) {
        if (_editor == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(server);
        _editor.putString("serverSelected", json);
    }

    public void setShouldAutoLogout(boolean shouldAutoLogout) {
        if (_editor == null) return;
        _editor.putBoolean("shouldAutoLogout", shouldAutoLogout);
    }

    public void setShowDu(boolean showDu) {
        if (_editor == null) return;
        _editor.putBoolean("showDu", showDu);
    }

    public void setShowEtisalat(boolean showEtisalat) {
        if (_editor == null) return;
        _editor.putBoolean("showEtisalat", showEtisalat);
    }

    public void setShowEtisalatPro(boolean showEtisalatPro) {
        if (_editor == null) return;
        _editor.putBoolean("showEtisalatPro", showEtisalatPro);
    }

    public void setSignUpUrl(String signUp_Url) {
        if (_editor == null) return;
        _editor.putString("signUp_Url", signUp_Url);
        save();
    }

    public void setSkuIDs(String skuIDs) {
        if (_editor == null) return;
        _editor.putString("skuIDs", skuIDs);
    }

    /**
     * The incoming value is decoded like configURL and stored decoded; getSni applies no further
     * decoding when reading it back.
     */
    public void setSni(String sni) {
        if (_editor == null) return;
        try {
            byte[] data = Base64.decode(sni, Base64.DEFAULT);
            String decryptedText = new String(data, StandardCharsets.UTF_8);
            sni = Encryption.EncryptOrDecrypt(decryptedText, Application.getInstance().ssps);
            _editor.putString("sni", sni);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the argument unchanged. Because getStorePass decodes on read, callers must pass the
     * Base64 form here, the reverse of setConfigURL, which decodes before storing.
     */
    public void setStorePass(String storePass)
    {
        if (_editor == null) return;
        _editor.putString("storePass", storePass);
    }

    /**
     * Works like setStorePass: the value is stored as given and decoded only in getStoreUser.
     */
    public void setStoreUser(String storeUser)
    {
        if (_editor == null) return;
        _editor.putString("storeUser", storeUser);
    }

    public void setSupportNumber(String supportNumber) {
        if (_editor == null) return;
        _editor.putString("supportNumber", supportNumber);
    }

    /**
     * Commits at once, so the OTP token is on disk before this method returns.
     */
    public void setTempOTPToken(String otpToken) {
        if (_editor == null) return;
        _editor.putString("otpToken", otpToken);
        save();
    }

    /**
     * Writes under "userMail" and commits at once; getTempUserName reads the same key.
     */
    public void setTempUserName(String tempUserName) {
        if (_editor == null) return;
        _editor.putString("userMail", tempUserName);
        save();
    }

    public void setTermUrl(String termUrl) {
        if (_editor == null) return;
        _editor.putString("termUrl", termUrl);
    }

    public void setTokenUrl(String token_Url) {
        if (_editor == null) return;
        _editor.putString("token_Url", token_Url);
        save();
    }

    public void setTos(boolean tos) {
        if (_editor == null) return;
        _editor.putBoolean("tos", tos);
    }

    public void setTransactionType(String transactionType) {
        if (_editor == null) return;
        _editor.putString("transactionType", transactionType);
    }

    public void setTransaction_id(String transaction_id) {
        if (_editor == null) return;
        _editor.putString("transaction_id", transaction_id);
    }

    public void setUdid(String udid) {
        if (_editor == null) return;
        _editor.putString("udid", udid);
    }

    public void setUsefromFirebase(boolean usefromFirebase) {
        if (_editor == null) return;
        _editor.putBoolean("usefromFirebase", usefromFirebase);
    }

    /**
     * Uses the key "DataSent", which isUserDataSent reads back.
     */
    public void setUserDataSent(boolean DataSent) {
        if (_editor == null) return;
        _editor.putBoolean("DataSent", DataSent);
    }

    public void setUserName(String userName) {
        if (_editor == null) return;
        _editor.putString("userName", userName);
    }

    public void setUsernameForPurchase(String usernameForPurchase) {
        if (_editor == null) return;
        _editor.putString("usernameForPurchase", usernameForPurchase);
    }

    public void setValidity(String validity) {
        if (_editor == null) return;
        _editor.putString("validity", validity);
    }

    public void setWebSite(String webSite) {
        if (_editor == null) return;
        _editor.putString("webSite", webSite);
    }

    /**
     * Commits immediately, like the URL setters above that call save().
     */
    public void setexpired_popup_data(String expired_popup_data) {
        if (_editor == null) return;
        _editor.putString("expired_popup_data", expired_popup_data);
        save();
    }

    /**
     * A missing key yields false. Unlike the other boolean getters, this one has no get or is
     * prefix.
     */
    public boolean shouldAutoLogout() {
        if (_prefs == null) return false;
        shouldAutoLogout = _prefs.getBoolean("shouldAutoLogout", false);
        return shouldAutoLogout;
    }

}
