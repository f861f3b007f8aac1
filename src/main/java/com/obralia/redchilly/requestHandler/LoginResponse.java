/*
 * Holds the login reply as Gson maps it from JSON, with each private field bound by
 * @SerializedName to the server's key. Java names, such as servers for ip_bundle, can therefore
 * change without touching the wire format. Getters and setters only read and write these fields,
 * and toString renders all of them in a single line of text.
 */
package com.obralia.redchilly.requestHandler;

import com.obralia.redchilly.model.Server;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponse {
    /**
     * Stays 0 when the JSON lacks response_code, because Gson leaves unmatched fields at the
     * values the default constructor gave them.
     */
    @SerializedName("response_code")
    private int responseCode;

    @SerializedName("message")
    private String message;

    @SerializedName("server_ip")
    private String serverIp;

    @SerializedName("server_ip_du")
    private String serverIPDu;


    /**
     * Expiry in days and the validity date arrive as strings, and nothing here parses them, so
     * callers must convert them before doing arithmetic.
     */
    @SerializedName("expire_in_days")
    private String expireDays;

    @SerializedName("validity_date")
    private String validityDate;
    /**
     * Flags are held as ints, so an absent show_banner or show_full_screen key reads as 0.
     */
    @SerializedName("show_banner")
    private int show_banner;

    @SerializedName("show_full_screen")
    private int showFullScreen;

    /**
     * The ip_bundle array becomes a list of Server objects. It is null rather than empty when the
     * key is missing, so callers must check before iterating.
     */
    @SerializedName("ip_bundle")
    private ArrayList<Server> servers;

    public String getExpireDays() {
        return expireDays;
    }

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerIPDu() {
        return serverIPDu;
    }

    public String getServerIp() {
        return serverIp;
    }

    public ArrayList<Server> getServers() {
        return servers;
    }

    public int getShowFullScreen() {
        return showFullScreen;
    }

    public int getShow_banner() {
        return show_banner;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setExpireDays(String expireDays) {
        this.expireDays = expireDays;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setServerIPDu(String serverIPDu) {
        this.serverIPDu = serverIPDu;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServers(ArrayList<Server> servers) {
        this.servers = servers;
    }

    public void setShowFullScreen(int showFullScreen) {
        this.showFullScreen = showFullScreen;
    }

    public void setShow_banner(int show_banner) {
        this.show_banner = show_banner;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as null when unset. The server list
        // is printed through ArrayList's own toString, which calls each Server's toString.
        return "LoginResponse{" +
                "responseCode=" + responseCode +
                ", message='" + message + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", serverIPDu='" + serverIPDu + '\'' +
                ", expireDays='" + expireDays + '\'' +
                ", validityDate='" + validityDate + '\'' +
                ", show_banner=" + show_banner +
                ", showFullScreen=" +showFullScreen +
                ", servers=" + servers +
                '}';
    }
}
