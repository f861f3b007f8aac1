/*
 * Gson model for one server entry, mapping JSON keys onto public fields. toString prints every
 * field, quoting the string ones.
 */
package com.obralia.redchilly.model;

import com.google.gson.annotations.SerializedName;

public class Server {
    @SerializedName("bundleName")
    public String bundleName;
    @SerializedName("ipName")
    public String ipName;
    @SerializedName("ip")
    public String ip;
    @SerializedName("note")
    public String note;
    @SerializedName("typeTxt")
    public String typeTxt;
    /**
     * priority arrives as a string, while type and network are ints. A non-numeric JSON value for
     * those ints makes Gson fail to parse.
     */
    @SerializedName("priority")
    public String priority;
    @SerializedName("config")
    public String config;
    @SerializedName("type")
    public int type;
    @SerializedName("network")
    public int network;
    /**
     * With no SerializedName, Gson maps this field by its own name, isConnected.
     */
    public boolean isConnected;
    /**
     * The JSON key connection_type maps to connectType, and ssl_ip maps to sslIP below. Renaming
     * these fields therefore does not change the JSON keys.
     */
    @SerializedName("connection_type")
    public int connectType;
    @SerializedName("ssl_ip")
    public String sslIP;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("countryName")
    public String countryName;

    @Override
    public String toString() {
        return "Server{" +
                "bundleName='" + bundleName + '\'' +
                ", ipName='" + ipName + '\'' +
                ", ip='" + ip + '\'' +
                ", note='" + note + '\'' +
                ", typeTxt='" + typeTxt + '\'' +
                ", priority='" + priority + '\'' +
                ", config='" + config + '\'' +
                ", type=" + type +
                ", network=" + network +
                ", isConnected=" + isConnected +
                ", connectType=" + connectType +
                ", sslIP='" + sslIP + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                '}';
    }
}
